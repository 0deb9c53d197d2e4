/*
 * Drives a logged-in resident through the disclosure page reached from the service grid, checking
 * its three lists, its keyword search and two detail screens against the backend's data. Each
 * check polls with idleUntil because lists and details fill in only after replies arrive. rows()
 * reads the adapter's data count, while row() lays the list out and reads the first bound title.
 * The second test checks that a tab switch empties the list at once, not after the next reply.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityDisclosureActivity;
import com.mf.yunniu.resident.activity.service.community.DisclosureDetailActivity;
import com.mf.yunniu.resident.activity.service.community.FinanceDetailActivity;
import com.mf.yunniu.resident.fragment.Serve_Fragment;

import org.junit.Test;

/** The resident reads the party affairs, searches the village affairs and opens the finance accounts. */
public class DisclosureTest extends ResidentTestBase {

    @Test
    public void residentReadsTheThreeKindsOfDisclosure() {
        ResidentMainActivity main = loginResident();
        // Position 2 of the service grid is the tile that opens the disclosure page; next() then
        // gives back the page this tap opened.
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 2);
        CommunityDisclosureActivity page = next(main, CommunityDisclosureActivity.class);
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        // The first list holds one row; waiting for it keeps clickItem from finding no holder and
        // failing.
        idleUntil(() -> rows(rv) == 1);
        clickItem(rv, 0);
        DisclosureDetailActivity party = next(page, DisclosureDetailActivity.class);
        TextView title = party.findViewById(R.id.activity_title);
        // contentEquals is used because getText returns a CharSequence; the title is only set once
        // the detail has loaded.
        idleUntil(() -> "第二季度党费收缴情况公示".contentEquals(title.getText()));
        // trim drops surrounding whitespace so only the body text is compared.
        assertEquals("本季度党费已全部按时收缴。", ((TextView) party.findViewById(R.id.activity_web)).getText().toString().trim());

        // Switches to the second list. The wait checks the rendered title as well as the count,
        // because the previous tab also had exactly one row.
        page.findViewById(R.id.apply_activity).performClick();
        idleUntil(() -> rows(rv) == 1 && "小区停车位分配方案公示".equals(row(rv)));
        EditText search = page.findViewById(R.id.etSearch);
        search.setText("党费");
        // Submits the query through the send editor action, as the keyboard's send key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The party-fee keyword matches nothing in this list, so zero rows shows the search acts
        // on the current tab.
        idleUntil(() -> rows(rv) == 0);

        search.setText("");
        // Sending an empty query brings the single row back before the next tab switch.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> rows(rv) == 1);
        page.findViewById(R.id.start_activity).performClick();
        // As on the earlier switch, the title tells the finance row apart from the previous tab's
        // single row.
        idleUntil(() -> rows(rv) == 1 && "2024年4月社区财务收支公开".equals(row(rv)));
        clickItem(rv, 0);
        FinanceDetailActivity finance = next(page, FinanceDetailActivity.class);
        TextView income = finance.findViewById(R.id.income_amount);
        // The income total appears once the finance detail has loaded, so it gates the assertions
        // below.
        idleUntil(() -> "5000.00元".contentEquals(income.getText()));
        RecyclerView paid = finance.findViewById(R.id.recyclerview2);
        // Measuring 1080 wide and at most 4000 tall, then laying out, makes the expenditure list
        // bind its rows so shownTexts can read them.
        paid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        paid.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(finance).contains("1.办公支出"));
        assertTrue(shownTexts(finance).contains("活动场地维修"));
        assertEquals("3500.00元", ((TextView) finance.findViewById(R.id.paid_amount)).getText().toString());
    }

    /** Right after a tab switch, before the new tab's list arrives, no row of the old tab is left to tap. */
    @Test
    public void switchingTabLeavesNoRowOfTheOldTab() {
        ResidentMainActivity main = loginResident();
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 2);
        CommunityDisclosureActivity page = next(main, CommunityDisclosureActivity.class);
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        idleUntil(() -> rows(rv) == 1);
        page.findViewById(R.id.start_activity).performClick();
        // Checked before any idle step: the tab click must clear the adapter's data synchronously,
        // so a count of 0 proves no old row is left.
        assertEquals(0, rows(rv));
        idleUntil(() -> rows(rv) == 1 && "2024年4月社区财务收支公开".equals(row(rv)));
    }

    /**
     * Counts the adapter's data list, not laid-out children, so it needs no layout and reads 0 as
     * soon as the data is cleared.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The title of the list's first row. */
    private static String row(RecyclerView rv) {
        // The list must be measured and laid out before a holder exists at position 0; without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        // Returns an empty string when no row is bound, so callers comparing with equals simply
        // keep waiting.
        return h == null ? "" : ((TextView) h.itemView.findViewById(R.id.item_title)).getText().toString();
    }
}
