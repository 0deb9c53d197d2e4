/*
 * Checks the grid worker's IM tab against the in-process ImServer. A message and a favourite
 * conference are seeded before sign-in. The test then checks that the IM user id equals the id
 * saved in the config preferences, reads the conversation and contact lists, and taps each entry
 * point of the meeting page. Helpers find fragments, including those inside child fragment
 * managers, lay views out at a fixed size, and read a fragment's ListView items as strings;
 * ImRulesTest reuses conference and layout.
 */
package com.mf.yunniu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.ImServer;
import cn.brimetec.chat.kit.contact.ContactListFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.voip.conference.ConferenceHistoryListActivity;
import cn.brimetec.chat.kit.voip.conference.ConferenceInfoActivity;
import cn.brimetec.chat.kit.voip.conference.CreateConferenceActivity;
import cn.brimetec.chat.kit.voip.conference.OrderConferenceActivity;
import cn.brimetec.chat.kit.voip.conference.model.ConferenceInfo;

import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.fragment.MeetingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The grid worker's IM tab with its conversations, contacts and meetings. */
public class ImJobTest extends AppTestBase {

    @Test
    public void gridWorkerSeesConversationsContactsAndMeetings() {
        ImServer.get().sendMessage("zhang_im", "demo_user", "明天九点开会");
        // Conference times are given in epoch seconds. This one started 600 seconds ago and ends
        // in 3600 seconds, so it is running when the page loads.
        long now = System.currentTimeMillis() / 1000;
        ImServer.get().addFavConference("demo_user", conference("im-1", "网格周例会", now - 600, now + 3600));

        MainActivity main = loginGrid();
        // The IM sign-in completes after MainActivity appears, so the test waits for a user id
        // before comparing it with the id saved under "id".
        idleUntil(() -> ChatManagerHolder.gChatManager.getUserId() != null);
        String imUserId = ChatManagerHolder.gChatManager.getUserId();
        assertEquals(imUserId, main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("id", null));

        main.findViewById(R.id.im).performClick();
        idleUntil(() -> fragment(main, ContactListFragment.class) != null);
        // A conversation item reads as sender, a full-width colon, then the text, so the seeded
        // message shows as zhang_im：明天九点开会.
        assertTrue(listTexts(fragment(main, ConversationListFragment.class)).contains("zhang_im：明天九点开会"));
        assertTrue(listTexts(fragment(main, ContactListFragment.class)).contains("zhang_im"));

        main.findViewById(R.id.meeting_recruit).performClick();
        idleUntil(() -> fragment(main, MeetingFragment.class) != null);
        View meeting = fragment(main, MeetingFragment.class).getView();
        RecyclerView list = meeting.findViewById(R.id.conferenceListRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // List children exist only after layout, so getChildAt(0) depends on this call.
        layout(list);
        assertEquals(View.GONE, meeting.findViewById(R.id.emptyLinearLayout).getVisibility());
        assertEquals("网格周例会", ((android.widget.TextView) list.getChildAt(0).findViewById(cn.brimetec.chat.kit.R.id.titleTextView)).getText().toString());
        list.getChildAt(0).performClick();
        assertTrue(shownTexts(next(main, ConferenceInfoActivity.class)).contains("会议主题：网格周例会"));

        meeting.findViewById(R.id.joinConferenceLinearLayout).performClick();
        // Joining asks for the conference id and password in an AlertDialog, and the typed
        // password is passed on in the started activity's password extra.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(cn.brimetec.chat.kit.R.id.callIdEditText)).setText("im-1");
        ((EditText) dialog.findViewById(cn.brimetec.chat.kit.R.id.passwordEditText)).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConferenceInfoActivity joined = next(main, ConferenceInfoActivity.class);
        assertEquals("1234", joined.getIntent().getStringExtra("password"));
        assertTrue(shownTexts(joined).contains("会议号：im-1"));

        meeting.findViewById(R.id.startConferenceLinearLayout).performClick();
        assertTrue(shownTexts(next(main, CreateConferenceActivity.class)).contains("发起会议"));
        meeting.findViewById(R.id.orderConferenceLinearLayout).performClick();
        assertTrue(shownTexts(next(main, OrderConferenceActivity.class)).contains("预定会议"));
        meeting.findViewById(R.id.conferenceHistoryButton).performClick();
        assertTrue(shownTexts(next(main, ConferenceHistoryListActivity.class)).contains("历史会议"));
    }

    /**
     * Builds a conference with the fixed password 1234. start and end are epoch seconds, and their
     * position against the current time decides how the meeting list labels it.
     */
    static ConferenceInfo conference(String id, String title, long start, long end) {
        ConferenceInfo info = new ConferenceInfo();
        info.setConferenceId(id);
        info.setConferenceTitle(title);
        info.setPassword("1234");
        info.setStartTime(start);
        info.setEndTime(end);
        return info;
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        // The cast requires the activity to be a FragmentActivity; any other activity throws
        // ClassCastException.
        return fragment(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), cls);
    }

    /** The IM tab holds its pages in its own child manager. */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> cls) {
        // Searches depth first. A fragment counts only once its view exists, so callers polling
        // with idleUntil keep waiting until it is created. Only added fragments are searched for
        // children, because getChildFragmentManager throws for a fragment that is not attached.
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static void layout(View view) {
        // An AT_MOST height lets the view take its content height up to 4000 pixels, while the
        // width is fixed at 1080.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    private static List<String> listTexts(Fragment fragment) {
        // Reads adapter items instead of rendered rows, so no layout is needed. assertNotNull
        // fails the test when the fragment holds no ListView.
        ListView listView = findListView(fragment.getView());
        assertNotNull(listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            out.add(String.valueOf(listView.getAdapter().getItem(i)));
        }
        return out;
    }

    private static ListView findListView(View v) {
        // Returns the first ListView found in a depth-first walk of the view tree, or null when
        // there is none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
