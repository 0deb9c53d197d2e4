// Stand-in for the IM kit's MessageViewHolderManager (the kit is not published): the registry the
// app hands its message view holders to, with their send and receive layouts.
package cn.brimetec.chat.kit.conversation.message.viewholder;

import androidx.recyclerview.widget.RecyclerView;

public class MessageViewHolderManager {
    private static MessageViewHolderManager instance;

    private MessageViewHolderManager() {
    }

    public static synchronized MessageViewHolderManager getInstance() {
        if (instance == null) {
            instance = new MessageViewHolderManager();
        }
        return instance;
    }

    public void registerMessageViewHolder(Class<? extends RecyclerView.ViewHolder> clazz, int sendLayoutRes, int receiveLayoutRes) {
    }
}
