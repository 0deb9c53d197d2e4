/*
 * Robolectric tests that drive the resident app's feedback screens through their real views. Each
 * test opens the tile at position 4 of R.id.rv to reach FeedbackMainActivity, then taps a type row
 * to get the FeedbackActivity form. Steps that depend on loaded data wait with idleUntil before
 * acting. Each following screen is taken with next from the screen that started it. The first test
 * follows one report from submission into the history list and its detail page.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.feedback.FeedbackActivity;
import com.mf.yunniu.resident.activity.service.feedback.FeedbackDetailActivity;
import com.mf.yunniu.resident.activity.service.feedback.FeedbackListActivity;
import com.mf.yunniu.resident.activity.service.feedback.FeedbackMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends ServiceTestBase {

    /** Pick the 矛盾纠纷 tile, a map point, importance, text and two photos; the report (saved once) comes back in history and detail. */
    @Test
    public void feedbackWithPhotoAndLocationShowsInHistoryAndDetail() throws Exception {
        FeedbackMainActivity home = openTile(R.id.rv, 4, FeedbackMainActivity.class);
        RecyclerView types = home.findViewById(R.id.recyclerview);
        // The type rows are loaded asynchronously, so the test waits for more than one row to be
        // sure row 0 is bound before it is clicked.
        idleUntil(() -> rowCount(types) > 1);
        clickRow(types, 0);
        FeedbackActivity form = next(home, FeedbackActivity.class);

        form.findViewById(R.id.feedback_address_layout).performClick();
        pickPlace(form, "阳光小区东门");
        TextView address = form.findViewById(R.id.feedback_address);
        // The test waits for the address row to show the picked name instead of asserting it at
        // once.
        idleUntil(() -> address.getText().toString().equals("阳光小区东门"));
        RadioGroup level = form.findViewById(R.id.radio_group);
        // The importance levels are added as radio buttons after the form loads. On an empty
        // group, getChildAt(0) returns null and getId would throw.
        idleUntil(() -> level.getChildCount() > 0);
        level.check(level.getChildAt(0).getId());
        ((EditText) form.findViewById(R.id.feedback_content)).setText("楼道灯坏了");
        addPhoto(form, form.findViewById(R.id.gv_pic));
        Thread.sleep(800); // as a user would: the picker ignores a pick within 800 ms of the last
        addPhoto(form, form.findViewById(R.id.gv_pic));
        form.findViewById(R.id.tv_ok).performClick();
        // Submission ends by finishing the form, so isFinishing marks the point where the save is
        // done and the success toast can be read.
        idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The history entry is clicked on the finishing form, whose views still respond, so
        // history opens without going back through the home screen.
        form.findViewById(R.id.history_feedback).performClick();
        FeedbackListActivity history = next(form, FeedbackListActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) > 0);
        // Exactly one row proves that the single submit saved the report once and not twice.
        assertEquals(1, rowCount(rows));
        clickRow(rows, 0);
        assertTrue(shownTexts(history).contains("公共服务")); // the 矛盾纠纷 tile files under 公共服务
        FeedbackDetailActivity detail = next(history, FeedbackDetailActivity.class);
        TextView content = detail.findViewById(R.id.detail_content);
        idleUntil(() -> content.getText().toString().equals("楼道灯坏了"));
        GridView pics = detail.findViewById(R.id.gv_pic);
        // Two photos were added, so the detail grid must count two items once its adapter is set.
        idleUntil(() -> pics.getAdapter() != null && pics.getAdapter().getCount() == 2);
    }

    /** Each type tile's button keeps its own colour: 矛盾纠纷 (#74A5E1) is not recoloured by the 环境卫生 tile bound after it (#62ACDB). */
    @Test
    public void typeTilesKeepTheirOwnColours() {
        FeedbackMainActivity home = openTile(R.id.rv, 4, FeedbackMainActivity.class);
        RecyclerView types = home.findViewById(R.id.recyclerview);
        // At least four rows are awaited, because the assertions below read positions 0 and 2.
        idleUntil(() -> rowCount(types) > 3);
        // A RecyclerView has no child views until it is measured and laid out. A width of 1080 and
        // a height of up to 4000 give findViewByPosition views for positions 0 and 2.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 1080, 4000);
        View dispute = types.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_btn);
        View environment = types.getLayoutManager().findViewByPosition(2).findViewById(R.id.item_btn);
        // The expected ints put an opaque FF alpha in front of the RGB from the doc comment,
        // because getDefaultColor returns a full ARGB value.
        assertEquals(0xFF74A5E1, ((GradientDrawable) dispute.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF62ACDB, ((GradientDrawable) environment.getBackground()).getColor().getDefaultColor());
    }

    /** Tapping the 反馈类型 row opens the type list, and the picked type is shown. */
    @Test
    public void typeRowOpensTheTypeList() {
        FeedbackMainActivity home = openTile(R.id.rv, 4, FeedbackMainActivity.class);
        RecyclerView types = home.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(types) > 1);
        clickRow(types, 0);
        FeedbackActivity form = next(home, FeedbackActivity.class);
        TextView type = form.findViewById(R.id.tv_feedback_type);
        // The click is retried inside idleUntil because the dialog may not be showing yet. While
        // getLatestDialog is null or hidden, the check returns false and the next round taps
        // again.
        idleUntil(() -> { // the type list comes with the form, as the importance levels do
            form.findViewById(R.id.feedback_type).performClick();
            Dialog list = ShadowDialog.getLatestDialog();
            if (list == null || !list.isShowing()) {
                return false;
            }
            // tv_agree confirms the dialog's current choice, which must fill the type row with
            // 治安隐患.
            list.findViewById(R.id.tv_agree).performClick();
            return type.getText().toString().equals("治安隐患");
        });
    }
}
