/*
 * Drives the civil supervision flow end to end as a logged-in grid worker. It opens the list from
 * a home icon and submits the add form twice: first with nothing picked, then with an .mp4 as
 * evidence plus a title and content. After the form finishes, it waits on the list's adapter for
 * the new row and lays the RecyclerView out by hand. It then opens the detail and checks that
 * tapping its top image starts the preview screen with the backend's video URL. Each screen is
 * taken from the one before it with next, so the clicks must happen in this order.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.adapterOfActivity;
import static com.mf.yunniu.community.ApprovalCenterTest.openHomeIcon;
import static com.mf.yunniu.community.ApprovalCenterTest.pickMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcy.medialib.PhotoPreviewActivity;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.AddCivilSuperviseActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.resident.activity.service.civil_supervise.CivilSuperviseActivity;
import com.mf.yunniu.resident.activity.service.civil_supervise.CivilSuperviseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The grid worker reports uncivil behaviour with a video and plays it back from the detail. */
public class CivilSuperviseTest extends AppTestBase {

    @Test
    public void reportWithVideoThenPlayItFromDetail() throws Exception {
        CivilSuperviseActivity list = openHomeIcon(loginGrid(), GridModelType.CIVILLY, CivilSuperviseActivity.class);
        // Visibility is asserted before clicking because performClick would still fire the
        // listener of a hidden button.
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_btn).getVisibility());
        list.findViewById(R.id.add_btn).performClick();
        AddCivilSuperviseActivity form = next(list, AddCivilSuperviseActivity.class);
        // Submitting before any media is picked must stop at the evidence check, so that toast is
        // asserted before anything else is filled in.
        form.findViewById(R.id.detail_btn).performClick();
        assertEquals("请选择照片/视频证据", ShadowToast.getTextOfLatestToast());
        pickMedia(form, form.findViewById(R.id.gv_pic), ".mp4");
        ((EditText) form.findViewById(R.id.activity_name)).setText("高空抛物");
        ((EditText) form.findViewById(R.id.activity_content)).setText("三楼住户向下扔垃圾");
        form.findViewById(R.id.detail_btn).performClick();
        // The form finishing shows that the submit came back, and only then is the success toast
        // read.
        idleUntil(form::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

        BaseQuickAdapter rows = adapterOfActivity(list);
        // The list reloads after the form closes, so the test waits until its adapter holds at
        // least one row.
        idleUntil(() -> !rows.getData().isEmpty());
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The list is measured 1080 wide and up to 4000 tall and then laid out, which creates the
        // child rows that shownTexts and getChildAt rely on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(list).contains("高空抛物"));
        // The first laid-out row is clicked through its itemLayout, the view that opens the
        // detail.
        rv.getChildAt(0).findViewById(R.id.itemLayout).performClick();

        CivilSuperviseDetailActivity detail = next(list, CivilSuperviseDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("三楼住户向下扔垃圾"));
        detail.findViewById(R.id.top_image_bg).performClick();
        // The top image is not followed with next; its started intent is read directly so its
        // extras can be checked.
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").startsWith(backend.url()) && play.getStringExtra("url").endsWith(".mp4"));
        // The type extra must be exactly 2, and the default of 0 makes a missing extra fail the
        // assertion.
        assertEquals(2, play.getIntExtra("type", 0));
    }
}
