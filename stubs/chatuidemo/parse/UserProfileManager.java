// Stand-in for the Hyphenate demo UI (chatuidemo.parse.UserProfileManager): the logged-in user's
// profile. Without the profile server the nickname is the user name that DemoHelper holds.
package chatuidemo.parse;

import chatuidemo.DemoHelper;

public class UserProfileManager {
    private String currentUserNick;

    public void asyncGetCurrentUserInfo() {
        currentUserNick = DemoHelper.getInstance().getCurrentUserName();
    }
}
