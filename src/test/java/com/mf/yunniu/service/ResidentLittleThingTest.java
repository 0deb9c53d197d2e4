/*
 * Covers the resident's little-thing results. The first test follows tile 8 to the result list,
 * opens its single row, waits for the rating controls and rates the result. The second builds both
 * detail activities directly for an id that the server answers with an error code. It collects
 * RxJava errors while they load, then checks that the screens stay empty and still respond.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.ResidentLittleThingActivity;
import com.mf.yunniu.resident.activity.service.trifle.AchievementDetailActivity;
import com.mf.yunniu.resident.activity.service.trifle.EventDisDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

public class ResidentLittleThingTest extends ServiceTestBase {

    /** A resident rates a publicised little-thing result; once rated, the evaluation closes for them. */
    @Test
    public void satisfactionEvaluationOfResult() {
        ResidentLittleThingActivity home = openTile(R.id.rv, 8, ResidentLittleThingActivity.class);
        RecyclerView results = home.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(results) == 1);
        clickRow(results, 0);
        AchievementDetailActivity detail = next(home, AchievementDetailActivity.class);
        TextView rate = detail.findViewById(R.id.event_detail_dispose);
        // The rate button's label is set only once the detail reply arrives, so waiting on it
        // orders the later reads after the load.
        idleUntil(() -> rate.getText().toString().equals("测评"));
        assertEquals("楼道扶手加装", ((TextView) detail.findViewById(R.id.thing_name)).getText().toString());
        View choices = detail.findViewById(R.id.satisfy_layout);
        idleUntil(() -> choices.getVisibility() == View.VISIBLE && rate.getVisibility() == View.VISIBLE);
        // The choice is tapped before rate, so the evaluation sends a selected level.
        detail.findViewById(R.id.good_satisfy_layout).performClick();
        rate.performClick();
        // Both controls being hidden after the reply shows that the evaluation closed for this
        // resident.
        idleUntil(() -> choices.getVisibility() == View.GONE);
        assertEquals(View.GONE, rate.getVisibility());
    }

    /** A project that no longer exists (the detail answers with an error code) leaves both detail screens open and empty. */
    @Test
    public void detailOfMissingProjectStaysOpen() {
        // No tile is tapped here, so the login that openTile would do has to be done directly.
        loginResident();
        Intent open = new Intent().putExtra("id", 9999);
        // an exception in a reply's callback ends the app on a device; here RxJava hands it to this handler
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        AchievementDetailActivity result;
        EventDisDetailActivity project;
        try {
            // Both activities are built inside the try, so errors from their first replies reach
            // the handler.
            result = Robolectric.buildActivity(AchievementDetailActivity.class, open).setup().get();
            project = Robolectric.buildActivity(EventDisDetailActivity.class, open).setup().get();
            // There is no visible state to wait on, so the test idles for a fixed 2000 ms to let
            // both replies arrive.
            idleFor(2000);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
        // Tapping show_history on the empty screen must not throw.
        result.findViewById(R.id.show_history).performClick();
        assertEquals("", ((TextView) result.findViewById(R.id.thing_name)).getText().toString());
        assertEquals("", ((TextView) project.findViewById(R.id.thing_name)).getText().toString());
    }
}
