/*
 * Covers the wish flow for a grid worker. A wish is published with a focus group picked from a
 * popup, claimed by the resident side through a direct backend call, and confirmed done through
 * the audit form. A second test reopens a seeded wish in its edit form. rowNamed finds a row by
 * name in either the wish or the co-construction list, and CommunityBuildTest uses it too. Rows
 * are looked up again by name after each reload, since the list is refilled under the finished
 * forms.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.adapterOfActivity;
import static com.mf.yunniu.community.ApprovalCenterTest.clickRow;
import static com.mf.yunniu.community.ApprovalCenterTest.fragment;
import static com.mf.yunniu.community.ApprovalCenterTest.openLxrIcon;
import static com.mf.yunniu.community.ApprovalCenterTest.residentCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.community.AuditWelfareActivity;
import com.mf.yunniu.grid.activity.grid.community.GrideCommunityWelfareActivity;
import com.mf.yunniu.grid.activity.grid.community.NewWishActivity;
import com.mf.yunniu.grid.activity.grid.community.WelfareDetailActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;
import com.mf.yunniu.grid.fragment.WelfareDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The grid worker publishes a wish, a resident claims it, the worker confirms it done. */
public class CommunityWelfareTest extends AppTestBase {

    /**
     * Returns the index of the first row whose name equals the given one, or -1 when none does or
     * the list is empty. Any row that is not a wish bean is cast as a co-construction row, so a
     * row of another type throws ClassCastException. A row with a null name never matches.
     */
    static int rowNamed(BaseQuickAdapter rows, String name) {
        for (int i = 0; i < rows.getData().size(); i++) {
            Object row = rows.getData().get(i);
            String n = row instanceof WelfareGridBean.DataBean.RowsBean ? ((WelfareGridBean.DataBean.RowsBean) row).getName()
                    : ((com.mf.yunniu.grid.bean.grid.ConstructionListBean.DataBean.RowsBean) row).getName();
            if (name.equals(n)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void publishWishThenConfirmItDone() throws Exception {
        GrideCommunityWelfareActivity list = openLxrIcon(loginGrid(), GridModelType.WELFARE, GrideCommunityWelfareActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        NewWishActivity form = next(list, NewWishActivity.class);
        ((EditText) form.findViewById(R.id.wish_name)).setText("助老送餐");
        ((EditText) form.findViewById(R.id.wish_content)).setText("每周为独居老人送餐");
        ((EditText) form.findViewById(R.id.wish_resident_name)).setText("陈居民");
        ((EditText) form.findViewById(R.id.wish_resident_phone)).setText("13000000000");
        // Tapping the focus field opens a PopupWindow rather than an activity, so it is taken from
        // the application's shadow as the latest popup.
        form.findViewById(R.id.wish_residents).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView people = popup.getContentView().findViewById(R.id.recyclerView);
        // The popup's people list fills in later, so its first row is clicked only once it exists.
        idleUntil(() -> people.getAdapter().getItemCount() > 0);
        clickRow(people, 0);
        // After select_ok the picked group must show as text in the focus field.
        popup.getContentView().findViewById(R.id.select_ok).performClick();
        String focus = ((TextView) form.findViewById(R.id.wish_residents)).getText().toString();
        assertTrue(focus.length() > 0);
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(form::isFinishing);

        BaseQuickAdapter rows = adapterOfActivity(list);
        idleUntil(() -> rowNamed(rows, "助老送餐") >= 0);
        int at = rowNamed(rows, "助老送餐");
        WelfareGridBean.DataBean.RowsBean wish = (WelfareGridBean.DataBean.RowsBean) rows.getData().get(at);

        // The resident's claim is sent straight to the backend with the wish id, so the worker's
        // detail then offers the review.
        residentCalls("PUT", "community/miniapp/welfare/claim", "{\"id\":" + wish.getId() + "}");

        clickRow(list.findViewById(R.id.recyclerview), at);
        WelfareDetailActivity detail = next(list, WelfareDetailActivity.class);
        TextView audit = fragment(detail, WelfareDetailFragment.class).getView().findViewById(R.id.audit_welfare);
        // The review button appears only once the detail has loaded the claimed wish, so both its
        // visibility and its label are polled.
        idleUntil(() -> audit.getVisibility() == View.VISIBLE && "心愿审核".contentEquals(audit.getText()));
        assertTrue(shownTexts(detail).containsAll(java.util.Arrays.asList("助老送餐", "每周为独居老人送餐")));

        audit.performClick();
        AuditWelfareActivity check = next(detail, AuditWelfareActivity.class);
        // The first choice is picked and a description is given before sending.
        check.findViewById(R.id.radio_btn_1).performClick();
        ((EditText) check.findViewById(R.id.wish_about_desc)).setText("已送餐四次");
        Thread.sleep(600);   // BaseActivity.back() ignores a second back within 500 ms of the last (the wish form's)
        check.findViewById(R.id.detail_btn).performClick();
        // If the audit screen never finishes, the rethrown error carries the latest toast, which
        // tells why the send was refused.
        try {
            idleUntil(check::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("audit not sent: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
        // After the audit the review button must be GONE and its label absent from every shown
        // text.
        idleUntil(() -> audit.getVisibility() == View.GONE && !shownTexts(detail).contains("心愿审核"));
    }

    @Test
    public void editSeedWishRestoresFocusGroup() {
        // This test uses a wish already present in the seeded data rather than one it publishes.
        GrideCommunityWelfareActivity list = openLxrIcon(loginGrid(), GridModelType.WELFARE, GrideCommunityWelfareActivity.class);
        BaseQuickAdapter rows = adapterOfActivity(list);
        idleUntil(() -> rowNamed(rows, "为独居老人送棉被") >= 0);
        // the list's row, as the detail screen's edit button hands it to the form
        android.content.Intent edit = new android.content.Intent(list, NewWishActivity.class)
                .putExtra("bean", (WelfareGridBean.DataBean.RowsBean) rows.getData().get(rowNamed(rows, "为独居老人送棉被")));
        // The form is built straight from an intent that carries the row under the bean extra and
        // is taken through its full lifecycle with setup.
        NewWishActivity form = org.robolectric.Robolectric.buildActivity(NewWishActivity.class, edit).setup().get();
        TextView focus = form.findViewById(R.id.wish_residents);
        // The focus field is polled until it shows the seeded wish's group, then the form is saved
        // unchanged and must finish.
        idleUntil(() -> "残疾人".contentEquals(focus.getText()));
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(form::isFinishing);
    }
}
