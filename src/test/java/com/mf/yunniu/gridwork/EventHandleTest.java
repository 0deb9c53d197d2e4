/*
 * Exercises the detail screen of an event the worker has just reported: its handling tab, its flow
 * tab, the refuse action, recreation, and the handle dialog's photo grid. Each test reaches the
 * detail through tapReportedEvent, which reports an event, opens my events and taps the first row.
 * The detail activity is then taken with next, or built from the pending intent. Views load
 * asynchronously, so assertions wait on them with idleUntil rather than reading them at once.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.GridFindActivity;
import com.mf.yunniu.grid.activity.event.EventDetailActivity;
import com.mf.yunniu.grid.fragment.DisposeDetailFragment;
import com.mf.yunniu.grid.fragment.Find_Fragment;
import com.mf.yunniu.grid.fragment.FlowDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a pending event from my events, handle it, see it closed and the step in its flow. */
public class EventHandleTest extends GridWorkBase {

    @Test
    public void handlePendingEvent() {
        GridFindActivity find = tapReportedEvent();
        EventDetailActivity detail = next(find, EventDetailActivity.class);
        DisposeDetailFragment dispose = fragment(detail, DisposeDetailFragment.class);
        TextView status = dispose.getView().findViewById(R.id.handle_detail_item6);
        // The status text fills in after the detail loads; waiting for 待处理 also confirms the event
        // is still open before it is handled.
        idleUntil(() -> "待处理".equals(status.getText().toString()));
        assertEquals("楼道堆放杂物", ((TextView) dispose.getView().findViewById(R.id.handle_detail_item8)).getText().toString());

        ((EditText) dispose.getView().findViewById(R.id.et_handle_event_content)).setText("已清理杂物");
        // After submitting, the same status view is polled until it reads 已处理, and only then is
        // the toast text checked.
        dispose.getView().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> "已处理".equals(status.getText().toString()));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        FlowDetailFragment flow = fragment(detail, FlowDetailFragment.class);
        RecyclerView steps = flow.getView().findViewById(R.id.event_recyclerView);
        // The flow list first shows only the report step; a refresh is forced so the list reloads
        // and picks up the handling step, making two.
        idleUntil(() -> steps.getAdapter().getItemCount() >= 1);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) flow.getView().findViewById(R.id.refreshlayout)).autoRefresh();
        idleUntil(() -> steps.getAdapter().getItemCount() == 2);
        // After the first step is tapped, some text shown on the detail screen must read 网格员处理.
        tapRow(steps, 0);
        assertTrue(shownTexts(detail).contains("网格员处理"));
        // the report's step shows its own two values (操作人, 操作时间), not the handling's
        assertEquals(2, ((RecyclerView) steps.getChildAt(0).findViewById(R.id.clock_record_recyclerview)).getAdapter().getItemCount());

        // The toast count is noted before refusing, so the wait below ends on any new toast,
        // whatever its text.
        int toasts = ShadowToast.shownToastCount();
        // Refuse opens a confirm dialog, and pressing its confirm button sends the request.
        detail.findViewById(R.id.event_detail_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void eventDetailSurvivesBeingRebuilt() {
        GridFindActivity find = tapReportedEvent();
        // The detail is not taken with next here; the started intent is used to build a fresh
        // controller, so the test can recreate the activity.
        idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
        ActivityController<EventDetailActivity> detail =
                Robolectric.buildActivity(EventDetailActivity.class, shadowOf(find).getNextStartedActivity()).setup();
        // a turn of the phone rebuilds the screen, and the system brings its handle and flow pages back
        detail.recreate();
        TextView status = fragment(detail.get(), DisposeDetailFragment.class).getView().findViewById(R.id.handle_detail_item6);
        idleUntil(() -> "待处理".equals(status.getText().toString()));
        RecyclerView steps = fragment(detail.get(), FlowDetailFragment.class).getView().findViewById(R.id.event_recyclerView);
        // After recreation the flow list holds just the report step, as nothing was handled.
        idleUntil(() -> steps.getAdapter().getItemCount() == 1);
    }

    @Test
    public void handleDialogShowsPickedPicture() throws Exception {
        EventDetailActivity detail = next(tapReportedEvent(), EventDetailActivity.class);
        GridView tabPics = fragment(detail, DisposeDetailFragment.class).getView().findViewById(R.id.gv_pic2);
        detail.findViewById(R.id.event_detail_dispose).performClick();
        GridView dialogPics = ShadowDialog.getLatestDialog().findViewById(R.id.gv_pic);
        addPhoto(detail, dialogPics);
        // the picture and the add cell in the handle dialog's grid; the handling tab's keeps only its add cell
        assertEquals(2, dialogPics.getAdapter().getCount());
        // The tab's grid is checked after the dialog's, showing that the two grids keep separate
        // picture lists.
        assertEquals(1, tabPics.getAdapter().getCount());
    }

    /** Reports an event, opens my events and taps it; returns the list, which starts the detail. */
    private static GridFindActivity tapReportedEvent() {
        MainActivity main = loginGrid();
        reportEvent(main, "楼道堆放杂物");
        GridFindActivity find = openFind(main);
        RecyclerView events = fragment(find, Find_Fragment.class).getView().findViewById(R.id.event_recyclerView);
        // rows waits until my events holds at least one row, so the tap below lands on a real row.
        rows(events, 1);
        tapRow(events, 0);
        return find;
    }
}
