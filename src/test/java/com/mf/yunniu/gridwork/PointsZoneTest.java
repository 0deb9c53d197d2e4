/*
 * Checks the month's points in the points zone reached from the Me tab. The total is read once
 * before and once after reporting an event and finishing a patrol. The all, patrol and event tabs
 * are then inspected by each record's type. Next the rule dialog is opened. Last, another month is
 * picked in the date picker and the test waits until the total is 0 and all three lists are empty.
 * open, total, data, types and wheels are small readers over the views these steps produce.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.PointsZoneActivity;
import com.mf.yunniu.grid.bean.MonthIntegralRecordBean;
import com.mf.yunniu.grid.fragment.Integral1Fragment;
import com.mf.yunniu.grid.fragment.Integral2Fragment;
import com.mf.yunniu.grid.fragment.IntegralFragment;
import com.mf.yunniu.grid.fragment.Me_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A reported event (3 points by the rule) and a finished patrol (2 points) raise the month's total by 5 and
 * show in the all / patrol / event tabs; another month shows none.
 */
public class PointsZoneTest extends GridWorkBase {

    @Test
    public void pointsOfTheMonthByKind() {
        MainActivity main = loginGrid();
        // The baseline comes from a fresh screen, so the +5 check holds whatever points the
        // account already has.
        int before = Integer.parseInt(total(open(main)));
        reportEvent(main, "井盖缺失");
        patrol(main, "南门岗亭");

        // Opened again so the total is fetched after both actions rather than read from the first
        // screen.
        PointsZoneActivity points = open(main);
        assertEquals(String.valueOf(before + 5), total(points));
        RecyclerView all = fragment(points, IntegralFragment.class).getView().findViewById(R.id.event_recyclerView);
        // rows(all, 2) is used where both kinds must be present: type 1 for the patrol and type 2
        // for the reported event.
        assertTrue(types(rows(all, 2)).contains(1) && types(rows(all, 2)).contains(2));
        ViewPager pages = points.findViewById(R.id.viewPager);
        // Each tab's list is read only after its page has been made current.
        pages.setCurrentItem(1);
        RecyclerView patrols = fragment(points, Integral1Fragment.class).getView().findViewById(R.id.event_recyclerView);
        assertTrue(types(rows(patrols, 1)).stream().allMatch(t -> t == 1));
        pages.setCurrentItem(2);
        RecyclerView events = fragment(points, Integral2Fragment.class).getView().findViewById(R.id.event_recyclerView);
        BaseQuickAdapter<?, ?> reported = rows(events, 1);
        assertTrue(types(reported).stream().allMatch(t -> t == 2));
        // getAcquireIntegral returns a String, so the event's 3 points are compared as "3".
        assertEquals("3", ((MonthIntegralRecordBean.DataBean.RowsBean) reported.getData().get(0)).getAcquireIntegral());

        // the rule: 2 points a patrol, 3 an event
        points.findViewById(R.id.rule_detail).performClick();
        View rule = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2", ((TextView) rule.findViewById(R.id.dialog_tv_6)).getText().toString());
        assertEquals("3", ((TextView) rule.findViewById(R.id.dialog_tv_7)).getText().toString());
        rule.findViewById(R.id.dialog_button).performClick();

        // another month of this year: no points
        points.findViewById(R.id.points_zone_data).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView month = wheels(picker).get(1);
        // MONTH is zero-based, so other is the next month's wheel position. In June MONTH is 5,
        // other is 6, and the label must read the year followed by -07. In December it wraps to 0,
        // January, so the year wheel is never touched.
        int other = (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12;
        // The position is passed both as position and as id; the view argument is null.
        month.performItemClick(null, other, other);
        // The submit button is found by its tag, not by an id.
        picker.findViewWithTag("submit").performClick();
        assertEquals(String.format("%d-%02d", Calendar.getInstance().get(Calendar.YEAR), other + 1),
                ((TextView) points.findViewById(R.id.points_zone_data)).getText().toString());
        // The total and the three lists refresh from separate replies, so all four are awaited in
        // one condition.
        idleUntil(() -> "0".equals(total(points)) && data(all).isEmpty() && data(patrols).isEmpty() && data(events).isEmpty());
    }

    /** Me tab, 积分专区. */
    private static PointsZoneActivity open(MainActivity main) {
        Me_Fragment me = tab(main, Me_Fragment.class, R.id.me);
        me.getView().findViewById(R.id.me_item_2).performClick();
        return next(main, PointsZoneActivity.class);
    }

    /** The month's total once it has come. */
    private static String total(PointsZoneActivity points) {
        TextView num = points.findViewById(R.id.integral_num);
        // Empty text means the reply has not come yet; waiting on length keeps a real "0" from
        // being taken for not loaded.
        idleUntil(() -> num.getText().length() > 0);
        return num.getText().toString();
    }

    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static List<Integer> types(BaseQuickAdapter<?, ?> adapter) {
        List<Integer> out = new ArrayList<>();
        for (Object o : adapter.getData()) {
            // Every row is cast to MonthIntegralRecordBean.DataBean.RowsBean; an item of another
            // type fails with ClassCastException.
            out.add(((MonthIntegralRecordBean.DataBean.RowsBean) o).getType());
        }
        return out;
    }

    /** The picker's wheels (year, month), in order. */
    private static List<ListView> wheels(View v) {
        List<ListView> out = new ArrayList<>();
        // Depth-first walk in child order, which puts the year wheel before the month wheel; a
        // ListView's own children are not searched.
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
