/*
 * Checks the civilization ranking screen for a grid worker. It reads the party fragment's top
 * entry, its score and which podium slots show. It then switches to the resident fragment and
 * picks another ranking tab. Both fragments are found inside the same activity, and their views
 * are read only after the data they wait for has arrived.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.fragment;
import static com.mf.yunniu.community.ApprovalCenterTest.openLxrIcon;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.CivilizationlistActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.fragment.PartyCivilizationFragment;
import com.mf.yunniu.grid.fragment.ResCivilizationFragment;

import org.junit.Test;

/** The civilization score rankings of party members and residents of the worker's community. */
public class CivilizationRankTest extends AppTestBase {

    @Test
    public void rankingsShowTheCommunityScores() {
        CivilizationlistActivity ranks = openLxrIcon(loginGrid(), GridModelType.SCORE, CivilizationlistActivity.class);
        View party = fragment(ranks, PartyCivilizationFragment.class).getView();
        TextView first = party.findViewById(R.id.user_name1);
        // The name is polled rather than read once because the ranking arrives after the fragment
        // is created.
        idleUntil(() -> "陈居民".contentEquals(first.getText()));
        assertEquals("12", ((TextView) party.findViewById(R.id.first_score)).getText().toString());
        assertEquals(View.VISIBLE, party.findViewById(R.id.relativeLayout1).getVisibility());
        // Only the first podium slot is expected to show; the second stays INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, party.findViewById(R.id.relativeLayout2).getVisibility());

        ranks.findViewById(R.id.resident_layout).performClick();
        View residents = fragment(ranks, ResCivilizationFragment.class).getView();
        RecyclerView rows = residents.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0); // this month's answer (rows or the empty view) comes in first
        // The third title tab is clicked only after the first load settles, so the grid name
        // checked next comes from this tab's answer.
        residents.findViewById(R.id.title3_txt).performClick();
        TextView grid = residents.findViewById(R.id.first_gride);
        idleUntil(() -> "阳光第一网格".contentEquals(grid.getText()));
        // In this tab's ranking the third podium slot must be INVISIBLE.
        assertEquals(View.INVISIBLE, residents.findViewById(R.id.relativeLayout3).getVisibility());
    }
}
