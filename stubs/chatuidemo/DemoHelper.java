// Stand-in for the Hyphenate demo UI (chatuidemo.DemoHelper): the app's chat entry point. The chat
// service is not rebuilt; the login state is the one EMClient records locally.
package chatuidemo;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import chatuidemo.parse.UserProfileManager;

public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private Context appContext;
    private String currentUserName;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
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
