// Stand-in for the IM client's TypingMessageContent (cn.wildfirechat.message, not published): the
// "user is typing" notice, built with its kind of input (the app passes 1 when a voice recording
// starts).
package cn.wildfirechat.message;

public class TypingMessageContent {
    public TypingMessageContent(int typingType) {
    }
}
