/*
 * Records a visit as a grid worker and reads it back. The resident is chosen by typing part of a
 * name and confirming the match in a dialog, and the start and end times are set through wheel
 * pickers. The photo check is tried before a photo is added, and the saved row is then opened in
 * the detail. pickYearAhead and firstList work each picker dialog, taking its first ListView as
 * the year wheel and its view tagged submit as the confirm button. Pickers and dialogs are taken
 * as the latest dialog shown, so each must be opened right before it is used.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.adapterOfActivity;
import static com.mf.yunniu.community.ApprovalCenterTest.clickRow;
import static com.mf.yunniu.community.ApprovalCenterTest.openLxrIcon;
import static com.mf.yunniu.community.ApprovalCenterTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.community.AddVisitActivity;
import com.mf.yunniu.grid.activity.grid.community.GrideCommunityVisitActivity;
import com.mf.yunniu.grid.activity.grid.community.VisitDetailActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.grid.community.VisitListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The grid worker records a visit to a resident found by name, with times and a photo, and reads it back. */
public class CommunityVisitTest extends AppTestBase {

    @Test
    public void recordVisitAndReadItBack() throws Exception {
        GrideCommunityVisitActivity list = openLxrIcon(loginGrid(), GridModelType.VISIT, GrideCommunityVisitActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddVisitActivity form = next(list, AddVisitActivity.class);

        ((EditText) form.findViewById(R.id.visit_name)).setText("陈");
        // Tapping more_resident with a partial name opens a dialog, and its agree button writes
        // the full matched name back into the field.
        form.findViewById(R.id.more_resident).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("陈居民", ((EditText) form.findViewById(R.id.visit_name)).getText().toString());

        // a start time in the past is refused and the picker opens again
        form.findViewById(R.id.time_layout).performClick();
        // The first picker is confirmed with its default time, which is not after now, so the
        // start-time toast is expected.
        Dialog first = ShadowDialog.getLatestDialog();
        first.getWindow().getDecorView().findViewWithTag("submit").performClick();
        assertEquals("开始时间需要大于当前时间，请重新选择开始时间", ShadowToast.getTextOfLatestToast());
        // One year ahead is picked for the start in the reopened picker and two for the end in the
        // picker that follows, so the end lies after the start.
        pickYearAhead(1);
        pickYearAhead(2);
        // Text in the end time field shows that both picks were taken; if it is empty, the message
        // lists every shown text.
        assertTrue(shownTexts(form).toString(), ((android.widget.TextView) form.findViewById(R.id.visit_end_time)).length() > 0);

        ((EditText) form.findViewById(R.id.visit_content)).setText("了解老人近况");
        form.findViewById(R.id.save_btn).performClick();
        // Saving without a photo is refused with the evidence toast, and only then is the photo
        // picked.
        assertEquals("请添加走访取证", ShadowToast.getTextOfLatestToast());
        pickPhoto(form, form.findViewById(R.id.gv_pic));
        form.findViewById(R.id.save_btn).performClick();
        idleUntil(form::isFinishing);

        BaseQuickAdapter rows = adapterOfActivity(list);
        idleUntil(() -> !rows.getData().isEmpty());
        // The new visit is expected as the first row, carrying the full resident name taken from
        // the dialog.
        assertEquals("陈居民", ((VisitListBean.DataDTO.RowsDTO) rows.getData().get(0)).getName());
        clickRow(list.findViewById(R.id.recyclerview), 0);
        VisitDetailActivity detail = next(list, VisitDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("了解老人近况"));
        List<String> shown = shownTexts(detail);
        // The detail also shows the visit type and the resident's phone, neither of which was
        // typed on the form.
        assertTrue(shown.toString(), shown.contains("日常走访") && shown.contains("13000000000"));
    }

    /** In the open time picker, turns the year wheel to this year + years and confirms. */
    private static void pickYearAhead(int years) {
        // Searching from the decor view covers the whole dialog window, where the year wheel is
        // the first ListView found depth first.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView year = firstList(window);
        // For example, in year Y with years set to 1 the wanted text is Y+1, matched as a prefix
        // so an item with more text after the number still counts.
        String wanted = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + years);
        for (int i = 0; i < year.getAdapter().getCount(); i++) {
            if (year.getAdapter().getItem(i).toString().startsWith(wanted)) {
                // performItemClick selects the item as a tap would, with the position also passed
                // as the id.
                year.performItemClick(null, i, i);
                window.findViewWithTag("submit").performClick();
                return;
            }
        }
        // A wheel without the wanted year fails the test, naming that year in the message.
        throw new AssertionError("no year " + wanted);
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants in child order, or null when there is none.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
