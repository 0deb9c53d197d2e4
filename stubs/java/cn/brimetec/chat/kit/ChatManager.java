// Stand-in for the IM client that the IM kit wraps (not to be had here): connects to the stand-in
// IM server (ImServer) with a user id and token and then holds that user, reading the user's
// conversations and contacts from the server.
package cn.brimetec.chat.kit;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    private String userId;

    /** Connects as the user; true when the server took the token (the user is then held). */
    public boolean connect(String userId, String token) {
        if (ImServer.get().checkToken(userId, token)) {
            this.userId = userId;
            return true;
        }
        this.userId = null;
        return false;
    }

    /** The connected user's id, or null when not connected. */
    public String getUserId() {
        return userId;
    }

    /** The connected user's conversations, the latest first (empty when not connected). */
    public List<ImServer.Conversation> getConversationList() {
        return userId == null ? new ArrayList<>() : ImServer.get().conversationsOf(userId);
    }

    /** The connected user's contacts (empty when not connected). */
    public List<ImServer.User> getMyFriendList() {
        return userId == null ? new ArrayList<>() : ImServer.get().contactsOf(userId);
    }
}
