/*
 * Exercises the co-construction project screens for a grid worker in two tests. The first
 * publishes a project, trips the amount validation, adds a photo and has the resident side claim
 * it through a direct backend call. It then opens the detail, reads each flow step's operator and
 * sends the work back through the audit form. The second publishes a project without an expected
 * time, saves it unchanged from the edit form and reads the reloaded row. Rows are found by name
 * with CommunityWelfareTest.rowNamed, and operator lays out the step list to reach each step's
 * nested key-value list.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.adapterOfActivity;
import static com.mf.yunniu.community.ApprovalCenterTest.clickRow;
import static com.mf.yunniu.community.ApprovalCenterTest.fragment;
import static com.mf.yunniu.community.ApprovalCenterTest.openLxrIcon;
import static com.mf.yunniu.community.ApprovalCenterTest.pickPhoto;
import static com.mf.yunniu.community.ApprovalCenterTest.residentCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.community.AuditBuildingActivity;
import com.mf.yunniu.grid.activity.grid.community.BuildingDetailActivity;
import com.mf.yunniu.grid.activity.grid.community.GrideCommunityBuildActivity;
import com.mf.yunniu.grid.activity.grid.community.NewActivityActivity;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.fragment.BuildingDetailFragment;
import com.mf.yunniu.grid.fragment.BuildingFlowDetailFragment;
import com.mf.yunniu.grid.contract.event.KeyValueBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The grid worker publishes a co-construction project with a photo, a resident takes it, the worker sends it back. */
public class CommunityBuildTest extends AppTestBase {

    @Test
    public void publishProjectThenRejectTheWork() throws Exception {
        // The project list stays alive under the forms, so its adapter can still be read after
        // they finish.
        GrideCommunityBuildActivity list = openLxrIcon(loginGrid(), GridModelType.CONSTRUCT, GrideCommunityBuildActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        NewActivityActivity form = next(list, NewActivityActivity.class);
        ((EditText) form.findViewById(R.id.activity_name)).setText("楼道粉刷");
        ((EditText) form.findViewById(R.id.activity_content)).setText("粉刷三栋楼道");
        ((EditText) form.findViewById(R.id.min_amount)).setText("500");
        ((EditText) form.findViewById(R.id.max_amount)).setText("300");
        ((EditText) form.findViewById(R.id.activity_principal_name)).setText("赵师傅");
        ((EditText) form.findViewById(R.id.activity_principal_phone)).setText("13800000000");
        // A minimum of 500 and a maximum of 300 make the maximum smaller, so this first submit is
        // refused with the amount toast and the form stays open.
        form.findViewById(R.id.detail_btn).performClick();
        assertEquals("最大金额不能小于最小金额，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.max_amount)).setText("800");
        // Raising the maximum to 800 clears that check, and the one photo added here is what the
        // detail's picture grid later counts.
        pickPhoto(form, form.findViewById(R.id.gv_pic));
        form.findViewById(R.id.detail_btn).performClick();
        // The form finishing marks a successful publish.
        idleUntil(form::isFinishing);

        BaseQuickAdapter rows = adapterOfActivity(list);
        // The list reloads in the background, so the row is looked up by name until it appears,
        // and its index is then read again for use.
        idleUntil(() -> CommunityWelfareTest.rowNamed(rows, "楼道粉刷") >= 0);
        int at = CommunityWelfareTest.rowNamed(rows, "楼道粉刷");
        // The row bean supplies the server id that the resident's claim needs.
        ConstructionListBean.DataBean.RowsBean project = (ConstructionListBean.DataBean.RowsBean) rows.getData().get(at);

        // The claim is sent as the resident straight to the backend, which gives the worker's
        // detail a second flow step.
        residentCalls("PUT", "community/miniapp/construction/claim", "{\"id\":" + project.getId() + "}");

        clickRow(list.findViewById(R.id.recyclerview), at);
        BuildingDetailActivity detail = next(list, BuildingDetailActivity.class);
        RecyclerView steps = fragment(detail, BuildingFlowDetailFragment.class).getView().findViewById(R.id.event_recyclerView);
        // The step list is polled until it holds exactly two entries: the publish and the claim.
        idleUntil(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 2);
        // published by the worker, claimed by the resident: each step lists its own operator
        assertTrue(operator(steps, 0).contains("张网格"));
        assertFalse(operator(steps, 1).contains("张网格"));
        BuildingDetailFragment page = fragment(detail, BuildingDetailFragment.class);
        TextView audit = page.getView().findViewById(R.id.audit_welfare);
        // The review label appears on the audit button only once the detail has loaded the claimed
        // state, so both visibility and text are polled.
        idleUntil(() -> audit.getVisibility() == View.VISIBLE && "共建内容审核".contentEquals(audit.getText()));
        assertTrue(shownTexts(detail).contains("粉刷三栋楼道"));
        // The single photo picked on the form must come back as one picture in the detail's grid.
        assertEquals(1, ((android.widget.GridView) page.getView().findViewById(R.id.gv_pic1)).getAdapter().getCount());

        audit.performClick();
        AuditBuildingActivity check = next(detail, AuditBuildingActivity.class);
        // Both audit choices are tapped in this order and a reason is typed before sending.
        check.findViewById(R.id.radio_btn_2).performClick();
        check.findViewById(R.id.radio_btn_3).performClick();
        ((EditText) check.findViewById(R.id.wish_cause)).setText("墙面未刷完");
        Thread.sleep(600);   // BaseActivity.back() ignores a second back within 500 ms of the last (the project form's)
        check.findViewById(R.id.detail_btn).performClick();
        idleUntil(check::isFinishing);
        // sent back to "open": the worker may edit it again
        idleUntil(() -> "编辑".contentEquals(audit.getText()));
        // The photo count is checked again after the send-back, so the reloaded detail must keep
        // the project's picture.
        assertEquals(1, ((android.widget.GridView) page.getView().findViewById(R.id.gv_pic1)).getAdapter().getCount());
    }

    /** A project published without an expected time and saved unchanged from its edit form keeps no expected time. */
    @Test
    public void editingProjectWithoutExpectedTimeKeepsItEmpty() throws Exception {
        // This project leaves the amounts, the photo and the expected time empty, and the form
        // must still finish on submit.
        GrideCommunityBuildActivity list = openLxrIcon(loginGrid(), GridModelType.CONSTRUCT, GrideCommunityBuildActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        NewActivityActivity form = next(list, NewActivityActivity.class);
        ((EditText) form.findViewById(R.id.activity_name)).setText("花坛修整");
        ((EditText) form.findViewById(R.id.activity_content)).setText("修整小区花坛");
        ((EditText) form.findViewById(R.id.activity_principal_name)).setText("赵师傅");
        ((EditText) form.findViewById(R.id.activity_principal_phone)).setText("13800000000");
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(form::isFinishing);

        BaseQuickAdapter rows = adapterOfActivity(list);
        idleUntil(() -> CommunityWelfareTest.rowNamed(rows, "花坛修整") >= 0);
        // The row object is kept so that the later wait can tell the reloaded list from this one
        // by identity.
        Object published = rows.getData().get(CommunityWelfareTest.rowNamed(rows, "花坛修整"));
        clickRow(list.findViewById(R.id.recyclerview), CommunityWelfareTest.rowNamed(rows, "花坛修整"));
        BuildingDetailActivity detail = next(list, BuildingDetailActivity.class);
        TextView edit = fragment(detail, BuildingDetailFragment.class).getView().findViewById(R.id.audit_welfare);
        // An open project shows the edit label on the audit button, and clicking it opens the same
        // form class used for publishing.
        idleUntil(() -> "编辑".contentEquals(edit.getText()));
        edit.performClick();
        NewActivityActivity again = next(detail, NewActivityActivity.class);
        Thread.sleep(600);   // BaseActivity.back() ignores a second back within 500 ms of the last (the first form's)
        // The edit form is saved without touching any field.
        again.findViewById(R.id.detail_btn).performClick();
        idleUntil(again::isFinishing);

        // the list reloads with the saved project
        idleUntil(() -> CommunityWelfareTest.rowNamed(rows, "花坛修整") >= 0
                && rows.getData().get(CommunityWelfareTest.rowNamed(rows, "花坛修整")) != published);
        // The expected time must come back null or empty; the assertion message shows whatever
        // value was stored instead.
        ConstructionListBean.DataBean.RowsBean saved = (ConstructionListBean.DataBean.RowsBean)
                rows.getData().get(CommunityWelfareTest.rowNamed(rows, "花坛修整"));
        assertTrue(saved.getExpectTime(), saved.getExpectTime() == null || saved.getExpectTime().isEmpty());
    }

    /**
     * Returns the operator value of one flow step, or an empty string when the step has no
     * operator key. It first measures and lays out the outer list at 1080 by 4000 so a view holder
     * exists for the position. The step's nested list holds KeyValueBean rows, and the first row
     * whose key is the operator label wins.
     */
    private static String operator(RecyclerView steps, int position) {
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so a
        // step below the 4000 pixel height would throw here.
        RecyclerView inner = steps.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clock_record_recyclerview);
        for (Object o : ((BaseQuickAdapter) inner.getAdapter()).getData()) {
            if ("操作人".equals(((KeyValueBean) o).getKey())) {
                return ((KeyValueBean) o).getValue();
            }
        }
        return "";
    }
}
