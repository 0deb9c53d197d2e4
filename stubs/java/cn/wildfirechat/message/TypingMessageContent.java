// Stand-in for the IM client's TypingMessageContent (cn.wildfirechat.message, not published): the
// "user is typing" notice, with its kind of input (the app passes 1 when
// a voice recording starts).
package cn.wildfirechat.message;

public class TypingMessageContent {
    private final int typingType;

    public TypingMessageContent(int typingType) {
        this.typingType = typingType;
    }

    public int getTypingType() {
        return typingType;
    }
}
