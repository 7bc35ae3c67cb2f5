// Stand-in for the Hyphenate demo UI (chatuidemo.DemoHelper): the app's chat entry point. The chat
// service is not rebuilt; the login state is the one EMClient records locally.
package chatuidemo;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import chatuidemo.parse.UserProfileManager;

public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String currentUserName;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    /** The real helper starts the chat SDK here; with no chat service there is nothing to start. */
    public void init(Context context) {
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }
}
