// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager): the local conversations.
// No messages arrive without the chat service, so the store starts and stays empty.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    /** Loads the conversations kept on the device; the stand-in keeps them in memory only. */
    public void loadAllConversations() {
    }

    /** The conversation with this user or group, or null when there is none. */
    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
