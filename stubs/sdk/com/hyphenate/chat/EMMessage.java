// Stand-in for the Hyphenate chat SDK's EMMessage (the real SDK is not served by any registry).
package com.hyphenate.chat;

/**
 * 一条聊天消息。这个替身只有文字消息。
 */
public class EMMessage {

    public enum Type {
        TXT
    }

    private final Type type;
    private final String from;
    private final String to;
    private final String text;

    private EMMessage(Type type, String from, String to, String text) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /**
     * 以当前登录的用户为发送者，发往 to（聊天室 id）的文字消息。
     */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(Type.TXT, EMClient.getInstance().getCurrentUser(), to, text);
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
