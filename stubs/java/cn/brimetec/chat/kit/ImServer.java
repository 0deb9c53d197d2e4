// Stand-in for the servers behind the IM kit (its app server and its IM server; neither can be had
// here): one in-memory server. The app-server side answers the calls AppService makes with the JSON
// body the real server would send ({"code":0,"message":...,"result":...}); the IM side checks the
// tokens that ChatManager connects with and holds the users, their messages and the favourite
// conferences. A verification-code login registers the account on first use; with no SMS gateway
// the server takes its fixed test code. Tests and start examples seed conferences and messages with
// addFavConference and sendMessage.
package cn.brimetec.chat.kit;

import cn.brimetec.chat.kit.voip.conference.model.ConferenceInfo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImServer {
    /** The verification code the server takes in place of one sent by SMS. */
    private static final String TEST_CODE = "66666";

    private static final ImServer INSTANCE = new ImServer();

    public static ImServer get() {
        return INSTANCE;
    }

    /** A user of the IM server. */
    public static final class User {
        public final String userId;
        public final String account;

        User(String userId, String account) {
            this.userId = userId;
            this.account = account;
        }
    }

    /** A one-to-one conversation as one of its two users sees it. */
    public static final class Conversation {
        public final User target;
        public String lastMessage;

        Conversation(User target) {
            this.target = target;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> usersByAccount = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** userId -> (target userId -> conversation), latest first when listed. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** account -> favourite conferences. */
    private final Map<String, List<ConferenceInfo>> favConferences = new HashMap<>();

    private ImServer() {
    }

    private User userOf(String account) {
        User user = usersByAccount.get(account);
        if (user == null) {
            user = new User(UUID.randomUUID().toString().replace("-", "").substring(0, 12), account);
            usersByAccount.put(account, user);
        }
        return user;
    }

    // ---- app server ----

    /** POST /login: signs the account in with a verification code and issues an IM token. */
    public synchronized String smsLogin(String mobile, String code) {
        JsonObject body = new JsonObject();
        if (mobile == null || mobile.isEmpty()) {
            body.addProperty("code", 2);
            body.addProperty("message", "账号为空");
            return body.toString();
        }
        if (!TEST_CODE.equals(code)) {
            body.addProperty("code", 9);
            body.addProperty("message", "验证码错误");
            return body.toString();
        }
        User user = userOf(mobile);
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        JsonObject result = new JsonObject();
        result.addProperty("userId", user.userId);
        result.addProperty("token", token);
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("result", result);
        return body.toString();
    }

    /** POST /conference/fav_conferences: the favourite conferences of the token's user. */
    public synchronized String favConferences(String token) {
        JsonObject body = new JsonObject();
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            body.addProperty("code", 401);
            body.addProperty("message", "未登录");
            return body.toString();
        }
        JsonArray result = new JsonArray();
        List<ConferenceInfo> list = favConferences.get(user.account);
        if (list != null) {
            for (ConferenceInfo info : list) {
                result.add(gson.toJsonTree(info));
            }
        }
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("result", result);
        return body.toString();
    }

    /** Marks the conference as a favourite of the account (registering the account if new). */
    public synchronized void addFavConference(String account, ConferenceInfo conferenceInfo) {
        userOf(account);
        List<ConferenceInfo> list = favConferences.get(account);
        if (list == null) {
            list = new ArrayList<>();
            favConferences.put(account, list);
        }
        list.add(conferenceInfo);
    }

    /** A conference that any user holds as a favourite, by id; null if none. */
    public synchronized ConferenceInfo findConference(String conferenceId) {
        for (List<ConferenceInfo> list : favConferences.values()) {
            for (ConferenceInfo info : list) {
                if (info.getConferenceId() != null && info.getConferenceId().equals(conferenceId)) {
                    return info;
                }
            }
        }
        return null;
    }

    // ---- IM server ----

    /** True when the token was issued to this user. */
    public synchronized boolean checkToken(String userId, String token) {
        User user = token == null ? null : usersByToken.get(token);
        return user != null && user.userId.equals(userId);
    }

    /** Delivers a text message between two accounts (registering them if new). */
    public synchronized void sendMessage(String fromAccount, String toAccount, String text) {
        User from = userOf(fromAccount);
        User to = userOf(toAccount);
        record(from, to, text);
        record(to, from, text);
    }

    private void record(User owner, User target, String text) {
        Map<String, Conversation> map = conversations.get(owner.userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner.userId, map);
        }
        Conversation conversation = map.remove(target.userId);
        if (conversation == null) {
            conversation = new Conversation(target);
        }
        conversation.lastMessage = text;
        map.put(target.userId, conversation);
    }

    /** The user's conversations, the latest first. */
    public synchronized List<Conversation> conversationsOf(String userId) {
        List<Conversation> list = new ArrayList<>();
        Map<String, Conversation> map = conversations.get(userId);
        if (map != null) {
            for (Conversation conversation : map.values()) {
                list.add(0, conversation);
            }
        }
        return list;
    }

    /** The user's contacts: every other user of the server, in the order they joined. */
    public synchronized List<User> contactsOf(String userId) {
        List<User> list = new ArrayList<>();
        for (User user : usersByAccount.values()) {
            if (!user.userId.equals(userId)) {
                list.add(user);
            }
        }
        return list;
    }
}
