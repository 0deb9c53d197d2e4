/*
 * Walks the resident's community activity page. On the all-activities tab, buttons switch between
 * the sign-up, finished and started filters. The resident signs up for an activity and then finds
 * it under my activities and on its detail page. rows counts the adapter's data list, and item
 * lays out the list and returns the bound row that text reads one TextView from.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.community.ActivityDetailActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityActivity;
import com.mf.yunniu.resident.fragment.Resident_activity_list_Fragment;
import com.mf.yunniu.resident.fragment.Resident_my_activity_Fragment;
import com.mf.yunniu.resident.fragment.Serve_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The resident signs up for an activity taking sign-ups, finds it under "my activities" and opens its detail. */
public class CommunityActivityTest extends ResidentTestBase {

    @Test
    public void residentSignsUpAndSeesItInMyActivities() {
        ResidentMainActivity main = loginResident();
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 3);
        CommunityActivity page = next(main, CommunityActivity.class);
        Resident_activity_list_Fragment all = fragment(page, Resident_activity_list_Fragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0); // the first tab's answer (rows or the empty view) comes in first
        all.getView().findViewById(R.id.apply_activity).performClick();
        // The sign-up filter holds two rows, and the one at position 1 is the activity to join.
        idleUntil(() -> rows(rv) == 2);
        assertEquals("邻里节包饺子", text(rv, 1, R.id.item_title_activity));
        item(rv, 1).findViewById(R.id.item_apply).performClick();
        // Signing up asks for confirmation, and the toast appears only after the dialog's confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.my_activity).performClick();
        RecyclerView mine = fragment(page, Resident_my_activity_Fragment.class).getView().findViewById(R.id.recyclerview);
        // The my-activities tab loads its own list after the switch, so the test waits for its
        // single row.
        idleUntil(() -> rows(mine) == 1);
        assertEquals("邻里节包饺子", text(mine, 0, R.id.item_title_activity));
        assertEquals("已报名", text(mine, 0, R.id.item_status_activity));
        clickItem(mine, 0);
        ActivityDetailActivity detail = next(page, ActivityDetailActivity.class);
        TextView status = detail.findViewById(R.id.status_text);
        idleUntil(() -> "已报名".contentEquals(status.getText()));
        assertEquals("邻里节包饺子", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // total_register_num reads 1, which counts the sign-up just made.
        assertEquals("1", ((TextView) detail.findViewById(R.id.total_register_num)).getText().toString());
    }

    /** Back from the finished tab, the started tab's rows show no finished label. */
    @Test
    public void startedTabAfterFinishedTabDropsTheFinishedLabel() {
        ResidentMainActivity main = loginResident();
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 3);
        CommunityActivity page = next(main, CommunityActivity.class);
        Resident_activity_list_Fragment all = fragment(page, Resident_activity_list_Fragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        all.getView().findViewById(R.id.finish_activity).performClick();
        // The wait checks the title as well as the count, because the previous filter's rows could
        // already match a count of 1.
        idleUntil(() -> rows(rv) == 1 && "春季植树活动".equals(text(rv, 0, R.id.item_title_activity)));
        assertEquals("已结束", text(rv, 0, R.id.item_status_activity));
        all.getView().findViewById(R.id.start_activity).performClick();
        idleUntil(() -> rows(rv) == 1 && "夏日纳凉晚会".equals(text(rv, 0, R.id.item_title_activity)));
        // The started row's status label is empty rather than 已结束, even though the finished filter
        // showed that label just before.
        assertEquals("", text(rv, 0, R.id.item_status_activity));
    }

    /**
     * Counts data rows rather than getItemCount, which also counts the empty view while no data
     * has loaded.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static View item(RecyclerView rv, int position) {
        // The height is AT_MOST 4000, so only positions that fit in that height have a view
        // holder; a position beyond it has none to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // The view under id must be a TextView, or the cast throws.
        return ((TextView) item(rv, position).findViewById(id)).getText().toString();
    }
}
