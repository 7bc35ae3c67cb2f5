/*
 * Covers the main screen's four tabs from login onward. Each test logs in through the base
 * helpers, follows the activities that get started, and polls with waitUntil until loads from the
 * test server settle. openTab, shownTab and rows are the shared steps. Tests read texts with the
 * text helper and change server tables to make new data appear. The assertions pin exact texts and
 * counts from the seeded data, so changing that data or a layout id means changing these checks
 * too.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.AboutActivity;
import com.bradeno.park.ui.CarMessageActivity;
import com.bradeno.park.ui.ChangePassWordActivity;
import com.bradeno.park.ui.DataMessageActivity;
import com.bradeno.park.ui.EditUserInformationActivity;
import com.bradeno.park.ui.ImageViewActivity;
import com.bradeno.park.ui.LoginActivity;
import com.bradeno.park.ui.MainActivity;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.ui.RemoteOpenActivity;
import com.bradeno.park.ui.UserSettingModuleActivity;
import com.bradeno.park.ui.WarnMessageActivity;

import com.google.gson.JsonParser;
import com.ice.lib.ICELibTest;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import uk.co.senab.photoview.PhotoView;

/** The main screen's tabs: dashboard, services, messages, my page. */
public class MainTest extends ParkTestBase {

    /** Logs in, opens the main screen and switches to the tab of the given radio button. */
    private static MainActivity openTab(String userName, String password, int tab) {
        // The login screen finishing marks the point where the main screen has been started.
        LoginActivity login = login(userName, password);
        waitUntil(() -> login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        main.findViewById(tab).performClick();
        // Idles the main looper so the fragment change from the radio click has run before callers
        // look up the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static MainActivity openTab(String userName, int tab) {
        // Uses the password the seeded users log in with unless a test has changed it.
        return openTab(userName, "123456", tab);
    }

    /** The view of the tab now shown. */
    private static View shownTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Several tab fragments may be attached; only the visible one is returned, and a test
            // with none visible fails at once.
            if (tab.isVisible()) {
                return tab.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The list's rows once the screen has loaded the given number. */
    private static ListView rows(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.vLvAbnormal);
        // Polls until the adapter holds exactly count rows, so a list that loads more or fewer
        // rows never passes.
        waitUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void manualGateMessagesShowNewestFirstAndOpenTheirPhoto() throws Exception {
        MainActivity main = openTab("admin", R.id.vRbMessage);
        shownTab(main).findViewById(R.id.ll_car_message).performClick();
        CarMessageActivity messages = follow(main, CarMessageActivity.class);
        assertEquals("手动开闸消息", text(messages.getWindow().getDecorView(), R.id.tvText));
        ListView list = rows(messages, 3);
        // Row 0 is built straight from the adapter, outside the list's layout, to read the newest
        // message.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("火车站停车场", text(newest, R.id.vTvParkName));
        assertEquals("北门入口", text(newest, R.id.vTvGateTitle));
        assertEquals("2026/12/02 17:40:05", text(newest, R.id.vTvTime));
        // This row shows no image link; its photo is reached through the out-image view instead.
        assertEquals(View.GONE, newest.findViewById(R.id.vTvImage).getVisibility());

        // the gate camera has uploaded the photo the message names
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/oss/gate/m2-photo.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // A 7 by 5 image is uploaded so the photo screen's bitmap can be recognised later by
            // its width of 7.
            ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        assertEquals(200, put.getResponseCode());
        newest.findViewById(R.id.vTvOutImage).performClick();
        ImageViewActivity photo = follow(messages, ImageViewActivity.class);
        PhotoView view = photo.findViewById(R.id.vPhotoView);
        // The image loads asynchronously; the check passes only once the PhotoView holds a bitmap
        // of the uploaded width.
        waitUntil(() -> {
            Drawable shown = view.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 7;
        });
    }

    @Test
    public void alarmMessagesShowTheAgentsParkAlarms() {
        MainActivity main = openTab("admin", R.id.vRbMessage);
        shownTab(main).findViewById(R.id.ll_warn_message).performClick();
        WarnMessageActivity alarms = follow(main, WarnMessageActivity.class);
        ListView list = rows(alarms, 3);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("中心广场停车场东门道闸离线超过30分钟", text(newest, R.id.vTvMessage));
        assertEquals("2026/12/02 06:30:00", text(newest, R.id.vTvTime));
    }

    @Test
    public void aParkUserSeesOnlyItsParksMessages() {
        // A park user gets only its own parks' entries: one gate message and two alarms, against
        // three of each for the admin.
        MainActivity main = openTab("parkuser", R.id.vRbMessage);
        shownTab(main).findViewById(R.id.ll_car_message).performClick();
        ListView gate = rows(follow(main, CarMessageActivity.class), 1);
        assertEquals("东门出口", text(gate.getAdapter().getView(0, null, gate), R.id.vTvGateTitle));
        shownTab(main).findViewById(R.id.ll_warn_message).performClick();
        // rows both waits for and checks the count, so its return value is not needed here.
        rows(follow(main, WarnMessageActivity.class), 2);
    }

    @Test
    public void dataAnomalyMessagesOpenWithTheirTitle() {
        MainActivity main = openTab("admin", R.id.vRbMessage);
        shownTab(main).findViewById(R.id.ll_data_message).performClick();
        DataMessageActivity data = follow(main, DataMessageActivity.class);
        assertEquals("数据异常消息", text(data.getWindow().getDecorView(), R.id.tvText));
        // The seeded data has no data-anomaly messages, so the list must settle at zero rows.
        rows(data, 0);
    }

    @Test
    public void profileShowsAndAPasswordChangeTakesEffect() {
        MainActivity main = openTab("admin", R.id.vRbMy);
        assertEquals("安泊停车运营有限公司", text(shownTab(main), R.id.vTvUserCompany));
        assertEquals("-", text(shownTab(main), R.id.vTvParkName));
        shownTab(main).findViewById(R.id.vTvUserName).performClick();
        EditUserInformationActivity profile = follow(main, EditUserInformationActivity.class);
        View shown = profile.getWindow().getDecorView();
        // The profile fields load asynchronously, so the test waits for the name before it reads
        // the phone number.
        waitUntil(() -> text(shown, R.id.vTvRealName).equals("王经理"));
        assertEquals("13800000001", text(shown, R.id.vTvPhone));
        profile.findViewById(R.id.llChangePassword).performClick();
        ChangePassWordActivity change = follow(profile, ChangePassWordActivity.class);
        // Three submissions follow in turn: empty fields, mismatched entries, then matching ones;
        // only the last one succeeds and closes the screen.
        change.findViewById(R.id.ll_sure_password).performClick();
        assertEquals("请输入要修改的密码", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) change.findViewById(R.id.et_again_password)).setText("654322");
        change.findViewById(R.id.ll_sure_password).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_again_password)).setText("654321");
        change.findViewById(R.id.ll_sure_password).performClick();
        waitUntil(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // After the change the old password must fail and the new one must open the main screen,
        // which shows the change reached the server.
        LoginActivity old = login("admin", "123456");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        openTab("admin", "654321", R.id.vRbMy);
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewerVersion() {
        MainActivity main = openTab("admin", R.id.vRbMy);
        shownTab(main).findViewById(R.id.vTvMenuUpdate).performClick();
        // With no newer entry the check reports the latest version. Adding a row with version
        // number 2 to the versions table then makes a newer version available.
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        server.table("versions").add(JsonParser.parseString("{versionApp: '01', versionChanel: '00', versionVersionNo: 2,"
                + " versionUpdateUrl: 'https://download.example.com/park/park-2.0.apk'}"));
        shownTab(main).findViewById(R.id.vTvMenuUpdate).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog must start a view of the download address stored in the new row.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://download.example.com/park/park-2.0.apk",
                shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aboutOpensAndLogOutReturnsToTheLoginScreen() {
        MainActivity main = openTab("admin", R.id.vRbMy);
        shownTab(main).findViewById(R.id.vTvMenuAbout).performClick();
        follow(main, AboutActivity.class);
        // Quitting must start the login screen, finish the main screen and clear the kept user.
        shownTab(main).findViewById(R.id.vTvMenuQuit).performClick();
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(SharedPreferencesUtils.getInstance(main).getObjectFromShare(UserModel.class));
    }

    @Test
    public void dashboardShowsTheAgentsDayAndAParkCardOpensItsOverview() {
        MainActivity main = openTab("admin", R.id.vRbHome);
        View home = shownTab(main);
        String yuan = main.getString(R.string.text_unit_rmb);
        ViewPager parks = home.findViewById(R.id.viewpager);
        // Waits for all three parks, at least one built page and the toll counts, because these
        // fill in asynchronously.
        waitUntil(() -> parks.getAdapter().getCount() == 3 && parks.getChildCount() > 0 && !text(home, R.id.vTvTollSumNumber).isEmpty());
        assertEquals("(3)", text(home, R.id.vTvParkNumber));
        // Amounts have two decimals followed by the currency unit from resources. Today's total of
        // 321.00 equals the park income of 41.00 plus the member income of 280.00.
        assertEquals("321.00" + yuan, text(home, R.id.vTvTodayIncome));
        assertEquals("41.00" + yuan, text(home, R.id.vTvTodayParkIncome));
        assertEquals("280.00" + yuan, text(home, R.id.vTvTodayMemberIncome));
        assertEquals("1", text(home, R.id.vTvMemberParkingNumber));
        assertEquals("2", text(home, R.id.vTvMemberAddNumber));
        assertEquals("5", text(home, R.id.vTvMemberSumNumber));
        assertEquals("2", text(home, R.id.vTvTollWorkingNumber));
        assertEquals("3", text(home, R.id.vTvTollSumNumber));
        // The pager's first child is read as the first park card.
        View card = parks.getChildAt(0);
        assertEquals("中心广场停车场", text(card, R.id.vTvParkName));
        assertEquals("已停车  3个", text(card, R.id.vTvEmploy));
        assertEquals("今日收入   35.00" + yuan, text(card, R.id.vTvTodayIncomeShow));
        card.performClick();
        View overview = follow(main, ParkInfoActivity.class).getWindow().getDecorView();
        // The overview opened from the card must show the same 35.00 income for today as the card.
        waitUntil(() -> ("35.00" + yuan).equals(text(overview, R.id.vTvTodayParkIncome)));

        addParks(); // twelve parks come in one page; a pull-up finds no more and keeps them
        View refresh = home.findViewById(R.id.vPrRefresh);
        // Dragging the refresh view reloads the list. The wait also requires the refresh to have
        // ended before the next pull.
        ICELibTest.drag(refresh, 10, 400);
        waitUntil(() -> parks.getAdapter().getCount() == 12 && !((PullToRefreshScrollView) refresh).isRefreshing());
        // Clears earlier toasts so that the no-more-data toast is the one the next wait sees.
        ShadowToast.reset();
        pullUp(refresh);
        waitUntil(() -> main.getString(R.string.text_not_load_data).equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at twelve, so a pull-up that finds nothing must neither drop nor
        // duplicate parks.
        assertEquals(12, parks.getAdapter().getCount());

        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get(); // the restored tab is shown, not a second one
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theMainScreenWithoutASavedLoginGoesBackToTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no kept user the screen sends itself back to login; idling the looper lets that
        // happen.
        shadowOf(Looper.getMainLooper()).idle();
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void serviceGridShowsTheUsersModulesAndAModuleOpensItsScreen() {
        MainActivity main = openTab("admin", R.id.vRbService);
        RecyclerView grid = shownTab(main).findViewById(R.id.recyclerview);
        // The grid builds one child per module, and seven are expected for this user.
        waitUntil(() -> grid.getChildCount() == 7);
        assertEquals("车场管理", text(grid.getChildAt(0), R.id.tv_name));
        assertEquals("远程开闸", text(grid.getChildAt(3), R.id.tv_name));
        grid.getChildAt(0).performClick();
        Intent parkModules = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSettingModuleActivity.class.getName(), parkModules.getComponent().getClassName());
        // The park-management item starts the module settings screen with its id in the moduleId
        // extra, while the remote-open item starts its own screen.
        assertEquals("1001", parkModules.getStringExtra("moduleId"));
        grid.getChildAt(3).performClick();
        assertEquals(RemoteOpenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutARootModuleIsAskedToLogInAgain() {
        // Removing the first modules row, which this test treats as the user's root module, must
        // make the service tab ask for a new login.
        server.table("modules").remove(0);
        openTab("admin", R.id.vRbService);
        assertEquals("用户数据错误,请重新登录!", ShadowToast.getTextOfLatestToast());
    }
}
