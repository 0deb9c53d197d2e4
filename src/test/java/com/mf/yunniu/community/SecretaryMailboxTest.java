/*
 * Posts a letter to the secretary mailbox as a resident through the backend, then logs in as a
 * grid worker and opens the mailbox. It checks that the letter appears and that tapping it starts
 * the chat screen.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.adapterOfActivity;
import static com.mf.yunniu.community.ApprovalCenterTest.clickRow;
import static com.mf.yunniu.community.ApprovalCenterTest.openHomeIcon;
import static com.mf.yunniu.community.ApprovalCenterTest.residentPosts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.chat.MessageListActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.resident.activity.chat.ChatActivity;

import org.junit.Test;

/** A resident's letter to the community's secretary mailbox shows in the grid worker's mailbox and opens its chat. */
public class SecretaryMailboxTest extends AppTestBase {

    @Test
    public void residentLetterShowsInMailbox() throws Exception {
        // The letter is posted before login so that the mailbox's first load already includes it.
        residentPosts("community/miniapp/email/message", "{\"content\":\"楼下夜间施工噪音大\",\"deptId\":\"101\",\"contentType\":\"1\"}");

        MessageListActivity mailbox = openHomeIcon(loginGrid(), GridModelType.EMAIL, MessageListActivity.class);
        BaseQuickAdapter rows = adapterOfActivity(mailbox);
        // The mailbox list loads after the activity opens, so a row is awaited before the first
        // one is clicked.
        idleUntil(() -> !rows.getData().isEmpty());
        clickRow(mailbox.findViewById(R.id.recyclerview), 0);
        assertTrue(shownTexts(mailbox).contains("楼下夜间施工噪音大"));

        // The chat is read from the shadow as a started intent, so only its target class and
        // extras are checked.
        Intent chat = shadowOf(mailbox).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The userId extra must be 1, and the default of -1 makes a missing extra fail.
        assertEquals(1, chat.getIntExtra("userId", -1));
    }
}
