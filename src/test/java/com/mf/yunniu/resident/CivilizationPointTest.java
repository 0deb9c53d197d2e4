/*
 * Signs in as a resident and opens civilization points from the me_item_4 row of the me page. It
 * checks the score 12 and a record 参加社区活动 worth +2分. It then opens the ranking from the service
 * page's tile at position 10 and checks for the name 陈居民. The wait covers both the score text and
 * the records adapter, because the two can arrive separately.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.CivilizationPointActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.CivilizationListActivity;
import com.mf.yunniu.resident.fragment.Res_Me_Fragment;
import com.mf.yunniu.resident.fragment.Serve_Fragment;

import org.junit.Test;

/** The resident sees their civilization points and records from "me", and the ranking from the service page. */
public class CivilizationPointTest extends ResidentTestBase {

    @Test
    public void residentSeesPointsRecordsAndRanking() {
        ResidentMainActivity main = loginResident();
        fragment(main, Res_Me_Fragment.class).getView().findViewById(R.id.me_item_4).performClick();
        CivilizationPointActivity points = next(main, CivilizationPointActivity.class);
        TextView grade = points.findViewById(R.id.detail_grade);
        RecyclerView records = points.findViewById(R.id.recyclerview);
        idleUntil(() -> "12".contentEquals(grade.getText()) && records.getAdapter().getItemCount() > 0);
        // A spec of 0 is UNSPECIFIED with size 0, so the list measures to its full content before
        // layout binds the rows that shownTexts reads.
        records.measure(0, 0);
        records.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(points).contains("参加社区活动"));
        assertTrue(shownTexts(points).contains("+2分"));

        RecyclerView tiles = fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv);
        // Position 10 of the service tiles opens the ranking list.
        clickItem(tiles, 10);
        CivilizationListActivity ranking = next(main, CivilizationListActivity.class);
        RecyclerView rv = ranking.findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(ranking).contains("陈居民"));
    }
}
