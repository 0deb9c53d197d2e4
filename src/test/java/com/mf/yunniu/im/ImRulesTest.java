/*
 * Checks three IM rules with MeetingFragment hosted alone in a bare FragmentActivity and with
 * MyApplication.onCreate run again. saveImLogin signs an account in to ImServer and writes its id
 * and token to the config preferences, which both the meeting page and the app start read. Each
 * test then seeds favourites or removes one of those keys, and checks the start-time texts, the
 * empty layout or the reconnect.
 */
package com.mf.yunniu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.ImServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.application.MyApplication;
import com.mf.yunniu.grid.fragment.MeetingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the IM tab rests on: the favourite conferences' time texts and empty state, the reconnect at start. */
public class ImRulesTest extends AppTestBase {

    /**
     * Four favourites cover the time texts: one ended, one running, one starting in two minutes
     * (shown as today or dated) and one starting in three days, which is always dated.
     */
    @Test
    public void favouriteTellsEndedStartedTodayOrDateOfStart() {
        long now = System.currentTimeMillis() / 1000;
        Calendar later = Calendar.getInstance();
        later.setTimeInMillis((now + 120) * 1000);
        Calendar inThreeDays = Calendar.getInstance();
        inThreeDays.setTimeInMillis((now + 3 * 86400) * 1000);
        // The assertions below index the rows in the order added, so the list is expected to keep
        // that order.
        ImServer.get().addFavConference("im_times", ImJobTest.conference("t1", "已结束", now - 7200, now - 3600));
        ImServer.get().addFavConference("im_times", ImJobTest.conference("t2", "进行中", now - 60, now + 3600));
        ImServer.get().addFavConference("im_times", ImJobTest.conference("t3", "稍后", now + 120, now + 3600));
        ImServer.get().addFavConference("im_times", ImJobTest.conference("t4", "三天后", now + 3 * 86400, now + 3 * 86400 + 3600));
        saveImLogin("im_times");

        RecyclerView list = hostMeeting().get().findViewById(R.id.conferenceListRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        ImJobTest.layout(list);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            times.add(((TextView) list.getChildAt(i).findViewById(cn.brimetec.chat.kit.R.id.startDateTimeTextView)).getText().toString());
        }
        // A start two minutes ahead can fall after midnight, so the expected prefix switches
        // between 今天 and the month-day form. For example, at 23:59 the start lands on the next
        // day.
        boolean laterToday = later.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        assertEquals("会议已结束", times.get(0));
        assertEquals("会议已开始，请尽快加入", times.get(1));
        assertEquals((laterToday ? "今天 " : DateFormat.format("MM月dd日", later) + " ")
                + DateFormat.format("HH:mm", later) + " 开始会议", times.get(2));
        assertEquals(DateFormat.format("MM月dd日 HH:mm", inThreeDays) + " 开始会议", times.get(3));
    }

    @Test
    public void favouritesThatFailToLoadShowTheEmptyLayoutInPlaceOfTheList() {
        // A start and end of zero in epoch seconds put this conference long in the past; it only
        // needs to exist for the list to show.
        ImServer.get().addFavConference("im_empty", ImJobTest.conference("e1", "周会", 0, 0));
        saveImLogin("im_empty");
        ActivityController<FragmentActivity> host = hostMeeting();
        View list = host.get().findViewById(R.id.conferenceListRecyclerView);
        View empty = host.get().findViewById(R.id.emptyLinearLayout);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        // Signed out of IM, the next resume cannot load the favourites.
        config().edit().remove("token").commit();
        // The favourites load on resume, so pausing and resuming triggers a reload without
        // recreating the fragment.
        host.pause().resume();
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void startReconnectsImOnlyWithASavedIdAndToken() {
        String userId = saveImLogin("im_restart");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Calls onCreate again on the running application to repeat its start-up IM connect with
        // the saved id and token.
        app.onCreate();
        assertEquals(userId, ChatManagerHolder.gChatManager.getUserId());

        // With the id removed and only the token left, start-up does not connect and the IM user
        // id stays null.
        config().edit().remove("id").commit();
        app.onCreate();
        assertNull(ChatManagerHolder.gChatManager.getUserId());
    }

    /** Signs the account in to the IM server and saves its id and token the way LoginActivity does; returns the id. */
    private static String saveImLogin(String account) {
        // The server answers with JSON whose result object holds userId and token. Both are
        // committed synchronously so that the next reader finds them.
        JsonObject result = JsonParser.parseString(ImServer.get().smsLogin(account, "66666"))
                .getAsJsonObject().getAsJsonObject("result");
        String userId = result.get("userId").getAsString();
        config().edit().putString("id", userId).putString("token", result.get("token").getAsString()).commit();
        return userId;
    }

    private static android.content.SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static ActivityController<FragmentActivity> hostMeeting() {
        // setup takes the host through create, start and resume. commitNow then attaches the
        // fragment synchronously, so its views can be found as soon as this returns.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MeetingFragment()).commitNow();
        return host;
    }
}
