// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMPushManager): the nickname shown in
// push notifications, kept locally.
package com.hyphenate.chat;

public class EMPushManager {
    private String pushNickname;

    /** Fails when no user is logged in, as there is no account to update. */
    public boolean updatePushNickname(String nickname) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return false;
        }
        pushNickname = nickname;
        return true;
    }
}
