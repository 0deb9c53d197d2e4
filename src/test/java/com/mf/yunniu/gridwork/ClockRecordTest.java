/*
 * Runs a full patrol through the shared helpers, then opens the clocking record screen from the me
 * tab and checks both the bound data and the drawn rows. The outer list holds one bean per day,
 * and each day holds a nested list of clock entries. The test reads the first day's bean from the
 * adapter. It then lays out the outer and inner RecyclerViews by hand, so their first child views
 * exist and can be inspected.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.ClockingRecordActivity;
import com.mf.yunniu.grid.bean.ClockingRecordBean;
import com.mf.yunniu.grid.fragment.Me_Fragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** After a patrol is started and ended, 打卡记录 on the me tab lists it under today's date with its duration. */
public class ClockRecordTest extends GridWorkBase {

    @Test
    public void finishedPatrolShowsUnderToday() {
        MainActivity main = loginGrid();
        // patrol starts and ends a session at this place, so the record list has a closed entry to
        // show.
        patrol(main, "东门岗亭");

        Me_Fragment me = tab(main, Me_Fragment.class, R.id.me);
        me.getView().findViewById(R.id.me_item_4).performClick();
        ClockingRecordActivity records = next(main, ClockingRecordActivity.class);
        RecyclerView days = records.findViewById(R.id.recyclerview);
        // rows waits until the adapter holds at least one day; index 0 is taken as today, since
        // the patrol just ran.
        ClockingRecordBean.DataBean.RowsBean today = (ClockingRecordBean.DataBean.RowsBean) rows(days, 1).getData().get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.getDate());
        assertEquals("东门岗亭", today.getClockList().get(0).getClockPosition());

        // The list is measured at 1080 wide and at most 4000 tall, then laid out, so it creates
        // its first row view for getChildAt(0).
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, 4000);
        RecyclerView entries = days.getChildAt(0).findViewById(R.id.clock_record_recyclerview);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        entries.layout(0, 0, 1080, 4000);
        View entry = entries.getChildAt(0);
        assertEquals("东门岗亭", ((TextView) entry.findViewById(R.id.begin_loc_text)).getText().toString());
        // The pattern accepts any count of seconds but requires zero hours and minutes, as the
        // session lasts only as long as the test's own steps.
        assertTrue(((TextView) entry.findViewById(R.id.item_clock_record_2_time)).getText().toString().matches("0时0分\\d+秒"));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.end_time_text).getVisibility());
    }
}
