// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMConversation): one chat's unread count.
package com.hyphenate.chat;

public class EMConversation {
    private int unreadMsgCount;

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
