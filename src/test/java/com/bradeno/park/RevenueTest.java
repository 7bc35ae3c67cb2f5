/*
 * Tests park figures, revenue charts, transaction lists, toll collectors and member cards end to
 * end against the seeded server data, with the operator set by loginAs. Each test builds a screen
 * from an Intent and waits through waitUntil for the server's answer. It then opens the Intents
 * that screen started to reach the next one. The member tests share helpers: members opens a list
 * and waits for its first rows, filter picks a grid entry, rowOf taps a plate, and fillAndSubmit
 * with confirmPay runs the enrol and pay flow. Tests that add rows to server tables rely on the
 * base class reset before each test.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.park.model.MemberModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.ui.MemberActivity;
import com.bradeno.park.ui.MemberDetailActivity;
import com.bradeno.park.ui.MemberParkActivity;
import com.bradeno.park.ui.MemberPayActivity;
import com.bradeno.park.ui.MemberPaySureActivity;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.ui.ParkingRevenueActivity;
import com.bradeno.park.ui.RevenueDetailActivity;
import com.bradeno.park.ui.TollInfoActivity;
import com.bradeno.park.ui.TollWaterActivity;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ice.lib.ICELibTest;
import com.ice.lib.pulltorefresh.PullToRefreshListView;
import com.rey.material.app.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/** Park overview, revenue, toll collectors and members against the stand-in server. */
public class RevenueTest extends ParkTestBase {

    @Before
    public void login() {
        loginAs("admin", "123456");
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The values of data set i of a chart. */
    private static String values(Chart<?> chart, int i) {
        // getVal is a float, so an entry reads as "12.0". Values are joined by spaces and the
        // trailing space is trimmed.
        ChartData<?> data = chart.getData();
        StringBuilder values = new StringBuilder();
        for (int n = 0; n < data.getDataSetByIndex(i).getEntryCount(); n++) {
            values.append(data.getDataSetByIndex(i).getEntryForIndex(n).getVal()).append(' ');
        }
        return values.toString().trim();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent park(String parkId) {
        // The same park name is sent for every parkId, and the list tests compare displayed park
        // names against it.
        return new Intent().putExtra("tag_park_id", parkId).putExtra("tag_park_name", "中心广场停车场");
    }

    @Test
    public void parkOverviewShowsTodaysFigures() {
        ParkInfoActivity info = open(ParkInfoActivity.class, park("p1"));
        // Waits on the total, 75.00 = 35.00 parking plus 40.00 member income; the other fields are
        // read right after and are expected to be set by then.
        waitUntil(() -> "75.00元".equals(shown(info, R.id.vTvTodayIncome)));
        assertEquals("35.00元", shown(info, R.id.vTvTodayParkIncome));
        assertEquals("40.00元", shown(info, R.id.vTvTodayMemberIncome));
        assertEquals("3", shown(info, R.id.vTvMemberSumNumber));
        assertEquals("1", shown(info, R.id.vTvTollWorkingNumber));
        assertEquals("2", shown(info, R.id.vTvTollSumNumber));
        assertEquals("1笔", shown(info, R.id.vTvTodayCashNumber));
        assertEquals("12.00元", shown(info, R.id.vTvTodayCashMoney));
        info.findViewById(R.id.vRlTollInfo).performClick();
        // The click only starts the collectors screen; its Intent is checked for the park instead
        // of being opened.
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(TollInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("tag_park_id"));
    }

    @Test
    public void revenueOfTwoRangesAndItsTransactions() {
        ParkingRevenueActivity revenue = open(ParkingRevenueActivity.class,
                park("p1").putExtra(ParkingRevenueActivity.TAG_IS_OPERATOR, false));
        waitUntil(() -> "35.00元".equals(shown(revenue, R.id.tvToday)));
        Chart<?> line = revenue.findViewById(R.id.vLCRevenueStatistic);
        waitUntil(() -> line.getData() != null);
        assertEquals("12.0 8.0 15.0", values(line, 0));

        // yesterday also by 一卡通, 银行卡 and 自助缴费: eight ways of paying, more than the pie's six colours
        String[] more = {"050", "100", "300"};
        // Each added payment has a single part of amount 100 under its own flag and is dated
        // yesterday (T-1), so it only counts in a range that includes yesterday.
        for (String flag : more) {
            server.table("payments").add(JsonParser.parseString("{payId: 'x" + flag + "', parkId: 'p1', carNo: '浙A4" + flag + "0',"
                    + " inTime: 'T-1 050000', outTime: 'T-1 060000', payTime: 'T-1 060000', tollNo: '', workLogId: '',"
                    + " parts: [{payFlag: '" + flag + "', amount: 100}]}"));
        }
        // Yesterday to today; nothing is asked for until the query button is clicked.
        range(revenue.findViewById(R.id.vDrParkingRevenue), 1, 0);
        revenue.findViewById(R.id.vIvQuery).performClick();
        // Two values now, one for each day of the picked range.
        waitUntil(() -> line.getData() != null && "45.0 35.0".equals(values(line, 0)));
        Chart<?> pie = revenue.findViewById(R.id.vPCPayType);
        // Eight values, one per way of paying, so the pie keeps every way even though it has only
        // six colours.
        assertEquals("5.0 27.0 1.0 1.0 28.0 1.0 10.0 7.0", values(pie, 0));

        revenue.findViewById(R.id.llRevenueDetail).performClick();
        RevenueDetailActivity detail = open(RevenueDetailActivity.class, shadowOf(revenue).getNextStartedActivity());
        AdapterView<?> list = detail.findViewById(R.id.vLvRevenueDetail);
        // Nine transactions for the picked range. Row 0 is a payment split into two parts (5.0 +
        // 10.0 = 15.00), and row 2 is the 12.0 cash payment.
        waitUntil(() -> list.getAdapter().getCount() == 9);
        assertEquals("浙A30003", text(row(list, 0), R.id.vTvCarId));
        assertEquals("15.00元", text(row(list, 0), R.id.vTvAmount));
        assertEquals("缴费明细: 优惠券(5.0元)支付宝(10.0元)", text(row(list, 0), R.id.vTVParkPayType));
        assertEquals("缴费明细: 现金(12.0元)", text(row(list, 2), R.id.vTVParkPayType));

        // TAG_IS_MEMBER_REVENUE switches the same screen to card income: 40.00 today, the member
        // part of the overview's 75.00.
        ParkingRevenueActivity member = open(ParkingRevenueActivity.class, park("p1")
                .putExtra(ParkingRevenueActivity.TAG_IS_OPERATOR, false).putExtra(ParkingRevenueActivity.TAG_IS_MEMBER_REVENUE, true));
        waitUntil(() -> "40.00元".equals(shown(member, R.id.tvToday)));
        Chart<?> memberLine = member.findViewById(R.id.vLCRevenueStatistic);
        waitUntil(() -> memberLine.getData() != null && "40.0".equals(values(memberLine, 0)));
        member.findViewById(R.id.llRevenueDetail).performClick();
        RevenueDetailActivity cards = open(RevenueDetailActivity.class, shadowOf(member).getNextStartedActivity());
        AdapterView<?> paid = cards.findViewById(R.id.vLvRevenueDetail);
        waitUntil(() -> paid.getAdapter().getCount() == 1);
        // Card payments put the pay type, here a renewal, in the duration field.
        assertEquals("缴费类型 : 续费", text(row(paid, 0), R.id.vTvTextParkDuration));
    }

    @Test
    public void theParkPickerNarrowsTheAgentsRevenueToOnePark() {
        // No park extras, so this is revenue over all the operator's parks: 41.00 today.
        ParkingRevenueActivity revenue = open(ParkingRevenueActivity.class, new Intent());
        waitUntil(() -> "41.00元".equals(shown(revenue, R.id.tvToday)));
        revenue.findViewById(R.id.ivSelect).performClick();
        assertEquals(View.VISIBLE, revenue.findViewById(R.id.vLlSelectPark).getVisibility());
        PullToRefreshListView parks = revenue.findViewById(R.id.vLvParkList);
        ListView list = parks.getRefreshableView();
        // The ListView's adapter count includes its header and footer views, so three parks give a
        // count of headers + footers + 3.
        waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 3);
        // The position after the headers is the second park. Picking it closes the panel and
        // narrows today's figure to 6.00.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        assertEquals(View.GONE, revenue.findViewById(R.id.vLlSelectPark).getVisibility());
        waitUntil(() -> "6.00元".equals(shown(revenue, R.id.tvToday)));
    }

    @Test
    public void tollCollectorsOnDutyAndOneCollectorsTransactions() {
        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<TollInfoActivity> screen = Robolectric.buildActivity(TollInfoActivity.class, park("p1")).setup();
        TollInfoActivity tolls = screen.get();
        AdapterView<?> working = tolls.findViewById(R.id.vLvTollWorking);
        waitUntil(() -> working.getAdapter().getCount() == 1);
        assertEquals("张收费", text(row(working, 0), R.id.vTvTollName));
        assertEquals("20.00元", text(row(working, 0), R.id.vTvTollIncome));
        assertEquals("1", text(row(working, 0), R.id.vTvAbnormal));
        assertEquals("正在上班:(1)", shown(tolls, R.id.vTvTollSumNumber));

        // Tapping the collector on duty starts that collector's transactions screen.
        working.performItemClick(row(working, 0), 0, 0);
        TollWaterActivity water = open(TollWaterActivity.class, shadowOf(tolls).getNextStartedActivity());
        AdapterView<?> list = water.findViewById(R.id.vLvRevenueDetail);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("20.00元", shown(water, R.id.vTvTotalMoneyToll));
        assertEquals("浙A30002", text(row(list, 0), R.id.vTvCarId));
        assertEquals("2小时20分钟", text(row(list, 0), R.id.vTvParkDuration));
        assertEquals("中心广场停车场", text(row(list, 0), R.id.vTvParkName));
        // The two transactions belong to different park areas, each shown by its own park name.
        assertEquals("中心广场停车场地面A区", text(row(list, 1), R.id.vTvParkName));

        screen.pause().resume(); // back on the collectors, now their totals by shift
        tolls.findViewById(R.id.vBtnSelectType).performClick();
        // The type chooser is the popup window held by SetUtil. Item 1 switches the screen to
        // totals by shift.
        ListView types = SetUtil.getPopupWindow().getContentView().findViewById(R.id.vPopChooseList);
        types.performItemClick(row(types, 1), 1, 1);
        AdapterView<?> shifts = tolls.findViewById(R.id.vLvTollWorkSum);
        waitUntil(() -> shifts.getAdapter().getCount() == 1);
        shifts.performItemClick(row(shifts, 0), 0, 0);
        TollWaterActivity shift = open(TollWaterActivity.class, shadowOf(tolls).getNextStartedActivity());
        AdapterView<?> ofShift = shift.findViewById(R.id.vLvRevenueDetail);
        // The one shift holds the same two transactions and the same 20.00 as the collector on
        // duty.
        waitUntil(() -> ofShift.getAdapter().getCount() == 2);
        assertEquals("20.00元", shown(shift, R.id.vTvTotalMoneyToll));

        // a pull-down on the totals keeps their label, so the date can still be picked
        tolls.findViewById(R.id.rlSum).performClick();
        // After the pull-down, both lists are expected to be filled again with one row each.
        ICELibTest.drag(tolls.findViewById(R.id.vPrRefresh), 10, 400);
        waitUntil(() -> working.getAdapter().getCount() == 1 && shifts.getAdapter().getCount() == 1);
        tolls.findViewById(R.id.vBtnBegin).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    /** Picks a filter in the member screen's filter panel and waits for that many rows. */
    private static void filter(MemberParkActivity members, int position, int rows) {
        // The panel is opened before every pick.
        members.findViewById(R.id.ivSelect).performClick();
        AdapterView<?> grid = members.findViewById(R.id.vGvRadioList);
        grid.performItemClick(row(grid, position), position, position);
        AdapterView<?> list = members.findViewById(R.id.vLvMemberPark);
        // Waits for the row count and the count label together. For example, rows 3 must also read
        // "3名", and rows 0 must read "0名".
        waitUntil(() -> list.getAdapter().getCount() == rows && (rows + "名").equals(shown(members, R.id.vTvMemberParkCount)));
    }

    /** Pulls a member list up page by page until it holds all rows, each shown once. */
    private static void pagesOf(Activity screen, int rows) {
        AdapterView<?> list = screen.findViewById(R.id.vLvMemberPark);
        Set<String> plates = new HashSet<>();
        // Waits for each page, then pulls up. With rows 25: page 10 waits for 10 rows, page 20 for
        // 20, and page 30 for min(30, 25) = 25; the loop stops at page 40.
        for (int page = 10; page < rows + 10; page += 10) {
            int shown = Math.min(page, rows);
            waitUntil(() -> list.getAdapter().getCount() == shown);
            pullUp(screen.findViewById(R.id.vPrRefresh));
        }
        for (int i = 0; i < rows; i++) {
            plates.add(text(row(list, i), R.id.vTvMemberCarNo));
        }
        // Distinct plates across all rows catch a page that repeated earlier rows instead of going
        // on from them.
        assertEquals(rows, plates.size());
    }

    private static MemberParkActivity members(String parkId, int rows) {
        // An empty parkId opens the list of all parks with isPark false. For example, members("",
        // 5) waits for five rows.
        MemberParkActivity members = open(MemberParkActivity.class, park(parkId).putExtra("isPark", !parkId.isEmpty()));
        AdapterView<?> list = members.findViewById(R.id.vLvMemberPark);
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return members;
    }

    /** Taps the row of a member list that shows a plate and gives that row back. */
    private static View rowOf(AdapterView<?> list, String plate) {
        // No upper bound: the plate must be among the rows, or row() asks the adapter for a
        // position past its end.
        for (int i = 0; ; i++) {
            if (plate.equals(text(row(list, i), R.id.vTvMemberCarNo))) {
                // row() builds a fresh View, and this is the one the click is given and that is
                // returned.
                View row = row(list, i);
                list.performItemClick(row, i, i);
                return row;
            }
        }
    }

    @Test
    public void membersByFilterAndPlateAndMembersNowParked() {
        MemberParkActivity members = members("p1", 3);
        AdapterView<?> list = members.findViewById(R.id.vLvMemberPark);
        // At p1, one member is parked now and one card was added this month.
        waitUntil(() -> "1".equals(shown(members, R.id.vTvMemberCount)));
        assertEquals("1", shown(members, R.id.vTvMemberAddMonth));
        // Filter 3 leaves one card. Filter 4 leaves one card with its unpaid marker showing.
        filter(members, 3, 1);
        assertEquals("浙A20003", text(row(list, 0), R.id.vTvMemberCarNo));
        filter(members, 4, 1);
        assertEquals("浙A50002", text(row(list, 0), R.id.vTvMemberCarNo));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_no_pay).getVisibility());
        // Filters 2 and 0 both bring back all three cards.
        filter(members, 2, 3);
        filter(members, 0, 3);

        MemberParkActivity all = members("", 5);
        // Filter 1 on the all-parks list leaves one card, valid at every park.
        filter(all, 1, 1);
        assertEquals("所属停车场：全部停车场", text(row(all.findViewById(R.id.vLvMemberPark), 0), R.id.vTvMemberParkName));
        ((TextView) all.findViewById(R.id.vBtCarno)).setText("浙B6");
        filter(all, 0, 1);
        // substring(3) drops the three-character label in front of the name.
        assertEquals("孙七", text(row(all.findViewById(R.id.vLvMemberPark), 0), R.id.vTvMemberName).substring(3));

        // Tapping the parked count starts the list of members parked now, with the title 全部.
        members.findViewById(R.id.vRlMemberCount).performClick();
        MemberActivity parked = open(MemberActivity.class, shadowOf(members).getNextStartedActivity());
        AdapterView<?> cars = parked.findViewById(R.id.vLvMemberPark);
        waitUntil(() -> cars.getAdapter().getCount() == 1);
        assertEquals("李四", text(row(cars, 0), R.id.vTvMemberName).substring(3));
        assertEquals("当前停车：1辆", shown(parked, R.id.vTvMemberParkCount));
        assertEquals("全部", shown(parked, R.id.vTvMemberParkCountTitle));

        // more than two pages at one park, all new this month: each pull-up goes on where the last page ended
        for (int n = 10; n < 32; n++) {
            // n 10 to 31 adds 22 copies of C004, plates 浙A30010 to 浙A30031. That makes 3 + 22 = 25
            // cards at p1, and 1 + 22 = 23 new this month.
            JsonObject card = server.find("cards", "cardId", "C004").deepCopy();
            card.addProperty("cardId", "C0" + n);
            card.addProperty("cardNo", "浙A300" + n);
            server.table("cards").add(card);
        }
        // The first page holds ten rows.
        MemberParkActivity many = members("p1", 10);
        pagesOf(many, 25);
        // Tapping the this-month count starts the same list filtered to new cards, which pages the
        // same way.
        many.findViewById(R.id.vRlMemberAddMonth).performClick();
        MemberActivity added = open(MemberActivity.class, shadowOf(many).getNextStartedActivity());
        assertEquals("当月新增", shown(added, R.id.vTvMemberParkCountTitle));
        pagesOf(added, 23);
    }

    @Test
    public void aMembersDetailsAndRechargeHistory() {
        MemberParkActivity members = members("p1", 3);
        rowOf(members.findViewById(R.id.vLvMemberPark), "浙A20003");
        MemberDetailActivity detail = open(MemberDetailActivity.class, shadowOf(members).getNextStartedActivity());
        assertEquals("李四", shown(detail, R.id.vTvMemberDetailName));
        assertEquals("中心广场停车场", shown(detail, R.id.vTvMemberDetailParkName));
        AdapterView<?> history = detail.findViewById(R.id.vLvMemberDetailPay);
        // The adapter stays null until the recharge history arrives, so both are checked.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        assertEquals("40.00元", text(row(history, 0), R.id.vTvMemberDetailPayMoney));
        assertEquals("150.00元", text(row(history, 1), R.id.vTvMemberDetailPayMoney));
    }

    /** Fills in the enrol/renew screen: a plate (when given), name, phone, card plan at index card, seats and cash; then submits. */
    private static void fillAndSubmit(MemberPayActivity pay, String plate, int card, boolean cash) {
        RecyclerView cards = pay.findViewById(R.id.vGvMemberType);
        // Waits for the plan in the adapter and for its row to be laid out. getChildAt(card)
        // matches the adapter position only while the grid is unscrolled.
        waitUntil(() -> cards.getAdapter().getItemCount() > card && cards.getChildCount() > card);
        cards.getChildAt(card).performClick();
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7, R.id.et8};
        // A null plate leaves the boxes as the screen filled them, as a renewal does. Otherwise
        // each character goes into its own box, focused first, and boxes past the plate's length
        // stay as they were.
        for (int i = 0; plate != null && i < plate.length(); i++) {
            EditText box = pay.findViewById(boxes[i]);
            shadowOf(pay).setCurrentFocus(box);
            box.setText(plate.substring(i, i + 1));
        }
        ((EditText) pay.findViewById(R.id.vEtMemberPayName)).setText("周八");
        ((EditText) pay.findViewById(R.id.vEtMemberPayPhone)).setText("13900000008");
        ((EditText) pay.findViewById(R.id.vTvMemberCarNumber)).setText("1");
        // With cash false no payment way is picked, which the checks test relies on for its second
        // toast.
        if (cash) {
            pay.findViewById(R.id.check_cash).performClick();
        }
        pay.findViewById(R.id.vBtnSubmit).performClick();
    }

    /** Confirms on the pay screen, waits until it reports success and closes it with the enrol screen. */
    private static void confirmPay(Intent intent) {
        MemberPaySureActivity sure = open(MemberPaySureActivity.class, intent);
        sure.findViewById(R.id.vBtnSure).performClick();
        // The label becomes 完成 once the payment is reported. The second click then closes the
        // screen.
        waitUntil(() -> "完成".equals(shown(sure, R.id.vBtnSure)));
        sure.findViewById(R.id.vBtnSure).performClick();
        assertTrue(sure.isFinishing());
    }

    @Test
    public void enrollingAMemberAndConfirmingAPlateInUse() {
        // from the list of all parks: the operator's own plans, and an 8-character plate
        MemberParkActivity members = members("", 5);
        members.findViewById(R.id.vBtnAddMemberDetail).performClick();
        MemberPayActivity pay = open(MemberPayActivity.class, shadowOf(members).getNextStartedActivity());
        // The eight-character plate fills all eight boxes. Plan 1 is picked and paid in cash.
        fillAndSubmit(pay, "浙AD12345", 1, true);
        // The pay screen starts only after the server answers the submit. peekNextStartedActivity
        // leaves the Intent for getNextStartedActivity.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        confirmPay(shadowOf(pay).getNextStartedActivity());
        AdapterView<?> list = members("", 6).findViewById(R.id.vLvMemberPark);
        assertEquals("浙AD12345", text(row(list, 0), R.id.vTvMemberCarNo));
        // The new card heads the all-parks list, now six rows, and plan 1 here ends twelve months
        // from today.
        assertEquals("到期时间:" + LocalDate.now().plusMonths(12), text(row(list, 0), R.id.vTvMemberSurplusDate));

        // Opened straight from an Intent with an empty pcCardType, as a new enrolment at p1.
        MemberPayActivity again = open(MemberPayActivity.class, park("p1").putExtra("pcCardType", ""));
        // 浙A10004 is already in use, so a dialog asks for confirmation instead of the pay screen
        // starting.
        fillAndSubmit(again, "浙A10004", 1, true);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.vBtnAlertPos).performClick();
        Intent confirmed = shadowOf(again).getNextStartedActivity();
        // Confirming starts the pay screen with executeStatus "1".
        assertEquals("1", confirmed.getStringExtra("executeStatus"));
        confirmPay(confirmed);
        // p1 grows from three cards to four.
        members("p1", 4);
    }

    /** Taps a member's row in a list, then 续费 on its details. */
    private static MemberDetailActivity renewFrom(MemberParkActivity members, String plate) {
        rowOf(members.findViewById(R.id.vLvMemberPark), plate);
        MemberDetailActivity detail = open(MemberDetailActivity.class, shadowOf(members).getNextStartedActivity());
        // Waits for the history adapter, so the detail has loaded before ivSelect starts the
        // renewal.
        waitUntil(() -> ((AdapterView<?>) detail.findViewById(R.id.vLvMemberDetailPay)).getAdapter() != null);
        detail.findViewById(R.id.ivSelect).performClick();
        return detail;
    }

    @Test
    public void renewingACardAndPayingAnOutstandingFee() {
        // a card with extra plates shows its first plate; an 8-character card of all parks offers the operator's plans
        RecyclerView plans = open(MemberPayActivity.class, shadowOf(renewFrom(members("", 5), "浙AD50001")).getNextStartedActivity()).findViewById(R.id.vGvMemberType);
        waitUntil(() -> plans.getAdapter().getItemCount() == 2);
        MemberPayActivity extra = open(MemberPayActivity.class, shadowOf(renewFrom(members("", 5), "浙B60001")).getNextStartedActivity());
        StringBuilder boxes = new StringBuilder();
        for (int id : new int[] {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7, R.id.et8}) {
            boxes.append(shown(extra, id));
        }
        // The boxes are joined in order, so this seven-character plate must leave et8 empty.
        assertEquals("浙B60001", boxes.toString());

        MemberParkActivity members = members("p1", 3);
        MemberDetailActivity detail = renewFrom(members, "浙A20003");
        Intent renew = shadowOf(detail).getNextStartedActivity();
        // The detail screen marks the Intent as a renewal, which is why fillAndSubmit is given no
        // plate.
        assertTrue(renew.getBooleanExtra(MemberPayActivity.TAG_IS_RENEW, false));
        MemberPayActivity pay = open(MemberPayActivity.class, renew);
        fillAndSubmit(pay, null, 1, true);
        confirmPay(shadowOf(pay).getNextStartedActivity());
        // The expected end adds one month to a date three days from today.
        String end = LocalDate.now().plusDays(3).plusMonths(1).toString();
        assertEquals(end, shadowOf(pay).getResultIntent().getStringExtra("endTime"));
        // Hands the pay screen's result to the detail screen as onActivityResult would. The
        // history grows from two to three entries and the shown end date follows the result.
        shadowOf(detail).receiveResult(renew, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        AdapterView<?> history = detail.findViewById(R.id.vLvMemberDetailPay);
        waitUntil(() -> history.getAdapter().getCount() == 3);
        assertEquals(end, shown(detail, R.id.vTvMemberDetailTime));
        MemberParkActivity after = members("p1", 3);
        // After the renewal, filter 3 no longer lists any card.
        filter(after, 3, 0);

        filter(after, 4, 1);
        // The unpaid marker of the one card under filter 4 starts the pay screen for its
        // outstanding fee.
        row(after.findViewById(R.id.vLvMemberPark), 0).findViewById(R.id.tv_no_pay).performClick();
        MemberPaySureActivity fee = open(MemberPaySureActivity.class, shadowOf(after).getNextStartedActivity());
        waitUntil(() -> "PAY-L005".equals(shown(fee, R.id.vTvPayQrCode)));
        assertEquals("200.00元", shown(fee, R.id.vTvSureMoney));
        // The fee is shown at 200.00 and still pending, with the code from the server.
        assertEquals("待支付", shown(fee, R.id.vTvSurePayType));
    }

    @Test
    public void anInvertedRevenueRangeIsNotAskedFor() {
        ParkingRevenueActivity revenue = open(ParkingRevenueActivity.class,
                park("p1").putExtra(ParkingRevenueActivity.TAG_IS_OPERATOR, false));
        waitUntil(() -> ((Chart<?>) revenue.findViewById(R.id.vLCRevenueStatistic)).getData() != null);
        // Inverted range: it begins today and ends three days ago.
        range(revenue.findViewById(R.id.vDrParkingRevenue), 0, 3);
        // Every request is appended to server.log, so an unchanged size proves nothing was sent.
        int asked = server.log.size();
        revenue.findViewById(R.id.vIvQuery).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asked, server.log.size());

        range(revenue.findViewById(R.id.vDrParkingRevenue), 800, 0); // over two years: refused, and not left loading
        revenue.findViewById(R.id.vIvQuery).performClick();
        assertEquals(asked, server.log.size());
        // After the refusal the loading prompt must be hidden again.
        assertEquals(View.GONE, revenue.findViewById(R.id.vRlPrompt).getVisibility());
    }

    @Test
    public void enrolmentChecksThePlateThePaymentWayAndTheEndDate() {
        MemberPayActivity pay = open(MemberPayActivity.class, park("p1").putExtra("pcCardType", ""));
        EditText second = pay.findViewById(R.id.et2);
        for (String typed : new String[] {"A", ""}) { // typed into the second box, then deleted: back to the empty first box
            shadowOf(pay).setCurrentFocus(second);
            second.setText(typed);
        }
        // The keyboard's first key is 京 again, as it is for the first box.
        assertEquals("京", ((KeyboardView) pay.findViewById(R.id.vKvPlateKeyboard)).getKeyboard().getKeys().get(0).label);
        // A three-character plate is refused. A valid plate with no payment way is refused next.
        // Plan 0 with cash is then refused for having no end date.
        fillAndSubmit(pay, "浙A1", 1, false);
        assertEquals("车牌号不符合规范", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(pay, "浙A77777", 1, false);
        assertEquals("请至少选择一种支付方式", ShadowToast.getTextOfLatestToast());
        fillAndSubmit(pay, "浙A77777", 0, true);
        assertEquals("请选择到期时间", ShadowToast.getTextOfLatestToast());
        // None of the three reached the server: checkCardNo was never asked for, so these checks
        // run before the plate is sent.
        assertTrue(server.log.stream().noneMatch(r -> r.startsWith("/memberCar/checkCardNo")));
    }

    @Test
    public void anUnknownParkOrMemberShowsTheServersMessage() {
        // p9 is not seeded, so the server's error message is shown as a toast.
        open(ParkInfoActivity.class, park("p9"));
        waitUntil(() -> "停车场不存在".equals(ShadowToast.getTextOfLatestToast()));
        MemberModel gone = new MemberModel();
        gone.setCardId("C999");
        gone.setCarNo("浙A00000");
        // Card C999 is not seeded either, so the detail screen shows the server's message.
        open(MemberDetailActivity.class, new Intent().putExtra("tag_member_model", gone));
        waitUntil(() -> "未找到该会员".equals(ShadowToast.getTextOfLatestToast()));
    }
}
