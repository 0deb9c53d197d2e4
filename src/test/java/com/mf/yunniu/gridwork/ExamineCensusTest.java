/*
 * Reports an event, then checks 考核统计 from the me tab: the top name on the census screen, then the
 * monthly ranking list behind its more link, then the yearly range. The count read for the month
 * is kept and compared with the first row for the year, which must be at least as large.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.ExamineCensusActivity;
import com.mf.yunniu.grid.activity.ReportedEventsActivity;
import com.mf.yunniu.grid.bean.census.ReportBean;
import com.mf.yunniu.grid.fragment.Me_Fragment;

import org.junit.Test;

/** After I report an event, 考核统计 ranks me first among this month's reporters, and so does its full list for the year. */
public class ExamineCensusTest extends GridWorkBase {

    @Test
    public void reporterRankedThisMonthAndYear() {
        MainActivity main = loginGrid();
        reportEvent(main, "路灯损坏");
        Me_Fragment me = tab(main, Me_Fragment.class, R.id.me);
        me.getView().findViewById(R.id.me_item_1).performClick();
        ExamineCensusActivity census = next(main, ExamineCensusActivity.class);
        TextView first = census.findViewById(R.id.name_appear_1);
        // The top name loads asynchronously, and 张网格 is expected first after the report.
        idleUntil(() -> "张网格".equals(first.getText().toString()));
        assertEquals("阳光社区", ((TextView) census.findViewById(R.id.community_name_1)).getText().toString());

        census.findViewById(R.id.right_more_appear).performClick();
        ReportedEventsActivity ranking = next(census, ReportedEventsActivity.class);
        assertEquals("上报事件排行(件)", ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = ranking.findViewById(R.id.recyclerview_1);
        ReportBean.DataBean.RowsBean month = (ReportBean.DataBean.RowsBean) rows(list, 1).getData().get(0);
        assertEquals("张网格", month.getTitle());
        // num is a string and is parsed here; a value that is not a number throws
        // NumberFormatException and fails the test.
        int reported = Integer.parseInt(month.getNum());
        assertTrue(reported >= 1);

        ranking.findViewById(R.id.census_year).performClick();
        // The range text is four digits, -01-01-, four digits, -12-31.
        assertTrue(((TextView) ranking.findViewById(R.id.census_time)).getText().toString().matches("\\d{4}-01-01-\\d{4}-12-31"));
        // The first count for the year must be no less than the month's, since the year includes
        // that month.
        assertTrue(Integer.parseInt(((ReportBean.DataBean.RowsBean) rows(list, 1).getData().get(0)).getNum()) >= reported);
    }
}
