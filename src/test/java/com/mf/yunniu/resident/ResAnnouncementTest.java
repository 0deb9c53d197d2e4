/*
 * Opens the announcement list from the home fragment's more link, waits for it to load, checks a
 * known title and opens the first row. The detail screen is the grid side's announcement activity,
 * reached here from the resident side, and it is checked for the same title.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseListActivity;
import com.mf.yunniu.grid.activity.GridAnnouncementActivity;
import com.mf.yunniu.resident.activity.ResAnnouncementListActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.fragment.Home_Res_Fragment;

import org.junit.Test;

/** The resident opens the announcements from the home screen's "more" and reads one. */
public class ResAnnouncementTest extends ResidentTestBase {

    @Test
    public void residentReadsAnnouncementOfCommunity() {
        ResidentMainActivity main = loginResident();
        Home_Res_Fragment home = fragment(main, Home_Res_Fragment.class);
        home.getView().findViewById(R.id.tv_more).performClick();
        ResAnnouncementListActivity list = next(main, ResAnnouncementListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Waits for the first announcements to arrive; the next assertion reads the titles without
        // an explicit layout step.
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertTrue(shownTexts(list).contains("社区停水通知"));
        clickItem(rv, 0);
        GridAnnouncementActivity detail = next(list, GridAnnouncementActivity.class);
        idleUntil(() -> shownTexts(detail).contains("社区停水通知"));
    }
}
