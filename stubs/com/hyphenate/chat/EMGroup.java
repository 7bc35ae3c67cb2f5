// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroup): a chat group the user joined.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

}
