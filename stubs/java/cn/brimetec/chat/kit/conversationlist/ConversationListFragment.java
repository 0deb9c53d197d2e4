// Stand-in for the IM kit's ConversationListFragment (the kit is not published): lists the
// conversations the IM client holds (the peer and the last message, latest first), reloaded on every
// resume.
package cn.brimetec.chat.kit.conversationlist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.ImServer;

import java.util.ArrayList;

public class ConversationListFragment extends Fragment {
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        if (ChatManagerHolder.gChatManager != null) {
            for (ImServer.Conversation conversation : ChatManagerHolder.gChatManager.getConversationList()) {
                adapter.add(conversation.target.account + "：" + conversation.lastMessage);
            }
        }
    }
}
