// Stand-in for the Hyphenate chat SDK's EMChatManager (the real SDK is not served by any registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室和消息都只在内存里，按聊天室 id 存放，进程结束即消失。
 */
public class EMChatManager {

    private final Map<String, List<EMMessage>> rooms = new HashMap<>();

    EMChatManager() {
    }

    /**
     * 消息只在内存里，没有要从本地加载的会话。
     */
    public void loadAllConversations() {
    }

    /**
     * 把消息放进它的聊天室（getTo()）。
     */
    public synchronized void sendMessage(EMMessage message) {
        List<EMMessage> messages = rooms.get(message.getTo());
        if (messages == null) {
            messages = new ArrayList<>();
            rooms.put(message.getTo(), messages);
        }
        messages.add(message);
    }

    /**
     * 聊天室里的消息，按发送顺序，返回副本。
     */
    public synchronized List<EMMessage> getMessages(String roomId) {
        List<EMMessage> messages = rooms.get(roomId);
        return messages == null ? new ArrayList<EMMessage>() : new ArrayList<>(messages);
    }
}
