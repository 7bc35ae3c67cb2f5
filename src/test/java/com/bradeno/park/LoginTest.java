/*
 * Drives LoginActivity through the base class's login helper, whose third argument is the terms
 * box, as the refused-terms test shows. Each test checks where an attempt leads: the next started
 * activity, toasts, the kept user and the server's request log. A successful attempt needs its
 * runtime permission request answered first, which grant does; started then waits for the activity
 * the login opens. A failed or refused attempt must start nothing and keep no user.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.LoginActivity;
import com.bradeno.park.ui.MainActivity;
import com.bradeno.park.ui.MiandActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ParkTestBase {

    /** Answers the permission request that the click made, as the user granting it. */
    private static void grant(LoginActivity login) {
        // Takes the permissions from the last request, so it must be called after the click that
        // made that request.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        shadowOf(login.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission is
        // reported as granted.
        int[] results = new int[asked.length];
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, asked, results);
        shadowOf(login).getNextStartedActivity(); // the permission dialog's own screen
    }

    private static String started(LoginActivity login) {
        // Login finishes asynchronously, so this polls with peek, which leaves the intent in
        // place, and then takes it with get.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void seededUserLogsInAfterGrantingPermissionsAndIsKept() {
        LoginActivity login = login("admin", "123456", true);
        grant(login);
        assertEquals(MainActivity.class.getName(), started(login));
        UserModel kept = SharedPreferencesUtils.getInstance(login).getObjectFromShare(UserModel.class);
        assertEquals("u1", kept.getUserId());
        assertEquals(3, kept.getParkNum());
        assertEquals("u1", MyApplication.user.getUserId());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get(); // password not remembered
        // The user name is filled in from the kept login, while the password field stays empty.
        assertEquals("admin", ((TextView) again.findViewById(R.id.vEtName)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.vEtPassword)).getText().toString());
    }

    @Test
    public void userWithChatAccountAlsoLogsIntoChat() {
        LoginActivity login = login("chat", "park2024", true);
        grant(login);
        assertEquals(MainActivity.class.getName(), started(login));
        // A user whose record carries a chat account must also be signed in to the chat client
        // under that account's name.
        assertEquals("im_chat", EMClient.getInstance().getCurrentUser());
        // Signs out again so the chat client's global state does not carry into other tests; the
        // result of the call is ignored.
        EMClient.getInstance().logout(true, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    @Test
    public void wrongPasswordShowsServerMessageAndKeepsNoUser() {
        LoginActivity login = login("admin", "wrong", true);
        grant(login);
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses the password, no activity may start and nothing may be kept.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPreferencesUtils.getInstance(login).getObjectFromShare(UserModel.class));
    }

    @Test
    public void emptyFieldsAndUntickedTermsAreRefused() {
        LoginActivity login = login("admin", "", true);
        grant(login);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        login = login("admin", "123456", false);
        assertEquals("请仔细阅读相关条款并同意", ShadowToast.getTextOfLatestToast());
        // With the terms unticked no permission is requested, and neither attempt in this test may
        // reach the server.
        assertNull(shadowOf(login).getLastRequestedPermission());
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void agreementLinksOpenAgreementAndPrivacyPolicy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] links = {R.id.tv_user_agreement, R.id.tv_user_agreement_1};
        int[] texts = {R.string.content_user_agreement, R.string.content_privacy_policy};
        for (int type = 0; type < 2; type++) {
            // Each round resumes the screen before clicking, as if it had come back from the
            // previous link.
            login.onResume();
            login.findViewById(links[type]).performClick();
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(MiandActivity.class.getName(), intent.getComponent().getClassName());
            // The Type extra picks the text: 0 for the user agreement, 1 for the privacy policy.
            assertEquals(type, intent.getIntExtra("Type", -1));
            MiandActivity miand = Robolectric.buildActivity(MiandActivity.class, intent).setup().get();
            assertEquals(miand.getString(texts[type]), ((TextView) miand.findViewById(R.id.vTvContent)).getText().toString());
        }
    }
}
