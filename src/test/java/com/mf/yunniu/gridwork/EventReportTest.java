/*
 * Drives the event form end to end: the matter type list, the form and its sub-type picker, the
 * map page result, the photo picker result and submission, then the transfer dialog and my events
 * list. Results of started activities are handed back with receiveResult on the form's shadow, so
 * no real map or picker runs. Other tests check two things. First, that a form with a photo added
 * to gv_pic2 after btn_true, then btn_false pressed, still saves. Second, that pulling up for more
 * with nothing loaded leaves the fragment resumed.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.EventCollectionActivity;
import com.mf.yunniu.grid.activity.GridFindActivity;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.fragment.Find_Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Report an event with type, map location, description and a photo, then transfer it to a worker. */
public class EventReportTest extends GridWorkBase {

    @Test
    public void reportEventWithPhotoAndTransfer() throws Exception {
        MainActivity main = loginGrid();
        GridFindActivity find = openFind(main);
        Find_Fragment fragment = fragment(find, Find_Fragment.class);
        RecyclerView matters = fragment.getView().findViewById(R.id.rv);
        // The matter list must hold its three types before one is picked.
        idleUntil(() -> matters.getAdapter().getItemCount() == 3);
        // shown in reverse order: 公共服务, 环境卫生, 治安隐患
        tapRow(matters, 2);
        matters.getChildAt(2).findViewById(R.id.itemLayout).performClick();
        EventCollectionActivity form = next(find, EventCollectionActivity.class);
        assertEquals("治安隐患", ((TextView) form.findViewById(R.id.tv_event_type_title)).getText().toString());

        // sub-type from the picker
        idleUntil(() -> !ReflectionHelpers.<java.util.List<?>>getField(form, "selectBeanList").isEmpty());
        form.findViewById(R.id.rl_seal_event_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without moving the wheel must give 消防通道堵塞.
        picker.findViewById(R.id.tv_agree).performClick();
        assertEquals("消防通道堵塞", ((TextView) form.findViewById(R.id.tv_seal_event_type)).getText().toString());

        // location from the map page
        form.findViewById(R.id.rl_seal_address).performClick();
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(TMapActivity.class.getName(), map.getComponent().getClassName());
        // The map result carries position, lat and lon as string extras; the address text fills in
        // asynchronously, hence the wait below.
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("position", "阳光小区东门").putExtra("lat", "28.43").putExtra("lon", "117.96"));
        TextView address = form.findViewById(R.id.tv_event_address);
        idleUntil(() -> "阳光小区东门".equals(address.getText().toString()));

        // a photo from the picker: tap the add tile, hand back the picker's result
        File photo = File.createTempFile("event", ".jpg");
        // The temp file gets three bytes so the path points to an existing, non-empty file.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        GridView pics = form.findViewById(R.id.gv_pic);
        layout(pics);
        // In a grid with no pictures the first cell is the add tile, and clicking it starts the
        // picker.
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        Intent pick = shadowOf(form).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        // PictureSelector.putIntentResult packs the media list into the result intent the form
        // reads.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // no description yet: the form says so, and a second later has still saved nothing
        form.findViewById(R.id.tv_ok).performClick();
        idleFor(1000);
        assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_event_content)).setText("消防通道被杂物堵塞");
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // the transfer dialog: pick the other worker, give a reason
        idleUntil(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        Dialog transfer = ShadowDialog.getLatestDialog();
        transfer.findViewById(R.id.rl_event_type).performClick();
        // The worker picker is confirmed without moving it, and the chosen worker must be 李网格.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("李网格", ((TextView) transfer.findViewById(R.id.tv_event_type)).getText().toString());
        ((EditText) transfer.findViewById(R.id.et_event_content)).setText("非本网格事件");
        transfer.findViewById(R.id.dialog_button_confirm).performClick();
        // Confirming the transfer finishes the form, and the test waits for that.
        idleUntil(form::isFinishing);

        // the event is listed under my events
        GridFindActivity again = openFind(main);
        Find_Fragment f2 = fragment(again, Find_Fragment.class);
        RecyclerView events = f2.getView().findViewById(R.id.event_recyclerView);
        List<?> rows = rows(events, 1).getData();
        MyToDOBean.DataBean.RowsBean row = (MyToDOBean.DataBean.RowsBean) rows.get(0);
        // The order number must start with SJ and the status must be the string 0.
        assertTrue(row.getOrderNo().startsWith("SJ"));
        assertEquals("0", row.getStatus());
        assertTrue(shownTexts(again).contains("事件处理"));
    }

    @Test
    public void handlingPhotoLeftAfterSwitchingBackStillSaves() throws Exception {
        MainActivity main = loginGrid();
        EventCollectionActivity form = openEventForm(openFind(main));
        ((EditText) form.findViewById(R.id.et_event_content)).setText("井盖松动");
        // The photo goes into gv_pic2 after btn_true, and btn_false is pressed before submitting;
        // the save must still succeed.
        form.findViewById(R.id.btn_true).performClick();
        addPhoto(form, form.findViewById(R.id.gv_pic2));
        form.findViewById(R.id.btn_false).performClick();
        form.findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pullUpWhenMyEventsNeverCame() {
        MainActivity main = loginGrid();
        // the network is gone: my events never come
        backend.stop();
        GridFindActivity find = openFind(main);
        Find_Fragment fragment = fragment(find, Find_Fragment.class);
        // One second of idling lets the failed load settle before the pull.
        idleFor(1000);
        // the user pulls up for more
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refreshlayout);
        pullUp(refresh);
        idleFor(1000);
        // The only check is that the fragment is still resumed after the pull up with no data.
        assertTrue(fragment.isResumed());
    }

    private static void layout(View v) {
        // Uses the same measure and layout as tapRow, so the grid builds its cells for
        // getChildAt(0).
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 4000);
    }
}
