/*
 * Tests 事件记录 reached from the me tab. It has two tabs, each a fragment with a SmartRefreshLayout
 * over a RecyclerView of days, and each day row holds an inner RecyclerView of events. The tests
 * report an event through the shared helper first. They read the day beans from the outer adapter
 * and the views from the inner list laid out by inner, and they drive the type picker sheet to
 * change the filter. Paging state comes from the refresh layout's private mEnableLoadMore field,
 * and the activity's selectBeanList and the fragments' matterId are read through
 * ReflectionHelpers, so renaming those fields breaks these tests.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.event.EventDetailActivity;
import com.mf.yunniu.grid.activity.event.EventRecordActivity;
import com.mf.yunniu.grid.activity.event.EventRecordDetailActivity;
import com.mf.yunniu.grid.bean.event.AllectionRecordListBean;
import com.mf.yunniu.grid.bean.CollectionRecordListBean;
import com.mf.yunniu.grid.fragment.AllocationRecordFragment;
import com.mf.yunniu.grid.fragment.CollectionRecordFragment;
import com.mf.yunniu.grid.fragment.Me_Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * An event I reported shows in 事件记录 under today, in the collection tab (to be confirmed, with its detail)
 * and in the allocation tab (pending, opening the event); the matter type filter narrows both lists. Paging comes back
 * after a refresh or a new type, a failed load says so, and a turned screen keeps both lists and their query.
 */
public class EventRecordTest extends GridWorkBase {

    @Test
    public void reportedEventInBothRecordLists() {
        MainActivity main = loginGrid();
        reportEvent(main, "电动车楼道充电");
        Me_Fragment me = tab(main, Me_Fragment.class, R.id.me);
        me.getView().findViewById(R.id.me_item_3).performClick();
        EventRecordActivity records = next(main, EventRecordActivity.class);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        RecyclerView collected = fragment(records, CollectionRecordFragment.class).getView().findViewById(R.id.event_recyclerView);
        // The collection tab's first day bean must carry today's date in the same yyyy-MM-dd form
        // used above.
        CollectionRecordListBean.DataBean.RowsBean day = (CollectionRecordListBean.DataBean.RowsBean) rows(collected, 1).getData().get(0);
        assertEquals(today, day.getDate());
        // inner lays out both levels so the first event row of the first day exists as a view.
        View record = inner(collected).getChildAt(0);
        assertEquals("待确认", ((TextView) record.findViewById(R.id.item_my_to_do_status)).getText().toString());
        record.findViewById(R.id.itemLayout).performClick();
        EventRecordDetailActivity detail = next(records, EventRecordDetailActivity.class);
        TextView description = detail.findViewById(R.id.handle_detail_item8);
        // The detail fields load asynchronously; waiting on the description ensures the fields
        // checked next are filled.
        idleUntil(() -> "电动车楼道充电".equals(description.getText().toString()));
        assertEquals("治安隐患", ((TextView) detail.findViewById(R.id.handle_detail_item1)).getText().toString());
        assertEquals("消防通道堵塞", ((TextView) detail.findViewById(R.id.handle_detail_item2)).getText().toString());
        assertEquals("待确认", ((TextView) detail.findViewById(R.id.handle_detail_item6)).getText().toString());

        RecyclerView allocated = fragment(records, AllocationRecordFragment.class).getView().findViewById(R.id.event_recyclerView);
        AllectionRecordListBean.DataBean.RowsBean task = (AllectionRecordListBean.DataBean.RowsBean) rows(allocated, 1).getData().get(0);
        assertEquals(today, task.getDate());
        View row = inner(allocated).getChildAt(0);
        assertEquals("待处理", ((TextView) row.findViewById(R.id.item_my_to_do_status)).getText().toString());
        row.findViewById(R.id.itemLayout).performClick();
        // In the allocation tab a row leads to EventDetailActivity rather than
        // EventRecordDetailActivity.
        next(records, EventDetailActivity.class);

        // 类型: the second type (环境卫生), of which I reported none
        records.findViewById(R.id.event_record_type).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View wheel = sheet.findViewById(R.id.pickerView);
        // The wheel is measured with an unspecified height so it takes its own preferred height,
        // then is laid out at full width.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        // The y coordinate is half the wheel's height plus two thirds of it; for example, a 600 px
        // wheel gives 300 + 400 = 700. The x coordinate of 540 is the middle of the 1080 width.
        float twoRowsBelow = wheel.getHeight() / 2f + 2 * wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one position and come 50 ms apart, so the wheel receives a tap rather
        // than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, twoRowsBelow, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 540, twoRowsBelow, 0));
        // The main looper is advanced 500 ms so any delayed work the tap posts runs before the
        // sheet's confirm is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        sheet.findViewById(R.id.tv_agree).performClick();
        assertEquals("环境卫生", ((TextView) records.findViewById(R.id.event_record_type)).getText().toString());
        // Neither list may still hold the event after the filter; holds scans every day and event
        // in each adapter's data.
        idleUntil(() -> !holds(collected, "电动车楼道充电") && !holds(allocated, "电动车楼道充电"));
    }

    @Test
    public void loadMoreComesBackAfterRefreshAndNewType() {
        MainActivity main = loginGrid();
        reportEvent(main, "电动车楼道充电");
        tab(main, Me_Fragment.class, R.id.me).getView().findViewById(R.id.me_item_3).performClick();
        EventRecordActivity records = next(main, EventRecordActivity.class);
        // refreshOf waits for each list's first page before returning its layout, so the pulls
        // below act on loaded data.
        SmartRefreshLayout[] lists = {refreshOf(records, CollectionRecordFragment.class), refreshOf(records, AllocationRecordFragment.class)};
        for (SmartRefreshLayout list : lists) {
            // the one day there is: the end is reached, and pulling to refresh brings paging back
            pullUp(list);
            // After one pull up on a single day of data, the layout's private load-more flag must
            // be off.
            assertEquals(false, ReflectionHelpers.getField(list, "mEnableLoadMore"));
            list.autoRefresh();
            // The flag is checked right after autoRefresh, with no idling in between.
            assertEquals(true, ReflectionHelpers.getField(list, "mEnableLoadMore"));
            pullUp(list);
        }
        // so does a new type
        idleUntil(() -> ReflectionHelpers.<java.util.List<?>>getField(records, "selectBeanList").size() > 1);
        records.findViewById(R.id.event_record_type).performClick();
        pickRowBelow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pickerView);
        // After another type is chosen, loading more must be back on in both lists.
        for (SmartRefreshLayout list : lists) {
            assertEquals(true, ReflectionHelpers.getField(list, "mEnableLoadMore"));
        }
    }

    @Test
    public void recordsThatFailToLoadSaySo() {
        MainActivity main = loginGrid();
        reportEvent(main, "电动车楼道充电");
        tab(main, Me_Fragment.class, R.id.me).getView().findViewById(R.id.me_item_3).performClick();
        EventRecordActivity records = next(main, EventRecordActivity.class);
        SmartRefreshLayout[] lists = {refreshOf(records, CollectionRecordFragment.class), refreshOf(records, AllocationRecordFragment.class)};
        // the network is gone
        backend.stop();
        for (SmartRefreshLayout list : lists) {
            // The toast record is cleared for each list, so the second list's wait cannot be
            // satisfied by the first list's 加载失败.
            ShadowToast.reset();
            list.autoRefresh();
            idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void recreatedRecordListsKeepTheirQuery() {
        MainActivity main = loginGrid();
        tab(main, Me_Fragment.class, R.id.me).getView().findViewById(R.id.me_item_3).performClick();
        // The activity is built from the started intent rather than taken with next, so the
        // controller can recreate it.
        ActivityController<EventRecordActivity> records = Robolectric.buildActivity(EventRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // the screen is turned
        records.recreate();
        // Both date bounds of both recreated fragments must be empty strings, not null.
        assertEquals("", fragment(records.get(), CollectionRecordFragment.class).queryBeginDate);
        assertEquals("", fragment(records.get(), CollectionRecordFragment.class).queryEndDate);
        assertEquals("", fragment(records.get(), AllocationRecordFragment.class).queryBeginDate);
        assertEquals("", fragment(records.get(), AllocationRecordFragment.class).queryEndDate);
        // and a type picked then reaches both lists the screen shows
        idleUntil(() -> ReflectionHelpers.<java.util.List<?>>getField(records.get(), "selectBeanList").size() > 1);
        records.get().findViewById(R.id.event_record_type).performClick();
        pickRowBelow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pickerView);
        // matterId must be 1 in each fragment found after recreation, so the pick reached the
        // fragments now on screen.
        assertEquals(1, (int) ReflectionHelpers.getField(fragment(records.get(), CollectionRecordFragment.class), "matterId"));
        assertEquals(1, (int) ReflectionHelpers.getField(fragment(records.get(), AllocationRecordFragment.class), "matterId"));
    }

    /** The refresh layout of that record list, once its first page has come. */
    private static SmartRefreshLayout refreshOf(EventRecordActivity records, Class<? extends androidx.fragment.app.Fragment> cls) {
        View view = fragment(records, cls).getView();
        // Waiting for at least one row means the first request has answered before the caller
        // pulls or refreshes.
        rows(view.findViewById(R.id.event_recyclerView), 1);
        return view.findViewById(R.id.refreshlayout);
    }

    /** Whether a day of that record list holds an event with that description. */
    private static boolean holds(RecyclerView days, String description) {
        // Days come from either tab's adapter; each day is cast by its bean type to reach its
        // events, and each event by its type to read its description.
        for (Object day : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) days.getAdapter()).getData()) {
            // A day that is not a collection bean is cast as an allocation bean, so any other type
            // throws ClassCastException.
            java.util.List<?> events = day instanceof CollectionRecordListBean.DataBean.RowsBean
                    ? ((CollectionRecordListBean.DataBean.RowsBean) day).getRecordList()
                    : ((AllectionRecordListBean.DataBean.RowsBean) day).getTaskList();
            for (Object e : events) {
                // Events in the allocation list are MyToDOBean rows, so one description lookup
                // covers both tabs.
                Object d = e instanceof CollectionRecordListBean.DataBean.RowsBean.RecordListBean
                        ? ((CollectionRecordListBean.DataBean.RowsBean.RecordListBean) e).getDetailDesc()
                        : ((com.mf.yunniu.grid.bean.MyToDOBean.DataBean.RowsBean) e).getDetailDesc();
                // A null description on an event makes equals return false, and the scan goes on.
                if (description.equals(d)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first day's inner list of records, laid out. */
    private static RecyclerView inner(RecyclerView days) {
        // Laying out the outer list creates its first row, whose inner list is then laid out the
        // same way; an empty outer list leaves getChildAt(0) null and throws.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, 4000);
        RecyclerView entries = days.getChildAt(0).findViewById(R.id.clock_record_recyclerview);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        entries.layout(0, 0, 1080, 4000);
        return entries;
    }
}
