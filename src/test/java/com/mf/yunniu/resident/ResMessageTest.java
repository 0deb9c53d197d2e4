/*
 * Opens the message list from the first item of the me fragment, waits for its data, lays it out
 * and checks that a known message title is shown.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.ResMessageListActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.fragment.Res_Me_Fragment;

import org.junit.Test;

/** The resident opens the message list from "me" and reads the messages. */
public class ResMessageTest extends ResidentTestBase {

    @Test
    public void residentReadsMessages() {
        ResidentMainActivity main = loginResident();
        fragment(main, Res_Me_Fragment.class).getView().findViewById(R.id.me_item_1).performClick();
        ResMessageListActivity list = next(main, ResMessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Measure spec 0 is UNSPECIFIED, so rows get their full height; the layout then binds them
        // for shownTexts.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains("活动报名提醒"));
    }
}
