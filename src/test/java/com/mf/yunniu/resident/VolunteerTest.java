/*
 * Drives the resident app through the volunteer recruitment screens under Robolectric, using the
 * inherited helpers loginResident, fragment, clickItem, next and idleUntil to log in, open the
 * recruitment page from the service grid and follow each started activity. Each step waits with
 * idleUntil for an adapter or toast to change before acting, because every answer arrives
 * asynchronously. Row views are read through applyButton and text, which first force a layout pass
 * so the RecyclerView has bound view holders to return.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.VoluntaryRecruitmentActivity;
import com.mf.yunniu.resident.fragment.Resident_my_recruit_Fragment;
import com.mf.yunniu.resident.fragment.Resident_recruit_list_Fragment;
import com.mf.yunniu.resident.fragment.Serve_Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The resident opens the recruitments, changes their mind on one and signs up for another (once only),
 * finds it under "my recruitments" and opens its detail.
 */
public class VolunteerTest extends ResidentTestBase {

    @Test
    public void residentSignsUpForTheRecruitmentTapped() {
        ResidentMainActivity main = loginResident();
        // Position 1 of the service page grid must open VoluntaryRecruitmentActivity, which next
        // checks before the page is used.
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 1);
        VoluntaryRecruitmentActivity page = next(main, VoluntaryRecruitmentActivity.class);
        Resident_recruit_list_Fragment all = fragment(page, Resident_recruit_list_Fragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rows(rv) > 0); // the first tab's answer (one not yet started) comes in first
        // Switching to this tab sends a new request, and its answer replaces the rows already
        // shown.
        all.getView().findViewById(R.id.start_layout).performClick();
        // The wait is for exactly two rows, not just any rows, because the first tab's rows
        // already satisfy rows(rv) > 0.
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);

        // The cancelled dialog on row 0 must register nothing, which is why my recruitments later
        // expects exactly one entry.
        applyButton(rv, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        applyButton(rv, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Signing up again for the same row must be refused; waiting for a toast text different
        // from the success one shows that the second answer has arrived.
        applyButton(rv, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "您已参与，请勿重复操作".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.my_recruit).performClick();
        Resident_my_recruit_Fragment mine = fragment(page, Resident_my_recruit_Fragment.class);
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refreshlayout)).autoRefresh();
        RecyclerView myRv = mine.getView().findViewById(R.id.recyclerview);
        // autoRefresh starts the load, and exactly one row means only the confirmed sign-up was
        // recorded.
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) myRv.getAdapter()).getData().size() == 1);
        assertEquals("报名中", text(myRv, 0, R.id.item_status_activity));
        clickItem(myRv, 0);
        DetailActivityActivity detail = next(page, DetailActivityActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        // The title is filled by the detail request after the activity starts; contentEquals is
        // used because getText returns a CharSequence.
        idleUntil(() -> "防汛应急志愿者招募".contentEquals(title.getText()));
    }

    /** Back from the finished tab, the first tab's rows show no finished label. */
    @Test
    public void firstTabAfterFinishedTabDropsTheFinishedLabel() {
        ResidentMainActivity main = loginResident();
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 1);
        VoluntaryRecruitmentActivity page = next(main, VoluntaryRecruitmentActivity.class);
        Resident_recruit_list_Fragment all = fragment(page, Resident_recruit_list_Fragment.class);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rows(rv) > 0);
        all.getView().findViewById(R.id.finish_recruit).performClick();
        // Both the count and the title are checked, because the previous tab also held rows and a
        // count alone could match stale data.
        idleUntil(() -> rows(rv) == 1 && "疫苗接种引导志愿者".equals(text(rv, 0, R.id.item_title_activity)));
        assertEquals("已结束", text(rv, 0, R.id.item_status_activity));
        all.getView().findViewById(R.id.not_start_recruit).performClick();
        idleUntil(() -> rows(rv) == 1 && "敬老院探访志愿者招募".equals(text(rv, 0, R.id.item_title_activity)));
        // The status text of the not-started row must be empty after the finished tab has shown
        // its label.
        assertEquals("", text(rv, 0, R.id.item_status_activity));
    }

    /**
     * This counts the adapter's data list rather than getItemCount, so BaseQuickAdapter header,
     * footer or load-more views are not counted.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * This throws a NullPointerException if the position has no bound holder, so the position must
     * lie within the rows laid out in 4000 pixels.
     */
    private static View applyButton(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_apply);
    }

    private static String text(RecyclerView rv, int position, int id) {
        layout(rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Measures 1080 pixels wide exactly and at most 4000 tall, then lays out, so
     * findViewHolderForAdapterPosition has holders to find; without a layout pass it returns null.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
    }
}
