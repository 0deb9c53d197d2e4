// Stand-in for the IM kit's MessageViewHolderManager (the kit is not published): the registry of
// message view holders with their send and receive layouts.
package cn.brimetec.chat.kit.conversation.message.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageViewHolderManager {
    private static MessageViewHolderManager instance;

    /** holder class -> {send layout, receive layout} */
    private final Map<Class<? extends RecyclerView.ViewHolder>, int[]> layouts = new LinkedHashMap<>();

    private MessageViewHolderManager() {
    }

    public static synchronized MessageViewHolderManager getInstance() {
        if (instance == null) {
            instance = new MessageViewHolderManager();
        }
        return instance;
    }

    public void registerMessageViewHolder(Class<? extends RecyclerView.ViewHolder> clazz, int sendLayoutRes, int receiveLayoutRes) {
        layouts.put(clazz, new int[]{sendLayoutRes, receiveLayoutRes});
    }
}
