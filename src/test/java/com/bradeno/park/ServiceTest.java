/*
 * Robolectric tests that drive the service screens (module menus, remote gate opening, device
 * monitors, merchant and coupon statistics, end-user lookup, bay monitor and group chat) against
 * an HTTP server whose tables the tests seed, change and inspect. Each test logs in with loginAs,
 * builds an activity, uses waitUntil to wait for its asynchronous loads, and steps to the next
 * screen with follow. Rows are read with text, row and item. Filter screens are opened as
 * SearchActivity, filled in directly, and their result is handed back with answer, which reloads
 * the opener. The shared helpers and the server field come from ParkTestBase.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.bradeno.park.tool.ServerVersion;
import com.bradeno.park.ui.BaseCameraMonitorActivity;
import com.bradeno.park.ui.BussinessListActivity;
import com.bradeno.park.ui.BussinessListDetailsActivity;
import com.bradeno.park.ui.CouponChartActivity;
import com.bradeno.park.ui.CouponChartDetailActivity;
import com.bradeno.park.ui.DeviceMonitorActivity;
import com.bradeno.park.ui.GroupsActivity;
import com.bradeno.park.ui.MeChartManagementActivity;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.ui.ParkMonitorActivity;
import com.bradeno.park.ui.ParkingMonitorActivity;
import com.bradeno.park.ui.ParkingMonitorNextActivity;
import com.bradeno.park.ui.RemoteOpenActivity;
import com.bradeno.park.ui.SearchActivity;
import com.bradeno.park.ui.SentryBoxInfoActivity;
import com.bradeno.park.ui.UserSettingModuleActivity;
import com.bradeno.park.ui.UserViewActivity;
import com.bradeno.park.ui.UserViewDetailsActivity;
import com.bradeno.park.widget.chart.HBarChart;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import chatuidemo.ui.ChatActivity;

/** The service modules against the stand-in server. */
public class ServiceTest extends ParkTestBase {

    /** Robolectric's TabHost shadows keep the tabs out of the TabWidget; with these the real TabHost runs. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * Same for TabSpec: this empty shadow replaces Robolectric's own, so the real TabSpec code
     * runs and the tab contents reach the widget.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Returns the filter screen's answer to the screen that opened it. */
    private static void answer(Activity from, SearchActivity search) {
        // Clicking the search button makes SearchActivity set its result. The intent that from
        // started for a result is then taken from the queue and delivered back with RESULT_OK and
        // that result, as the system does when the screen finishes. from must have started search
        // with startActivityForResult.
        search.findViewById(R.id.tvSearch).performClick();
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /** Opens the drop-down of the filter screen's row (again, until its data has come) and picks row i. */
    private static void choose(View anchor, int i) {
        // Each pass of waitUntil clicks the anchor and compares the latest popup with the one
        // before. If no new popup appeared, the data has not arrived and the pass fails. If the
        // popup's list is shorter than i+1 rows, the anchor is clicked again and the pass fails,
        // so the next pass opens a fresh popup. Drop-downs may use either a ListView or a
        // RecyclerView, so both are handled.
        waitUntil(() -> {
            PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            anchor.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup == before) {
                return false;
            }
            View list = popup.getContentView().findViewById(R.id.list);
            if (list instanceof ListView && ((ListView) list).getAdapter().getCount() > i) {
                ((ListView) list).performItemClick(row((ListView) list, i), i, i);
            } else if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter().getItemCount() > i) {
                item((RecyclerView) list, i).performClick();
            } else {
                anchor.performClick();
                return false;
            }
            return true;
        });
    }

    /** Row i of a RecyclerView once laid out, or null while it has no such row. */
    private static View item(RecyclerView list, int i) {
        // The RecyclerView only binds holders while laid out: it is measured at exactly 1080 px
        // wide and at most 4000 px tall, then laid out at that height. A row below that height
        // gets no holder, so the result is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** Waits until the list shows count rows and returns it. */
    private static RecyclerView rows(View parent, int id, int count) {
        RecyclerView list = parent.findViewById(id);
        // Waits for an adapter to be set and for the exact count; a count of 0 therefore checks a
        // list emptied by a search with no match.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, so lookups reach the title bar as well as the
        // content.
        return activity.getWindow().getDecorView();
    }

    private static void toast(String expected) {
        // Only the latest toast counts, so an older toast with the same text does not satisfy a
        // later wait.
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers a permission request the way the user does. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // Every permission in the last recorded request gets the same answer, and the request's
        // own code is passed back so the activity's handler recognises it.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    @Test
    public void parkManagementModuleListsItsSubModulesAndOpensThem() {
        // Module 1001 is expected to show five sub-module tiles; the first opens the sentry box
        // screen in module mode.
        loginAs("admin", "123456");
        Intent intent = new Intent().putExtra("moduleId", "1001").putExtra("titleName", "停车场管理");
        UserSettingModuleActivity module = Robolectric.buildActivity(UserSettingModuleActivity.class, intent).setup().get();
        RecyclerView grid = rows(root(module), R.id.recyclerView, 5);
        assertEquals("智能岗亭", text(item(grid, 0), R.id.tv_name));
        assertEquals("停车收入", text(item(grid, 4), R.id.tv_name));
        item(grid, 0).performClick();
        Intent next = shadowOf(module).getNextStartedActivity();
        assertEquals(SentryBoxInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("isModule", false));
    }

    @Test
    public void anUnknownModuleSaysSo() {
        loginAs("admin", "123456");
        // An id with no module behind it opens the screen and only shows a toast.
        Robolectric.buildActivity(UserSettingModuleActivity.class, new Intent().putExtra("moduleId", "9999")).setup();
        toast("模块不存在");
    }

    @Test
    public void remoteOpenFiltersTheGatesAndOpensOneAfterTheConfirm() {
        loginAs("admin", "123456");
        RemoteOpenActivity remote = Robolectric.buildActivity(RemoteOpenActivity.class).setup().get();
        ListView gates = remote.findViewById(R.id.recyclerView);
        // The full gate list has four rows before any filter is applied.
        waitUntil(() -> gates.getAdapter().getCount() == 4);
        remote.findViewById(R.id.ivSelect).performClick();
        SearchActivity search = follow(remote, SearchActivity.class);
        assertEquals("远程开闸", text(root(search), R.id.tvTitle));
        ((TextView) search.findViewById(R.id.etAisleName)).setText("东门");
        // Picks the first type in the drop-down; the type field then shows the exit type.
        choose(search.findViewById(R.id.llSpOutName), 0);
        assertEquals("出口", text(root(search), R.id.etAisleType));
        answer(remote, search);
        // The returned filter (name plus type) narrows the list to a single gate.
        waitUntil(() -> gates.getAdapter().getCount() == 1);
        View exit = row(gates, 0);
        assertEquals("东门出口", text(exit, R.id.vTvParkAreaNumber));
        assertEquals("中心广场停车场", text(exit, R.id.vTvParkName));

        exit.findViewById(R.id.vTvType).performClick();
        // The positive button confirms the open; the server then records it in gateOpens with the
        // gate's and the user's ids.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("东门出口开闸成功");
        JsonObject opened = server.table("gateOpens").get(0).getAsJsonObject();
        assertEquals("g2", opened.get("gateId").getAsString());
        assertEquals("u1", opened.get("userId").getAsString());
    }

    @Test
    public void aCancelledOrOfflineGateStaysShut() {
        loginAs("admin", "123456");
        RemoteOpenActivity remote = Robolectric.buildActivity(RemoteOpenActivity.class).setup().get();
        ListView gates = remote.findViewById(R.id.recyclerView);
        waitUntil(() -> gates.getAdapter().getCount() == 4);
        row(gates, 0).findViewById(R.id.vTvType).performClick();
        // Cancelling sends no request at all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(gates, 3).findViewById(R.id.vTvType).performClick();
        // Row 3 is an offline gate: confirming it sends the request, but the server refuses it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("北口出口离线，开闸失败");
        assertEquals(0, server.table("gateOpens").size());
        // Exactly one open request reached the server, the confirmed one, and none was recorded as
        // opened.
        assertEquals(1, server.log.stream().filter(l -> l.startsWith("/boardcard/open")).count());
    }

    @Test
    public void deviceMonitorShowsParkHeartbeatsAndFiltersTheirDetail() {
        loginAs("admin", "123456");
        Intent intent = new Intent().putExtra("titleName", "设备状态监控");
        DeviceMonitorActivity device = Robolectric.buildActivity(DeviceMonitorActivity.class, intent).setup().get();
        assertEquals("设备状态监控", text(root(device), R.id.tvTitle));
        device.findViewById(R.id.llParkMonitor).performClick();
        ParkingMonitorActivity parks = follow(device, ParkingMonitorActivity.class);
        RecyclerView grid = rows(root(parks), R.id.recyclerview, 3);
        // Heartbeat counters of the park screen: 2 and 1, summing to 3, the same as the grid's
        // three rows.
        assertEquals("2", text(root(parks), R.id.tv_one));
        assertEquals("1", text(root(parks), R.id.tv_two));
        assertEquals("3", text(root(parks), R.id.tv_sum));
        item(grid, 2).performClick();
        // Tapping row 2 starts nothing, while tapping row 0 below opens that park's detail.
        assertEquals(null, shadowOf(parks).getNextStartedActivity());
        assertEquals("中心广场停车场", text(item(grid, 0), R.id.tv_name));
        item(grid, 0).performClick();

        ParkingMonitorNextActivity detail = follow(parks, ParkingMonitorNextActivity.class);
        assertEquals("中心广场停车场", text(root(detail), R.id.tvParkName));
        RecyclerView beats = rows(root(detail), R.id.recyclerview, 3);
        assertEquals("2026-12-14 08:00:00", text(item(beats, 0), R.id.tvBeginTime));
        detail.findViewById(R.id.image_search).performClick();
        SearchActivity search = follow(detail, SearchActivity.class);
        assertEquals("停车场监控", text(root(search), R.id.tvTitle));
        ((TextView) search.findViewById(R.id.tvBeginTime)).setText("2026-12-10 00:00:00");
        answer(detail, search);
        rows(root(detail), R.id.recyclerview, 2);
    }

    @Test
    public void boothComputersAndCamerasShowTheirState() {
        loginAs("admin", "123456");
        DeviceMonitorActivity device = Robolectric.buildActivity(DeviceMonitorActivity.class).setup().get();
        device.findViewById(R.id.llComputerMonitor).performClick();
        BaseCameraMonitorActivity computers = follow(device, BaseCameraMonitorActivity.class);
        assertEquals("岗亭电脑监控", text(root(computers), R.id.tvCenterTitle));
        RecyclerView list = rows(root(computers), R.id.recyclerview, 4);
        assertEquals("中心广场停车场", text(item(list, 0), R.id.tvParkName));
        assertEquals("正常", text(item(list, 1), R.id.tvStatus));
        assertEquals("火车站停车场", text(item(list, 2), R.id.tvParkName));
        assertEquals("北口岗亭", text(item(list, 3), R.id.tvName));
        assertEquals("异常", text(item(list, 3), R.id.tvStatus));

        // A fresh menu screen, so the camera screen comes from its own click and not from the
        // first screen's queue.
        device = Robolectric.buildActivity(DeviceMonitorActivity.class).setup().get();
        device.findViewById(R.id.llCameraMonitor).performClick();
        BaseCameraMonitorActivity cameras = follow(device, BaseCameraMonitorActivity.class);
        assertEquals("摄像头监控", text(root(cameras), R.id.tvCenterTitle));
        rows(root(cameras), R.id.recyclerview, 6);
        cameras.findViewById(R.id.image_search).performClick();
        SearchActivity search = follow(cameras, SearchActivity.class);
        ((TextView) search.findViewById(R.id.etAisleName)).setText("北口");
        answer(cameras, search);
        list = rows(root(cameras), R.id.recyclerview, 2);
        assertEquals("10.0.2.22", text(item(list, 1), R.id.tvIP));
        assertEquals("异常", text(item(list, 1), R.id.tvStatus));
    }

    @Test
    public void merchantSettlementsListByMonthWithTheirParkings() {
        loginAs("admin", "123456");
        MeChartManagementActivity manage = Robolectric.buildActivity(MeChartManagementActivity.class,
                new Intent().putExtra("TYPE", "1")).setup().get();
        assertEquals("商户管理", text(root(manage), R.id.tvTitle));
        manage.findViewById(R.id.llBussinessList).performClick();
        BussinessListActivity fees = follow(manage, BussinessListActivity.class);
        RecyclerView list = rows(root(fees), R.id.recyclerview, 4);
        View first = item(list, 0);
        assertEquals("星光超市", text(first, R.id.vTvMerchantName));
        assertEquals("202612", text(first, R.id.tvCyCleTime));
        // The first settlement row: order count, price, discount, settle fee and unsettled status;
        // row 3 is settled.
        assertEquals("2", text(first, R.id.vTvParkOrderNumber));
        assertEquals("20.00", text(first, R.id.vTvPrice));
        assertEquals("5.00", text(first, R.id.vTvMoney));
        assertEquals("15.00", text(first, R.id.traceSettleFee));
        assertEquals("未结算", text(first, R.id.tvOrderStatus));
        assertEquals("已结算", text(item(list, 3), R.id.tvOrderStatus));
        // The details button opens the parkings behind this settlement.
        first.findViewById(R.id.tv_details).performClick();

        BussinessListDetailsActivity details = follow(fees, BussinessListDetailsActivity.class);
        RecyclerView parkings = rows(root(details), R.id.recyclerview, 2);
        assertEquals("浙A12345", text(item(parkings, 0), R.id.tvCarNo));
        assertEquals("2小时15分钟", text(item(parkings, 0), R.id.tvParkTime));
        assertEquals("2026/12/03 10:00:00", text(item(parkings, 0), R.id.tvInTime));
        assertEquals("10.00", text(item(parkings, 0), R.id.tvFreeMoney));
        assertEquals("40分钟", text(item(parkings, 1), R.id.tvParkTime));
    }

    @Test
    public void merchantSettlementsFilterByOperatorParkAndMerchant() {
        loginAs("admin", "123456");
        BussinessListActivity fees = Robolectric.buildActivity(BussinessListActivity.class).setup().get();
        rows(root(fees), R.id.recyclerview, 4);
        fees.findViewById(R.id.image_search).performClick();
        SearchActivity search = follow(fees, SearchActivity.class);
        assertEquals("商家结算统计筛选", text(root(search), R.id.tvTitle));
        // The park drop-down needs an operator first; without one it only shows a toast.
        search.findViewById(R.id.llSpParkName).performClick();
        assertEquals("请先选择运营商", ShadowToast.getTextOfLatestToast());
        // Order matters: the operator filters the park list and the park filters the merchant
        // list.
        choose(search.findViewById(R.id.llSpAgentName), 0);
        choose(search.findViewById(R.id.llSpParkName), 1);
        assertEquals("火车站停车场", text(root(search), R.id.SpParkName));
        choose(search.findViewById(R.id.llbussiness), 0);
        assertEquals("站前餐厅", text(root(search), R.id.tvBussiness));
        answer(fees, search);
        // Operator, park and merchant together match one settlement.
        RecyclerView list = rows(root(fees), R.id.recyclerview, 1);
        assertEquals("火车站停车场", text(item(list, 0), R.id.vTvParkName));
        assertEquals("30.00", text(item(list, 0), R.id.vTvPrice));
    }

    @Test
    public void anUnknownSettlementHasNoParkings() {
        loginAs("admin", "123456");
        // A settlement id with no record shows a toast instead of parkings.
        Robolectric.buildActivity(BussinessListDetailsActivity.class, new Intent().putExtra("Id", 9)).setup();
        toast("结算记录不存在");
    }

    @Test
    public void couponStatisticsCountIssuedAndUsedCouponsPerMonth() {
        loginAs("admin", "123456");
        MeChartManagementActivity manage = Robolectric.buildActivity(MeChartManagementActivity.class,
                new Intent().putExtra("TYPE", "2")).setup().get();
        assertEquals("优惠券管理", text(root(manage), R.id.tvTitle));
        manage.findViewById(R.id.llCouponReceive).performClick();
        CouponChartActivity issued = follow(manage, CouponChartActivity.class);
        assertEquals("商家优惠券发放统计", text(root(issued), R.id.tvTitle));
        HBarChart chart = issued.findViewById(R.id.bar_chart);
        waitUntil(() -> chart.getData() != null);
        // One bar per month with issued counts 2 and 4.
        assertEquals(Arrays.asList("11月", "12月"), chart.getData().getXVals());
        assertEquals(2f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(4f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0);
        assertEquals("2026年", text(root(issued), R.id.tv_year)); // the year of the months shown
        // Highlighting bar 1 of data set 0 opens that month's coupon detail.
        chart.highlightValue(1, 0);
        CouponChartDetailActivity december = follow(issued, CouponChartDetailActivity.class);
        RecyclerView coupons = rows(root(december), R.id.recyclerview, 4);
        // The detail's total matches the bar's value of 4 and its row count.
        assertEquals("总数量:4", text(root(december), R.id.tvCount));
        assertEquals("2小时免费券", text(item(coupons, 0), R.id.tv_coupon_name));
        assertEquals("浙A12345", text(item(coupons, 0), R.id.tv_car_no));

        // Built without the TYPE extra; the used-coupon entry is reached from this menu too.
        manage = Robolectric.buildActivity(MeChartManagementActivity.class).setup().get();
        manage.findViewById(R.id.llCouponUsed).performClick();
        CouponChartActivity used = follow(manage, CouponChartActivity.class);
        assertEquals("商家优惠券使用统计", text(root(used), R.id.tvTitle));
        HBarChart usedChart = used.findViewById(R.id.bar_chart);
        waitUntil(() -> usedChart.getData() != null);
        assertEquals(3f, usedChart.getData().getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0);
        used.findViewById(R.id.btn_right).performClick();
        SearchActivity search = follow(used, SearchActivity.class);
        ((TextView) search.findViewById(R.id.tvBeginTime)).setText("2026-12-05 00:00:00");
        answer(used, search);
        waitUntil(() -> usedChart.getData().getXValCount() == 1);
        assertEquals(1f, usedChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
    }

    @Test
    public void anEndUsersFiveTabsShowThatUsersData() {
        loginAs("admin", "123456");
        UserViewActivity users = Robolectric.buildActivity(UserViewActivity.class).setup().get();
        users.findViewById(R.id.tvSearch).performClick();
        // An empty name is refused with a prompt before any search.
        assertEquals("请输入要查询的用户名或用户的电话号码", ShadowToast.getTextOfLatestToast());
        ((TextView) users.findViewById(R.id.edName)).setText("张");
        // A partial name matches two users.
        users.findViewById(R.id.tvSearch).performClick();
        RecyclerView found = rows(root(users), R.id.rvUser, 2);
        View zhang = item(found, 0);
        assertEquals("张三", text(zhang, R.id.tvUserName));
        assertEquals("车主", text(zhang, R.id.tvUserType));
        assertEquals("正常", text(zhang, R.id.tvUserStatus));
        assertEquals("ANDROID", text(zhang, R.id.tvUserFrom));
        zhang.performClick();

        UserViewDetailsActivity details = follow(users, UserViewDetailsActivity.class);
        View page = root(details);
        assertEquals("13900000001", text(page, R.id.tvUserPhone));
        assertEquals("浙A67890", text(item(rows(page, R.id.rvCar, 2), 1), R.id.tvCarNum));
        View coupon = item(rows(page, R.id.rvCoupon, 1), 0);
        assertEquals("有效", text(coupon, R.id.tvCouponStatus));
        assertEquals("5.00", text(coupon, R.id.tvCouponValue));
        // The used-coupons tab reloads rvCoupon, so its first row changes status.
        page.findViewById(R.id.tvAlreadyUse).performClick();
        waitUntil(() -> "已使用".equals(text(item(page.findViewById(R.id.rvCoupon), 0), R.id.tvCouponStatus)));
        View parking = item(rows(page, R.id.rvParkRecord, 2), 0);
        assertEquals("浙A12345", text(parking, R.id.tvCarNo));
        assertEquals("10.00", text(parking, R.id.tvMoney));
        assertEquals("2小时0分钟", text(parking, R.id.tvParkTime));
        assertEquals("2026-12-10 08:30:00", text(parking, R.id.tvInData));
        assertEquals("2026-12-10 10:30:00", text(parking, R.id.tvOutDate));
        assertEquals("[微信支付(8.00元),优惠券]", text(parking, R.id.tvDetailsMoney));
        View bill = item(rows(page, R.id.rvOrder, 2), 1);
        assertEquals("支付宝", text(bill, R.id.tvPayType));
        assertEquals("-3.00", text(bill, R.id.tvMoney));
        assertEquals("2026-12-01 09:15:00", text(bill, R.id.tvPaySuccessTime));
        // The message switch state arrives with its own request, so it is waited for.
        waitUntil(() -> "已开启".equals(text(page, R.id.tvMessageSwitch)));

        page.findViewById(R.id.tvTabRecord).performClick();
        View records = page.findViewById(R.id.rvParkRecord);
        // Climbs from the record list to the pull-to-refresh scroll view that wraps it.
        while (!(records instanceof PullToRefreshScrollView)) {
            records = (View) records.getParent();
        }
        pullUp(records); // a further page, empty: the search must still start from the first
        PullToRefreshScrollView pulled = (PullToRefreshScrollView) records;
        // The empty page must finish loading before the filter is opened, or its answer could land
        // after the search.
        waitUntil(() -> !pulled.isRefreshing());
        page.findViewById(R.id.image_search).performClick();
        // The filter was started for a result with type 8; it is taken from the queue here, so the
        // search screen is built straight from that intent rather than with follow.
        Intent asked = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(8, asked.getIntExtra("type", 0));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        ((TextView) search.findViewById(R.id.etCarNumber)).setText("A678");
        search.findViewById(R.id.tvSearch).performClick();
        // Delivers the search result by hand, in the same way answer does.
        shadowOf(details).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitUntil(() -> "浙A67890".equals(text(item(rows(page, R.id.rvParkRecord, 1), 0), R.id.tvCarNo)));

        ((TextView) users.findViewById(R.id.edName)).setText("无此人");
        users.findViewById(R.id.tvSearch).performClick();
        // A name with no match empties the user list.
        rows(root(users), R.id.rvUser, 0);
    }

    @Test
    public void anEndUserScreenLeftBeforeItsRequestsFailStaysClosedQuietly() throws Exception {
        loginAs("admin", "123456");
        // Port 0 lets the system pick a free port, and the socket listens on loopback without ever
        // accepting. Connections therefore queue up and hang while the screen runs its whole life
        // cycle up to destroy.
        try (ServerSocket unanswered = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            ServerVersion.getInstance().url_path_server = "http://127.0.0.1:" + unanswered.getLocalPort();
            Robolectric.buildActivity(UserViewDetailsActivity.class, new Intent().putExtra("UserId", "mb1")).setup().pause().stop().destroy();
        } finally {
            // Put back for the rest of the test; the socket itself is closed before this finally
            // block runs.
            ServerVersion.getInstance().url_path_server = server.url();
        }
        // the connections are reset: each tab's request fails after the screen has gone
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ICEThreadModel")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void bayMonitorShowsUltrasonicThenGeomagneticBays() {
        ParkMonitorActivity monitor = bayMonitor(openPark());
        // The ultrasonic tab loads first: three bays, one of them occupied.
        waitUntil(() -> "车位3个，占用1个".equals(text(monitor.getWindow().getDecorView(), R.id.vTvBayCount)));
        GridView bays = monitor.findViewById(R.id.vGvBay);
        assertEquals("空闲", text(row(bays, 0), R.id.vTvStatus));
        assertEquals("车位号：A-001", text(row(bays, 0), R.id.vTvSeatNo));
        assertEquals("占用", text(row(bays, 1), R.id.vTvStatus));
        assertEquals("进场时间12/14 08:30", text(row(bays, 1), R.id.vTvParkBegin));
        assertEquals("异常未申报", text(row(bays, 2), R.id.vTvStatus));

        ((TabHost) monitor.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitUntil(() -> {
            // Looked up on every pass because the tab switch can show another grid with the same
            // id. The first row's seat number tells the new tab's three rows apart from the old
            // ones.
            GridView shown = monitor.findViewById(R.id.vGvBay);
            return shown.getAdapter().getCount() == 3 && "车位号：B-001".equals(text(row(shown, 0), R.id.vTvSeatNo));
        });
        GridView geomagnetic = monitor.findViewById(R.id.vGvBay);
        assertEquals("进场时间12/14 09:15", text(row(geomagnetic, 1), R.id.vTvParkBegin));
        assertEquals("异常已申报", text(row(geomagnetic, 2), R.id.vTvStatus));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void bayMonitorOfAParkRemovedMeanwhileSaysSo() {
        ParkInfoActivity overview = openPark();
        // The park is removed after the overview has loaded, so the bay monitor's request finds
        // nothing.
        server.table("parks").remove(0);
        bayMonitor(overview);
        toast("停车场不存在");
    }

    /** The bay monitor as the park overview's entry opens it. */
    private static ParkMonitorActivity bayMonitor(ParkInfoActivity overview) {
        // Opens the bay monitor from the park overview's entry, the way the operator reaches it.
        overview.findViewById(R.id.vRlParkMonitor).performClick();
        return follow(overview, ParkMonitorActivity.class);
    }

    @Test
    public void groupOpensItsChatAfterThePermissions() {
        // The chat account sees two groups, the admin account one.
        loginAs("chat", "park2024");
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("火车站停车场交流群", text(row(list, 1), R.id.name));
        list.performItemClick(row(list, 1), 1, 1);
        // Granting the permissions lets the tap go on to the chat screen with the group's id.
        answerPermissions(groups, true);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("grp_p2", chat.getStringExtra("userId"));
    }

    @Test
    public void groupChatNeedsThePermissionsAndALogin() {
        loginAs("admin", "123456");
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        // Denying shows a toast, and the activities left in the queue are only the permission
        // requests themselves.
        answerPermissions(groups, false);
        assertEquals("请同意相关权限!", ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(groups).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }

        // Without a logged-in user the group list cannot load and a failure toast appears.
        MyApplication.user = null;
        Robolectric.buildActivity(GroupsActivity.class).setup();
        toast(groups.getString(R.string.Failed_to_get_group_chat_information));
    }
}
