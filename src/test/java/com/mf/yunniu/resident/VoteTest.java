/*
 * Drives the community voting screens: openVotes logs in and opens the vote list, then a family
 * vote in VoteDetailActivity and a plan vote in VoteCommonDetailActivity are cast and their
 * counters checked. Screen-level numbers are read through text, which searches the activity's
 * content with outsideLists and skips RecyclerViews, because list items reuse ids such as
 * vote_num. Item-level values come from itemText and voteButton, each after a layout pass. The
 * tests cover the count change, the refusal of a second ballot, the ranking tab, and the choice
 * that is required before a plan vote.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.vote.VoteActivity;
import com.mf.yunniu.resident.activity.service.vote.VoteCommonDetailActivity;
import com.mf.yunniu.resident.activity.service.vote.VoteDetailActivity;
import com.mf.yunniu.resident.fragment.Serve_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The resident opens the votes from the service page, votes for a family and for a plan; the counts change. */
public class VoteTest extends ResidentTestBase {

    @Test
    public void residentVotesAndTheCountsChange() {
        VoteActivity votes = openVotes();
        RecyclerView list = votes.findViewById(R.id.recyclerview);
        clickItem(list, 0);
        VoteDetailActivity detail = next(votes, VoteDetailActivity.class);
        RecyclerView grid = detail.findViewById(R.id.recyclerview1);
        // The adapter is checked for null first, because it is only set once the detail answer
        // arrives.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Before voting, the header shows two participating families and no votes.
        assertEquals("2", text(detail, R.id.party_num));
        assertEquals("0", text(detail, R.id.vote_num));

        voteButton(grid, 1).performClick();
        // Both the toast and the header counter are awaited, since the toast can show before the
        // header is reloaded.
        idleUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()) && "1".equals(text(detail, R.id.vote_num)));
        // The grid is looked up again by id after the vote; itemText returns an empty string for a
        // missing holder, so this wait retries instead of throwing.
        RecyclerView grid2 = detail.findViewById(R.id.recyclerview1);
        idleUntil(() -> grid2.getAdapter().getItemCount() == 2 && "1".equals(itemText(grid2, 1, R.id.vote_num)));
        assertEquals("李家", itemText(grid2, 1, R.id.item_name));
        // Only the family that was voted for gains a vote; row 0 stays at zero.
        assertEquals("0", itemText(grid2, 0, R.id.vote_num));

        // one ballot a day: the second is refused with the stand-in's message, and nothing is counted
        voteButton(grid2, 0).performClick();
        idleUntil(() -> "您的投票次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        // The refused ballot leaves the header total at one.
        assertEquals("1", text(detail, R.id.vote_num));

        // the ranking tab lists the voted family first
        detail.findViewById(R.id.not_start_vote_activity).performClick();
        // The ranking is a separate list, recyclerview2, and its first row must become the voted
        // family with rank 1.
        RecyclerView ranking = detail.findViewById(R.id.recyclerview2);
        idleUntil(() -> ranking.getAdapter().getItemCount() == 2 && "李家".equals(itemText(ranking, 0, R.id.item_name)));
        assertEquals("1", itemText(ranking, 0, R.id.sort_num));
    }

    @Test
    public void commonVoteNeedsAChoiceThenCounts() {
        VoteActivity votes = openVotes();
        // Position 1 of the vote list opens the plan-style vote, while position 0 opens the family
        // vote.
        clickItem(votes.findViewById(R.id.recyclerview), 1);
        VoteCommonDetailActivity detail = next(votes, VoteCommonDetailActivity.class);
        RecyclerView plans = detail.findViewById(R.id.recyclerview1);
        idleUntil(() -> plans.getAdapter().getItemCount() == 2);
        assertTrue(shownTexts(detail).contains("每人1票，可重复投一个人"));

        // Submitting with no plan chosen shows the toast at once, so it is asserted without
        // waiting and no request is expected.
        detail.findViewById(R.id.submit_vote_btn).performClick();
        assertEquals("请选择一个参与者，再投票！", ShadowToast.getTextOfLatestToast());

        clickItem(plans, 1);
        detail.findViewById(R.id.submit_vote_btn).performClick();
        // The vote count is shown with its unit, so the comparison includes the suffix.
        idleUntil(() -> itemText(plans, 1, R.id.item_num).equals("1票"));
        assertEquals("方案二：铺设草坪", itemText(plans, 1, R.id.item_name));

        // the ranking tab asks once, by votes (a second answer would be in within a second)
        int[] answers = {0};
        // The observer is registered after the vote has been reloaded, so only notifications
        // caused by the ranking tab are counted.
        plans.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        detail.findViewById(R.id.not_start_vote_activity).performClick();
        long tapped = System.currentTimeMillis();
        // Waits for at least one change plus a full second, so a second answer arriving in that
        // time would make the count two.
        idleUntil(() -> answers[0] > 0 && System.currentTimeMillis() > tapped + 1000);
        assertEquals(1, answers[0]);
        // The ranking is ordered by votes, so the voted plan moves to row 0.
        assertEquals("方案二：铺设草坪", itemText(plans, 0, R.id.item_name));
    }

    @Test
    public void commonVoteAsksForAChoiceAgainAfterVoting() {
        VoteActivity votes = openVotes();
        clickItem(votes.findViewById(R.id.recyclerview), 1);
        VoteCommonDetailActivity detail = next(votes, VoteCommonDetailActivity.class);
        RecyclerView plans = detail.findViewById(R.id.recyclerview1);
        idleUntil(() -> plans.getAdapter().getItemCount() == 2);
        clickItem(plans, 1);
        detail.findViewById(R.id.submit_vote_btn).performClick();
        idleUntil(() -> itemText(plans, 1, R.id.item_num).equals("1票"));

        // the reloaded list shows nothing chosen, so nothing is sent
        detail.findViewById(R.id.submit_vote_btn).performClick();
        // After the reload no plan is selected, so submitting again shows the same prompt instead
        // of sending a vote.
        assertEquals("请选择一个参与者，再投票！", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in and taps the service page's first tile; waits for the votes of the community. */
    private static VoteActivity openVotes() {
        ResidentMainActivity main = loginResident();
        // Position 0 of the service grid opens the vote list, and the wait is for its two votes to
        // load.
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 0);
        VoteActivity votes = next(main, VoteActivity.class);
        RecyclerView list = votes.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        return votes;
    }

    /** The text of the screen's own view id (the list items reuse some of its ids). */
    private static String text(android.app.Activity a, int id) {
        // The search starts at android.R.id.content so only the activity's layout is searched, and
        // a missing view fails with a clear AssertionError instead of a ClassCastException or
        // NullPointerException.
        View v = outsideLists(a.findViewById(android.R.id.content), id);
        if (v == null) {
            throw new AssertionError("no view " + id);
        }
        return ((TextView) v).getText().toString();
    }

    /** The view with this id in the screen's own layout, not looking inside its lists. */
    private static View outsideLists(View v, int id) {
        // This is a depth-first search that returns the first match in child order; the id is
        // checked before the RecyclerView test, so a list carrying the id itself would still
        // match.
        if (v.getId() == id) {
            return v;
        }
        // Not descending into RecyclerViews keeps item views, which reuse ids like vote_num, from
        // shadowing the header's counter.
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View voteButton(RecyclerView rv, int position) {
        layout(rv);
        // Unlike itemText, this throws when the holder is missing, so callers must wait until the
        // row is bound.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.vote_btn);
    }

    private static String itemText(RecyclerView rv, int position, int id) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Returning an empty string instead of throwing lets idleUntil conditions evaluate to
        // false and keep polling until the row appears.
        return h == null ? "" : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /**
     * This performs the same fixed 1080 by at most 4000 pixel pass as in the volunteer flow, so
     * view holders exist before they are looked up.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
    }
}
