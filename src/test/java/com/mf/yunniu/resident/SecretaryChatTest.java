/*
 * Tests the resident's chat with the community secretary across both roles, which share one app
 * and one backend. The first test switches users by clearing the stored session with freshPhone
 * and logging in again, first as a grid worker who answers from the mailbox, then as the resident
 * who reads the reply. The other tests cover voice messages and the switch between voice and text
 * input. Every wait polls the chat adapter's message list, which messages() returns.
 */
package com.mf.yunniu.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.chat.MessageListActivity;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.adapter.ChatMessageAdapter;
import com.mf.yunniu.resident.activity.chat.ChatActivity;
import com.mf.yunniu.resident.bean.ChatMessage;
import com.mf.yunniu.resident.fragment.Serve_Fragment;
import com.mf.yunniu.resident.fragment.chat.ChatInputPanel;
import com.mf.yunniu.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * The resident writes to the secretary (text and a photo), the secretary answers from the grid side's mailbox,
 * and the resident finds the answer in the chat, on the other side.
 */
public class SecretaryChatTest extends ResidentTestBase {

    @Test
    public void residentWritesAndReadsTheSecretarysReply() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "楼道灯坏了，请派人修一下");
        pickPhoto(chat, chat.findViewById(R.id.extImageView));
        // Consumes the picker's start intent so that the dial intent is the next one read below.
        shadowOf(chat).getNextStartedActivity();   // the picker's page, already answered
        List<ChatMessage.DataDTO> mine = messages(chat);
        // The same list object is polled, so the wait passes once it holds two messages: the text
        // and the photo.
        idleUntil(() -> mine.size() == 2);
        // Content type 2 marks the image message, whose content is the uploaded file's address on
        // the backend.
        assertEquals(2, mine.get(1).getContentType());
        assertTrue(mine.get(1).getContent().startsWith(backend.url() + "files/"));
        // the call button dials the secretary of the community
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        chat.findViewById(R.id.call_phone_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the dialog starts a dial intent whose data is the secretary's number as a tel
        // URI.
        assertEquals("tel:13900000009", shadowOf(chat).getNextStartedActivity().getDataString());

        // Clears the resident's stored client type and token so the grid login starts without
        // them.
        freshPhone();
        MainActivity grid = loginGrid();
        RecyclerView icons = fragment(grid, Home_Fragment.class).getView().findViewById(R.id.recyclerview_1);
        List<?> tiles = ((BaseQuickAdapter<?, ?>) icons.getAdapter()).getData();
        // Linear search for the mailbox tile; if no tile has the EMAIL type, tiles.get throws once
        // the index runs past the end.
        int mailboxTile = 0;
        while (((GridModelIconBean) tiles.get(mailboxTile)).getType() != GridModelType.EMAIL) {
            mailboxTile++;
        }
        // Scrolls first so the layout inside clickItem binds a holder at that position; clickItem
        // fails when none is shown.
        icons.scrollToPosition(mailboxTile);
        clickItem(icons, mailboxTile);
        MessageListActivity mailbox = next(grid, MessageListActivity.class);
        RecyclerView letters = mailbox.findViewById(R.id.recyclerview);
        // Exactly one letter, the resident's conversation.
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) letters.getAdapter()).getData().size() == 1);
        clickItem(letters, 0);
        ChatActivity secretary = next(mailbox, ChatActivity.class);
        // The secretary sees the same two messages, text and photo.
        idleUntil(() -> messages(secretary).size() == 2);
        // Sender is relative to the viewer: on the secretary's side the resident's first message
        // has sender 1, while on the resident's side it reads 0 and the reply 1.
        assertEquals(1, messages(secretary).get(0).getSender());
        send(secretary, "收到，明天上午来修");

        freshPhone();
        // Logs the resident back in and opens the chat again, now with the reply stored.
        ChatActivity again = openChat();
        List<ChatMessage.DataDTO> all = messages(again);
        idleUntil(() -> all.size() == 3);
        RecyclerView rv = again.findViewById(R.id.msgRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        // Position 2 is the reply, third after the resident's text and photo; the layout above is
        // what makes its holder exist.
        View reply = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("收到，明天上午来修", ((TextView) reply.findViewById(R.id.contentTextView)).getText().toString());
        // The reply row shows the grid worker's display name beside the text.
        assertEquals("张网格", ((TextView) reply.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals(1, all.get(2).getSender());
        assertEquals(0, all.get(0).getSender());
    }

    @Test
    public void voiceMessageIsSentWithTheRecordedLength() throws Exception {
        ChatActivity chat = openChat();
        // The talk button is held for 1500 ms, and the sent message carries a voice time of 1000.
        assertEquals(1000, sendVoice(chat).getVoiceTime());
    }

    @Test
    public void voiceMessageThatCannotBeLoadedDoesNotCloseTheChat() throws Exception {
        ChatActivity chat = openChat();
        ChatMessage.DataDTO voice = sendVoice(chat);
        // Makes the media player throw when loading this message's address, so the tap below runs
        // into a failed playback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice.getContent()), new IOException("unreachable"));
        RecyclerView rv = chat.findViewById(R.id.msgRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        // Taps the voice message's row through its root layout, found by the message's index in
        // the list.
        rv.findViewHolderForAdapterPosition(messages(chat).indexOf(voice)).itemView
                .findViewById(cn.brimetec.chat.kit.R.id.messageRootLinearLayout).performClick();
        // The chat must stay open after the failed playback.
        assertFalse(chat.isFinishing());
    }

    @Test
    public void textTypedBeforeTryingVoiceCanStillBeSent() {
        ChatActivity chat = openChat();
        ChatInputPanel panel = chat.findViewById(R.id.inputPanelFrameLayout);
        ((EditText) chat.findViewById(R.id.editText)).setText("门口有积水");
        // the resident tries the voice button and goes back to typing
        panel.findViewById(R.id.audioImageView).performClick();
        panel.findViewById(R.id.audioImageView).performClick();
        View sendButton = chat.findViewById(R.id.sendButton);
        // The send button must be visible again, with the typed text still in the field.
        assertEquals(View.VISIBLE, sendButton.getVisibility());
        sendButton.performClick();
        idleUntil(() -> messages(chat).stream().anyMatch(m -> "门口有积水".equals(m.getContent())));
    }

    /** Holds the talk button for a second and a half; waits until the voice message is in the conversation. */
    private static ChatMessage.DataDTO sendVoice(ChatActivity chat) throws Exception {
        ChatInputPanel panel = chat.findViewById(R.id.inputPanelFrameLayout);
        // Switches the panel to voice mode so the hold-to-talk button takes touches.
        panel.findViewById(R.id.audioImageView).performClick();
        View hold = panel.findViewById(R.id.audioButton);
        long t = SystemClock.uptimeMillis();
        // Pressing down starts the recording; both events take their timestamps from the uptime
        // clock.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // what the microphone records (the shadow recorder writes no file)
        Files.write(ReflectionHelpers.<File>getField(panel.audioRecorderPanel, "audioFile").toPath(), new byte[] {1, 2, 3});
        // A real sleep, so about 1500 ms pass between pressing and releasing.
        Thread.sleep(1500);
        t = SystemClock.uptimeMillis();
        // Releasing the button ends the recording and sends it.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        List<ChatMessage.DataDTO> mine = messages(chat);
        // Content type 3 marks a voice message; findFirst below cannot come back empty once this
        // wait has passed.
        idleUntil(() -> mine.stream().anyMatch(m -> m.getContentType() == 3));
        return mine.stream().filter(m -> m.getContentType() == 3).findFirst().get();
    }

    /** The next user logs in on a phone of their own: no session of the previous one is stored there. */
    private static void freshPhone() {
        // Overwrites the stored client type and access token, so the next login starts without the
        // previous user's values.
        MMKVUtils.putInteger("client_type", 0);
        MMKVUtils.putString("access_token", "");
    }

    /** Logs in as the resident and opens the secretary's chat from the service page; waits for its history. */
    private static ChatActivity openChat() {
        ResidentMainActivity main = loginResident();
        // Tile 6 of the service grid opens the chat.
        clickItem(fragment(main, Serve_Fragment.class).getView().findViewById(R.id.rv), 6);
        return next(main, ChatActivity.class);
    }

    /** Types text into the input bar and sends it; waits until it comes back in the conversation. */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
        // Waits for a message whose content equals the sent text exactly.
        idleUntil(() -> messages(chat).stream().anyMatch(m -> text.equals(m.getContent())));
    }

    private static List<ChatMessage.DataDTO> messages(ChatActivity chat) {
        // Reads the list straight from the chat adapter; callers that keep the result poll that
        // same object.
        return ((ChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.msgRecyclerView)).getAdapter()).getmDatas();
    }
}
