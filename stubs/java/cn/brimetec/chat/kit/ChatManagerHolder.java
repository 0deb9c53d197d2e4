// Stand-in for the IM kit's ChatManagerHolder (the kit is not published): the kit's one IM client,
// set by WfcUIKit.init.
package cn.brimetec.chat.kit;

public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
