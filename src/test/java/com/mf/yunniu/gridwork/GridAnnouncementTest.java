/*
 * Opens the announcement list from the home tab's more link, narrows it by typing a search word,
 * then opens the single match and checks its title and shown time on the detail screen. The list
 * must first hold at least two items, so narrowing to one shows the search took effect.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.GridAnnouncementActivity;
import com.mf.yunniu.grid.activity.GridAnnouncementListActivity;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.resident.bean.AnnouncementBean;

import org.junit.Test;

/** Home "more" -> announcement list, search, detail. */
public class GridAnnouncementTest extends GridWorkBase {

    @Test
    public void searchAndOpenAnnouncement() {
        MainActivity main = loginGrid();
        Home_Fragment home = tab(main, Home_Fragment.class, R.id.weixin);
        home.getView().findViewById(R.id.tv_more).performClick();
        GridAnnouncementListActivity list = next(main, GridAnnouncementListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = rows(rv, 2);
        ((EditText) list.findViewById(R.id.et_search)).setText("停水");
        idleUntil(() -> adapter.getData().size() == 1);
        assertEquals("社区停水通知", ((AnnouncementBean) adapter.getData().get(0)).getTitle());
        tapRow(rv, 0);
        GridAnnouncementActivity detail = next(list, GridAnnouncementActivity.class);
        TextView title = detail.findViewById(R.id.tv_text);
        // The detail title fills in asynchronously.
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("社区停水通知", title.getText().toString());
        assertTrue(shownTexts(detail).contains("2024-05-01 09:00:00"));
    }
}
