/*
 * Taps the home screen's message bell and checks the reminder list it opens. The adapter is read
 * directly and waited on until it is non-empty. It must then hold exactly one reminder, whose 巡查提醒
 * text is shown on screen.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.MessageListActivity;

import org.junit.Test;

/** The bell on the home screen opens the reminders the stand-in holds for the worker. */
public class GridMessagesTest extends AppTestBase {

    @Test
    public void bellOpensMessageList() {
        MainActivity main = loginGrid();
        main.findViewById(R.id.home_message).performClick();
        MessageListActivity list = next(main, MessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        idleUntil(() -> !adapter.getData().isEmpty());
        assertEquals(1, adapter.getData().size());
        assertTrue(shownTexts(list).contains("巡查提醒"));
    }
}
