/*
 * Walks the party-building tab of the resident home. Tiles 1 and 2 and the more link each open a
 * list, which waitForRow checks for a known entry, and the news and notice lists then open their
 * first item in the shared detail screen. Each list is opened from main, so every step starts from
 * the tab itself.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.party.NewsInfoActivity;
import com.mf.yunniu.resident.activity.party.PartNoticeListActivity;
import com.mf.yunniu.resident.activity.party.VanguardPartyListActivity;
import com.mf.yunniu.resident.fragment.Party_Building_Fragment;

import org.junit.Test;

/** The party-building tab lists party dynamics; its tiles open members and news, "more" the notices, each to its detail. */
public class PartyBuildingTest extends ResidentTestBase {

    @Test
    public void residentBrowsesPartyBuilding() {
        ResidentMainActivity main = loginResident();
        Party_Building_Fragment party = fragment(main, Party_Building_Fragment.class);
        RecyclerView dynamics = party.getView().findViewById(R.id.event_recyclerView);
        // Waits for the dynamics list to hold at least one item before the tiles are used; nothing
        // more is asserted about it.
        idleUntil(() -> dynamics.getAdapter().getItemCount() > 0);
        RecyclerView tiles = party.getView().findViewById(R.id.rv);

        clickItem(tiles, 1);
        VanguardPartyListActivity members = next(main, VanguardPartyListActivity.class);
        waitForRow(members, "王先锋");

        clickItem(tiles, 2);
        NewsInfoActivity news = next(main, NewsInfoActivity.class);
        waitForRow(news, "社区党委召开学习会");
        clickItem(news.findViewById(R.id.recyclerview), 0);
        DetailActivityActivity newsDetail = next(news, DetailActivityActivity.class);
        // The detail screen shows the same headline as the list row, which shows the tapped item
        // was the one opened.
        idleUntil(() -> shownTexts(newsDetail).contains("社区党委召开学习会"));

        party.getView().findViewById(R.id.tv_more).performClick();
        PartNoticeListActivity notices = next(main, PartNoticeListActivity.class);
        waitForRow(notices, "关于开展主题党日活动的通知");
        clickItem(notices.findViewById(R.id.recyclerview), 0);
        DetailActivityActivity noticeDetail = next(notices, DetailActivityActivity.class);
        idleUntil(() -> shownTexts(noticeDetail).contains("关于开展主题党日活动的通知"));
    }

    /**
     * Waits for at least one adapter item, lays the list out so its rows exist, then asserts the
     * text is among those on screen.
     */
    private static void waitForRow(Activity list, String text) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        // A measure spec of 0 is UNSPECIFIED with size 0, so rows are measured without a height
        // limit before the layout pass.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        // The full list of shown texts is the failure message, so a mismatch reports what the
        // screen did show.
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains(text));
    }
}
