package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.ResidentLittleThingActivity;
import com.mf.yunniu.resident.activity.service.trifle.AchievementDetailActivity;

import org.junit.Test;

public class ResidentLittleThingTest extends ServiceTestBase {

    /** R19: a resident rates a publicised little-thing result; once rated, the evaluation closes for them. */
    @Test
    public void satisfactionEvaluationOfResult() {
        ResidentLittleThingActivity home = openTile(R.id.rv, 8, ResidentLittleThingActivity.class);
        RecyclerView results = home.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(results) == 1);
        clickRow(results, 0);
        AchievementDetailActivity detail = next(home, AchievementDetailActivity.class);
        TextView rate = detail.findViewById(R.id.event_detail_dispose);
        idleUntil(() -> rate.getText().toString().equals("测评"));
        assertEquals("楼道扶手加装", ((TextView) detail.findViewById(R.id.thing_name)).getText().toString());
        View choices = detail.findViewById(R.id.satisfy_layout);
        idleUntil(() -> choices.getVisibility() == View.VISIBLE && rate.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.good_satisfy_layout).performClick();
        rate.performClick();
        idleUntil(() -> choices.getVisibility() == View.GONE);
        assertEquals(View.GONE, rate.getVisibility());
    }
}
