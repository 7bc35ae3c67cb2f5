/*
 * Drives the park app's screens through Robolectric against the fake server from ParkTestBase,
 * checking both what the screens show and what ends up in the server's tables. Most tests start in
 * openXy, which logs in, follows the login screen into the second home screen and selects a tab.
 * From there, rows waits for the list to reach an exact size, click opens a row, and follow picks
 * up the screen that was started. The server tables are shared, seeded state, so tests that change
 * a record read it back through record to see the change.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bradeno.park.ui.AboutActivity;
import com.bradeno.park.ui.LoginActivity;
import com.bradeno.park.ui.OperatorsActivity;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.ui.XyAddApplyActivity;
import com.bradeno.park.ui.XyApplyDetailActivity;
import com.bradeno.park.ui.XyApprovalDetailActivity;
import com.bradeno.park.ui.XyApprovalHisActivity;
import com.bradeno.park.ui.XyMainActivity;
import com.bradeno.park.ui.XyVisitorDetailActivity;
import com.bradeno.park.ui.XyVisitorHisActivity;
import com.bradeno.park.widget.DateTimeView;
import com.google.gson.JsonObject;
import com.ice.lib.ICELibTest;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.widget.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.LocalDate;

/** The second home screen, the older home screen and their side menus. */
public class XyTest extends ParkTestBase {

    /** Logs in on the login screen, which opens the second home screen, and taps the tab of the given radio button. */
    private static ActivityController<XyMainActivity> openXy(String userName, int tab) {
        // The login screen must finish before its next started activity is read; reading earlier
        // would find no intent.
        LoginActivity login = login(userName, "123456");
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(XyMainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the intent the login screen started, so it gets whatever
        // extras login put there rather than an empty intent.
        ActivityController<XyMainActivity> main = Robolectric.buildActivity(XyMainActivity.class, next).setup();
        main.get().findViewById(tab).performClick();
        waitUntil(() -> true);
        return main;
    }

    /** The list once it shows the given number of rows. */
    private static ListView rows(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.vLv);
        // Waits for an exact count, not a minimum, so a list that is still loading or has extra
        // rows keeps the wait going; a count of 0 waits for an adapter that is present but empty.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static void click(ListView list, int position) {
        // The position is passed as both the position and the row id.
        list.performItemClick(row(list, position), position, position);
    }

    private static JsonObject record(String id) {
        return server.find("carRecords", "id", id);
    }

    @Test
    public void vehicleRequestIsAddedListedAndCancelled() {
        ActivityController<XyMainActivity> main = openXy("xyuser", R.id.vRbApply);
        assertEquals("用车申请", text(main.get().getWindow().getDecorView(), R.id.vTvTitle));
        ListView list = rows(main.get(), 4);
        assertEquals("浙A12345", text(row(list, 0), R.id.vTvCarId));
        assertEquals("待审批", text(row(list, 0), R.id.vTvStatus));

        main.get().findViewById(R.id.fab).performClick();
        XyAddApplyActivity add = follow(main.get(), XyAddApplyActivity.class);
        ((EditText) add.findViewById(R.id.vEtCarno)).setText("浙A88888");
        ((EditText) add.findViewById(R.id.vEtDriver)).setText("赵员工");
        ((EditText) add.findViewById(R.id.vEtReason)).setText("机场接人");
        ((DateTimeView) add.findViewById(R.id.vDtvBegin)).setTime(8, 0);
        ((DateTimeView) add.findViewById(R.id.vDtvEnd)).setTime(20, 30);
        add.findViewById(R.id.vDtvEnd).findViewById(R.id.vBtnDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // the calendar lists the months from February 1970 on, and tomorrow's among them
        DatePicker months = find(picker.getWindow().getDecorView(), DatePicker.class);
        // This maps a month to its row, with February 1970 as row 0: (1970−1970)*12+2−2 = 0, and
        // January of the next year gives 1*12+1−2 = 11. The assertion holds when tomorrow's month
        // falls inside the list the picker offers.
        assertTrue((tomorrow.getYear() - 1970) * 12 + tomorrow.getMonthValue() - 2 < months.getAdapter().getCount());
        // The month is passed one lower than LocalDate's 1-based month, in day, month, year order.
        picker.date(tomorrow.getDayOfMonth(), tomorrow.getMonthValue() - 1, tomorrow.getYear());
        picker.findViewById(Dialog.ACTION_POSITIVE).performClick();
        add.findViewById(R.id.vBtnSubmit).performClick();
        waitUntil(add::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the main screen makes it load the list again, and the new request
        // then appears as a fifth row.
        main.pause().resume();
        list = rows(main.get(), 5);
        assertEquals("浙A88888", text(row(list, 0), R.id.vTvCarId));
        // LocalDate prints as year-month-day, so this also checks how the screen formats the
        // chosen end date.
        assertEquals("还车：" + tomorrow + " 20:30", text(row(list, 0), R.id.vTvEndTime));
        click(list, 0);
        XyApplyDetailActivity detail = follow(main.get(), XyApplyDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vBtnCancle).getVisibility());
        detail.findViewById(R.id.vBtnCancle).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已取消申请", ShadowToast.getTextOfLatestToast());
        // The request submitted above is stored as r9, and cancelling it leaves that record with
        // status 08.
        assertEquals("08", record("r9").get("recordApprovalStatus").getAsString());
    }

    @Test
    public void approverApprovesAndRejectsAndTheHistoryShowsIt() {
        // A copy of r1 with its own id, plate and a later creation time gives the approver a
        // second pending request. Row 0 shows this copy, so it is listed before r1.
        JsonObject second = record("r1").deepCopy();
        second.addProperty("id", "r9");
        second.addProperty("recordCarno", "浙A99999");
        second.addProperty("recordCtimeView", "20261213100000");
        server.table("carRecords").add(second);
        // The approver account opens straight on the approval tab.
        ActivityController<XyMainActivity> main = openXy("xyleader", R.id.vRbApproval);
        ListView list = rows(main.get(), 2);
        assertEquals("浙A99999", text(row(list, 0), R.id.vTvCarId));
        assertEquals("申请人：赵员工", text(row(list, 1), R.id.vTvApplicant));

        click(list, 0);
        XyApprovalDetailActivity detail = follow(main.get(), XyApprovalDetailActivity.class);
        detail.findViewById(R.id.vIvAgree).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        click(list, 1);
        detail = follow(main.get(), XyApprovalDetailActivity.class);
        detail.findViewById(R.id.vIvDisagree).performClick();
        waitUntil(detail::isFinishing);
        // Rejecting r1 stores status 03 and also records who decided it.
        assertEquals("03", record("r1").get("recordApprovalStatus").getAsString());
        assertEquals("钱主任", record("r1").get("recordApprovalUsername").getAsString());

        main.pause().resume();
        // With both requests decided, the approval list reloads empty.
        rows(main.get(), 0);
        main.get().findViewById(R.id.vBtnFunction).performClick();
        XyApprovalHisActivity history = follow(main.get(), XyApprovalHisActivity.class);
        // The history shows four rows, and the request just approved is first.
        list = rows(history, 4);
        assertEquals("浙A99999", text(row(list, 0), R.id.vTvCarId));
        assertEquals("审批通过", text(row(list, 0), R.id.vTvStatus));
        assertEquals("审批拒绝", text(row(list, 1), R.id.vTvStatus));
        click(list, 1);
        XyApprovalDetailActivity decided = follow(history, XyApprovalDetailActivity.class);
        // A request that has already been decided opens without the agree and disagree controls.
        assertEquals(View.GONE, decided.findViewById(R.id.vLlAgree).getVisibility());
    }

    @Test
    public void visitorIsLetInThenOutAndTheHistoryShowsIt() {
        ActivityController<XyMainActivity> main = openXy("xyleader", R.id.vRbVisitor);
        assertEquals("来访车辆", text(main.get().getWindow().getDecorView(), R.id.vTvTitle));
        ListView list = rows(main.get(), 2);
        assertEquals("浙B11111", text(row(list, 0), R.id.vTvCarId));
        assertEquals("进场", text(row(list, 0), R.id.vTvType));
        assertEquals("出场", text(row(list, 1), R.id.vTvType));

        // The row's own action button changes the record without opening the detail screen. The
        // wait needs all three conditions: the status is 04, there are still two rows, and the
        // first row now shows the exit type.
        row(list, 0).findViewById(R.id.vTvApplyAction).performClick();
        waitUntil(() -> "04".equals(record("v1").get("recordApprovalStatus").getAsString())
                && list.getAdapter().getCount() == 2 && "出场".equals(text(row(list, 0), R.id.vTvType)));
        click(list, 0);
        XyVisitorDetailActivity detail = follow(main.get(), XyVisitorDetailActivity.class);
        ListView rowsOfDetail = detail.findViewById(R.id.vLv);
        // Row 6 of the detail list is the status line.
        assertEquals("允许进场", text(row(rowsOfDetail, 6), R.id.vTvValue));
        detail.findViewById(R.id.vIvAgree).performClick();
        waitUntil(detail::isFinishing);
        // Agreeing moves v1 on from 04 to 05.
        assertEquals("05", record("v1").get("recordApprovalStatus").getAsString());

        main.pause().resume();
        // Once v1 has been let out, it leaves the pending list and one row remains.
        rows(main.get(), 1);
        main.get().findViewById(R.id.vBtnFunction).performClick();
        XyVisitorHisActivity history = follow(main.get(), XyVisitorHisActivity.class);
        ListView his = rows(history, 3);
        assertEquals("浙B11111", text(row(his, 0), R.id.vTvCarId));
        assertEquals("允许出场", text(row(his, 0), R.id.vTvStatus));
    }

    @Test
    public void homeShowsNoticesAndNewsAndTheSideMenuOpensAboutAndQuits() {
        ActivityController<XyMainActivity> main = openXy("xyuser", R.id.vRbHome);
        ListView notices = main.get().findViewById(R.id.vLvNotice);
        ListView news = main.get().findViewById(R.id.vLvNews);
        // The notice and news lists load separately, so the wait covers both counts.
        waitUntil(() -> notices.getAdapter().getCount() == 3 && news.getAdapter().getCount() == 4);
        assertEquals("借出【浙A23456】", text(row(notices, 0), R.id.vTvContent));
        assertEquals("车辆申请", text(row(news, 0), R.id.vTvMsgType));
        assertEquals("钱主任", text(row(news, 1), R.id.vTvName));

        // The return button opens the side menu, and the user name is read from the menu.
        main.get().findViewById(R.id.vBtnReturn).performClick();
        assertEquals("xyuser", text(main.get().getWindow().getDecorView(), R.id.vTvName));
        main.get().findViewById(R.id.vTvMenuAbout).performClick();
        AboutActivity about = follow(main.get(), AboutActivity.class);
        assertEquals("版本号：1.0", text(about.getWindow().getDecorView(), R.id.vTvRelease));

        // Quitting asks first; only the dialog's positive button ends the app.
        main.get().findViewById(R.id.vTvMenuQuit).performClick();
        Dialog confirm = (Dialog) ShadowDialog.getLatestDialog();
        assertTrue(exits(() -> {
            confirm.findViewById(Dialog.ACTION_POSITIVE).performClick();
            // This condition never holds, so the only way out is the exit, which throws
            // SecurityException, or whatever waitUntil does when its limit runs out.
            waitUntil(() -> false);
        }));
        // On the way out, the app tells the server to unregister the device.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("/user/destory/equip")));
    }

    /** The first view of the type under the root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first and checks the root before its children, so a matching
        // ancestor is returned before any match below it; it returns null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the action and tells whether it ended the app (System.exit), which here only throws. */
    private static boolean exits(Runnable action) {
        // The manager already installed is put back in finally, so later tests never run under
        // this one.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turning exit into an exception stops the test JVM from quitting and gives exits
                // its true result.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Returning normally means the action never reached exit.
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void aNewRequestNeedsEveryFieldAndAnEndAfterItsStart() {
        // Logging in without the login screen leaves the add screen to be built directly.
        loginAs("xyuser", "123456");
        XyAddApplyActivity add = Robolectric.buildActivity(XyAddApplyActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.vEtCarno)).setText("浙A88888");
        ((EditText) add.findViewById(R.id.vEtReason)).setText("机场接人");
        add.findViewById(R.id.vBtnSubmit).performClick();
        // With the driver empty, submitting stops at the field check.
        assertEquals("请填写车牌号、驾驶员和用车事由", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.vEtDriver)).setText("赵员工");
        ((DateTimeView) add.findViewById(R.id.vDtvBegin)).setTime(18, 0);
        ((DateTimeView) add.findViewById(R.id.vDtvEnd)).setTime(9, 0);
        add.findViewById(R.id.vBtnSubmit).performClick();
        // Once every field is filled, an end of 9:00 against a start of 18:00 fails the time-order
        // check.
        assertEquals("结束时间须晚于起始时间", ShadowToast.getTextOfLatestToast());
        // Neither failed submit added a record, and the screen stays open for another try.
        assertEquals(8, server.table("carRecords").size());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aRequestDecidedMeanwhileCanNoLongerBeCancelled() {
        ActivityController<XyMainActivity> main = openXy("xyuser", R.id.vRbApply);
        click(rows(main.get(), 4), 0);
        XyApplyDetailActivity detail = follow(main.get(), XyApplyDetailActivity.class);
        // The record changes on the server after the detail screen has opened, so the screen still
        // shows the old state.
        record("r1").addProperty("recordApprovalStatus", "02");
        detail.findViewById(R.id.vBtnCancle).performClick();
        // The screen checks with the server before cancelling. It refuses with a toast, stays open
        // and leaves the status as it was.
        waitUntil(() -> "该申请状态已变更，不能再办理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.isFinishing());
        assertEquals("02", record("r1").get("recordApprovalStatus").getAsString());
    }

    @Test
    public void operatorsHomeShowsTheSeededDashboardAndOpensAPark() {
        loginAs("admin", "123456");
        OperatorsActivity home = Robolectric.buildActivity(OperatorsActivity.class).setup().get();
        View v = home.getWindow().getDecorView();
        GridView parks = home.findViewById(R.id.vGvParkList);
        // The wait also needs the toll total text, because the dashboard figures and the park grid
        // load separately.
        waitUntil(() -> parks.getAdapter().getCount() == 3 && !text(v, R.id.vTvTollSumNumber).isEmpty());
        String yuan = home.getString(R.string.text_unit_rmb);
        // Amounts show two decimals followed by the currency unit from resources; today's 321.00
        // is the 41.00 from parks plus the 280.00 from members.
        assertEquals("321.00" + yuan, text(v, R.id.vTvTodayIncome));
        assertEquals("41.00" + yuan, text(v, R.id.vTvTodayParkIncome));
        assertEquals("280.00" + yuan, text(v, R.id.vTvTodayMemberIncome));
        assertEquals("5", text(v, R.id.vTvMemberSumNumber));
        assertEquals("2", text(v, R.id.vTvTollWorkingNumber));
        assertEquals("3/3", text(v, R.id.vTvParkNumber));
        // A pull-down starting at 10 and ending at 400 reloads the first page.
        addParks(); // twelve parks come in one page; a pull-up finds no more
        ICELibTest.drag(home.findViewById(R.id.vPrRefresh), 10, 400);
        waitUntil(() -> parks.getAdapter().getCount() == 12);
        // Clearing the toast means the check below can only pass on a toast raised by this
        // pull-up.
        ShadowToast.reset();
        // The pull-up begins only after the pull-down's refresh has finished.
        waitUntil(() -> !((PullToRefreshScrollView) home.findViewById(R.id.vPrRefresh)).isRefreshing());
        pullUp(home.findViewById(R.id.vPrRefresh));
        waitUntil(() -> home.getString(R.string.text_not_load_data).equals(ShadowToast.getTextOfLatestToast()));
        // The pull-up found nothing new, and the grid still holds twelve parks.
        assertEquals(12, parks.getAdapter().getCount());
        parks.performItemClick(parks.getAdapter().getView(0, null, parks), 0, 0);
        Intent park = shadowOf(home).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class.getName(), park.getComponent().getClassName());
        // Tapping a park passes the first seeded park's id as tag_park_id.
        assertEquals(server.table("parks").get(0).getAsJsonObject().get("parkId").getAsString(), park.getStringExtra("tag_park_id"));
    }

    @Test
    public void updateCheckOffersANewerVersionOnlyWhenTheServerHasOne() {
        loginAs("admin", "123456");
        OperatorsActivity home = Robolectric.buildActivity(OperatorsActivity.class).setup().get();
        JsonObject release = server.table("versions").get(0).getAsJsonObject();
        // With the server's version equal to the installed one, there is nothing to offer.
        release.addProperty("versionVersionNo", MyApplication.getVersionCode());
        home.findViewById(R.id.vTvMenuUpdate).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Only the toast appears, and no dialog is shown.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // A server version one higher than the installed one makes the check offer an update.
        release.addProperty("versionVersionNo", MyApplication.getVersionCode() + 1);
        home.findViewById(R.id.vTvMenuUpdate).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        // Accepting the update opens the server's download link in a view intent.
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(release.get("versionUpdateUrl").getAsString(), download.getDataString());
    }
}
