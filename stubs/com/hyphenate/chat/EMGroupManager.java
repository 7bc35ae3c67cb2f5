// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager): the groups known on the
// device. Without the chat service no group is joined, so the list stays empty.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private final List<EMGroup> groups = new ArrayList<>();

    /** Loads the groups kept on the device; the stand-in keeps them in memory only. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups);
    }
}
