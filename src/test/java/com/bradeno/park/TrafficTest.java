/*
 * Robolectric tests of park traffic screens (entry/exit records, flow analysis, parked cars,
 * abnormal records, sentry boxes, violations and declarations) run against an HTTP server whose
 * tables they seed, change and read back. Screens are built with park intents, their asynchronous
 * loads are awaited with waitUntil, and rows are read through the adapters. For pull-to-refresh
 * lists, the header row is skipped by unwrapping the HeaderViewListAdapter. Range, drag, login and
 * navigation helpers and the server come from ParkTestBase.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.park.ui.AbnormalActivity;
import com.bradeno.park.ui.CarManageIllegalActivity;
import com.bradeno.park.ui.DeclareActivity;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.ui.ParkingManageActivity;
import com.bradeno.park.ui.ParkingSwiftAnalyzeActivity;
import com.bradeno.park.ui.ParkingWaterActivity;
import com.bradeno.park.ui.SentryBoxInfoActivity;
import com.bradeno.park.widget.TimeRangeView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.google.gson.JsonObject;
import com.ice.lib.ICELibTest;
import com.ice.lib.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Park traffic and on-site work against the stand-in server. */
public class TrafficTest extends ParkTestBase {

    private static void toast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent park(String parkId) {
        // The park id and name extras these screens read to know which park to show.
        return new Intent().putExtra("tag_park_id", parkId).putExtra("tag_park_name", "中心广场停车场");
    }

    /** The values of data set i of a chart. */
    private static String values(Chart<?> chart, int i) {
        // Each value is cast to int, which truncates, and values are joined by spaces, e.g.
        // entries 1.0, 0.0, 2.7 give "1 0 2".
        ChartData<?> data = chart.getData();
        StringBuilder values = new StringBuilder();
        for (int n = 0; n < data.getDataSetByIndex(i).getEntryCount(); n++) {
            values.append((int) data.getDataSetByIndex(i).getEntryForIndex(n).getVal()).append(' ');
        }
        return values.toString().trim();
    }

    /** The screen's own adapter of a pull-to-refresh list, without its header row. */
    private static ListAdapter rows(PullToRefreshBase<ListView> list) {
        // The list's adapter must be a HeaderViewListAdapter, which it is once a header or footer
        // has been added; otherwise the cast fails.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** Taps row i of a pull-to-refresh list (its header rows come first). */
    private static void tap(PullToRefreshBase<ListView> list, int i) {
        ListView view = list.getRefreshableView();
        // The position passed to the click counts the header rows, e.g. row 1 with one header is
        // position 2, while the id stays i.
        view.performItemClick(rows(list).getView(i, null, view), view.getHeaderViewsCount() + i, i);
    }

    private static void confirm() {
        // Presses the positive action of the latest material dialog.
        ShadowDialog.getLatestDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
    }

    @Test
    public void entryExitRecordsOfADateRangeAndStatus() {
        ParkingWaterActivity water = Robolectric.buildActivity(ParkingWaterActivity.class, park("p1")).setup().get();
        AdapterView<?> list = water.findViewById(R.id.vLvParkingWater);
        waitUntil(() -> list.getAdapter().getCount() == 8);
        // Narrows the dates so that 3 of the 8 records remain.
        range(water.findViewById(R.id.vDrSelect), 13, 9);
        water.findViewById(R.id.vIvQuery).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("浙A10003", text(row(list, 0), R.id.vTvCarno));
        assertEquals("异常放行", text(row(list, 0), R.id.vTvPayType));
        assertEquals("浙A10001", text(row(list, 2), R.id.vTvCarno));
        assertEquals(LocalDate.now().minusDays(13) + " 10:30", text(row(list, 2), R.id.vTvEndDate));

        range(water.findViewById(R.id.vDrSelect), 13, 0);
        // Widening the range again and choosing the not-left status in the dialog gives that
        // status's three records.
        water.findViewById(R.id.tv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vTvStatusNoOut).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3 && "浙A20003".equals(text(row(list, 0), R.id.vTvCarno)));
        assertEquals("未离场", text(row(list, 2), R.id.vTvEndDate));
    }

    @Test
    public void aStatusChosenWhileTheNextPageLoadsShowsOnlyItsRecords() throws Exception {
        // Four copies of trace t1 under new ids make 12 records, so the first page shows 10 and a
        // second page exists.
        for (int n = 9; n <= 12; n++) {
            JsonObject trace = server.find("traces", "traceIndex2", "t1").deepCopy();
            trace.addProperty("traceIndex2", "t" + n);
            server.table("traces").add(trace);
        }
        ParkingWaterActivity water = Robolectric.buildActivity(ParkingWaterActivity.class, park("p1")).setup().get();
        AdapterView<?> list = water.findViewById(R.id.vLvParkingWater);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        range(water.findViewById(R.id.vDrSelect), 13, 0);
        // While the test holds the server's monitor, the next page cannot be answered, so the
        // pull-up stays pending.
        synchronized (server) { // the next page is answered only once the finger has let go
            pullUp(water.findViewById(R.id.vPrRefresh));
        }
        long end = System.currentTimeMillis() + 15000;
        // Polls every 10 ms for at most 15 seconds until message 20003 is queued on the activity's
        // handler, and only then picks the status.
        while (!water.getHandler().hasMessages(20003) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        water.findViewById(R.id.tv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vTvStatusNoOut).performClick();
        // The late page must not be appended to the filtered list: only the three records of the
        // status remain.
        waitUntil(() -> list.getAdapter().getCount() == 3 && "浙A20003".equals(text(row(list, 0), R.id.vTvCarno)));
    }

    @Test
    public void recordsOfAnInvertedRangeAreNotAskedFor() {
        ParkingWaterActivity water = Robolectric.buildActivity(ParkingWaterActivity.class, park("p1")).setup().get();
        waitUntil(() -> ((AdapterView<?>) water.findViewById(R.id.vLvParkingWater)).getAdapter().getCount() == 8);
        // A range whose begin lies after its end.
        range(water.findViewById(R.id.vDrSelect), 4, 13);
        int asked = server.log.size();
        water.findViewById(R.id.vIvQuery).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows and the request count in the server log stays the same, so no query was
        // sent.
        assertEquals(asked, server.log.size());
    }

    @Test
    public void flowAnalysisCountsTheTracesPerDay() {
        loginAs("admin", "123456");
        ParkingSwiftAnalyzeActivity analyze = Robolectric.buildActivity(ParkingSwiftAnalyzeActivity.class,
                new Intent().putExtra("tag_park_id", "p1")).setup().get();
        // Six days of data with a 9 to 18 o'clock window; the first x label is the day 11 days
        // ago.
        range(analyze.findViewById(R.id.vDrSwiftAnalyze), 11, 6);
        TimeRangeView time = analyze.findViewById(R.id.vTrSwiftAnalyze);
        time.setBegin(9, 0);
        time.setEnd(18, 0);
        analyze.findViewById(R.id.vIvQuery).performClick();
        Chart<?> days = analyze.findViewById(R.id.vBcParkingSwiftAnalyz);
        waitUntil(() -> days.getData() != null);
        assertEquals(LocalDate.now().minusDays(11).format(DateTimeFormatter.ofPattern("MM-dd")), days.getData().getXVals().get(0));
        // Set 0 has one value per day across the six days; set 1 differs on the last day.
        assertEquals("1 0 0 0 0 0", values(days, 0));
        assertEquals("1 0 0 0 0 1", values(days, 1));
        // the last day (6 days ago): one member car came and went
        assertEquals("1 1", values(analyze.findViewById(R.id.vHbcInAndOut), 0));
        assertEquals("1 0", values(analyze.findViewById(R.id.vPcMemberPercent), 0));
    }

    @Test
    public void carsNowParkedByAreaAndPlateWithCorrectionAndClearing() {
        loginAs("admin", "123456");
        ParkingManageActivity manage = Robolectric.buildActivity(ParkingManageActivity.class, park("p1")).setup().get();
        AdapterView<?> grid = grid(manage);
        // Three parked cars and 3/200 occupancy for the whole park.
        waitUntil(() -> grid.getAdapter().getCount() == 3 && "3/200".equals(text(manage.getWindow().getDecorView(), R.id.vTvOccupancy)));

        PullToRefreshBase<ListView> areas = manage.findViewById(R.id.vLvParkList);
        waitUntil(() -> rows(areas).getCount() == 3);
        manage.findViewById(R.id.ivSelect).performClick();
        // Dragged down the area list reloads the same three areas.
        ICELibTest.drag(areas, 10, 400); // pulled down: the park's areas again
        waitUntil(() -> !areas.isRefreshing() && rows(areas).getCount() == 3);
        ListView areaRows = areas.getRefreshableView();
        areaRows.setSelection(areaRows.getCount() - 1); // scrolled to the end, then pulled up: nothing more to load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ICELibTest.drag(areas, 400, 10);
        // At the end of the list a pull-up starts no refresh, because there is no more to load.
        assertTrue(!areas.isRefreshing());
        // Choosing area row 1 narrows the cars to that area's two and its capacity of 120.
        tap(areas, 1);
        waitUntil(() -> grid.getAdapter().getCount() == 2 && "2/120".equals(text(manage.getWindow().getDecorView(), R.id.vTvOccupancy)));

        ((TextView) manage.findViewById(R.id.vBtCarno)).setText("浙A20002");
        manage.findViewById(R.id.vBtnMemberSearch).performClick();
        waitUntil(() -> grid.getAdapter().getCount() == 1 && "浙A20002".equals(text(row(grid, 0), R.id.vTvParkingCarno)));

        grid.performItemClick(row(grid, 0), 0, 0);
        // The first click opens the plate for editing; the second, after the new plate is typed,
        // sends the correction.
        manage.findViewById(R.id.vBtnCalibration).performClick();
        ((TextView) manage.findViewById(R.id.vTvCarno)).setText("浙A20009");
        manage.findViewById(R.id.vBtnCalibration).performClick();
        waitUntil(() -> "浙A20009".equals(text(row(grid, 0), R.id.vTvParkingCarno)));


        // A new screen reads the corrected plate back from the server, so the change was stored.
        ParkingManageActivity next = Robolectric.buildActivity(ParkingManageActivity.class, park("p1")).setup().get();
        AdapterView<?> all = grid(next);
        waitUntil(() -> all.getAdapter().getCount() == 3);
        assertEquals("浙A20009", text(row(all, 1), R.id.vTvParkingCarno));
        all.performItemClick(row(all, 1), 1, 1);
        next.findViewById(R.id.vBtnClear).performClick();
        confirm();
        // Clearing a car and confirming removes it, so occupancy falls from 3 to 2.
        waitUntil(() -> all.getAdapter().getCount() == 2 && "2/200".equals(text(next.getWindow().getDecorView(), R.id.vTvOccupancy)));
    }

    private static AdapterView<?> grid(Activity manage) {
        // The view must be a PullToRefreshBase around a GridView; the cast is unchecked.
        return ((PullToRefreshBase<GridView>) manage.findViewById(R.id.vGvParkingManage)).getRefreshableView();
    }

    @Test
    public void correctingACarThatHasLeftIsRefused() {
        loginAs("admin", "123456");
        ParkingManageActivity manage = Robolectric.buildActivity(ParkingManageActivity.class, park("p1")).setup().get();
        AdapterView<?> grid = grid(manage);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(row(grid, 0), 0, 0);
        // The car's trace is removed between selecting it and sending the correction, so the
        // server refuses it.
        server.table("traces").remove(server.find("traces", "traceIndex2", "t6"));
        manage.findViewById(R.id.vBtnCalibration).performClick();
        ((TextView) manage.findViewById(R.id.vTvCarno)).setText("浙A20009");
        manage.findViewById(R.id.vBtnCalibration).performClick();
        toast("该车辆已不在场内");
    }

    @Test
    public void abnormalRecordsOfAPark() {
        loginAs("admin", "123456");
        AbnormalActivity abnormal = Robolectric.buildActivity(AbnormalActivity.class, park("p1")).setup().get();
        AdapterView<?> list = abnormal.findViewById(R.id.vLvAbnormal);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("浙A10005", text(row(list, 0), R.id.vTvCarno));
        assertEquals("免费放行", text(row(list, 0), R.id.vTvAbnormal));
        // The narrower range leaves only the manual-open record.
        range(abnormal.findViewById(R.id.vDrSelect), 13, 8);
        abnormal.findViewById(R.id.vIvQuery).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("手动开闸", text(row(list, 0), R.id.vTvAbnormal));
    }

    @Test
    public void sentryBoxesOfAPark() {
        Intent intent = new Intent().putExtra("tag_park_id", "p1").putExtra("type_name", "中心广场停车场");
        SentryBoxInfoActivity boxes = Robolectric.buildActivity(SentryBoxInfoActivity.class, intent).setup().get();
        PullToRefreshBase<ListView> list = boxes.findViewById(R.id.vLvSentryBox);
        waitUntil(() -> rows(list).getCount() == 2);
        assertEquals("道口数量：2", text(boxes.getWindow().getDecorView(), R.id.vTvSentryBoxNumber));
        View exit = rows(list).getView(1, null, null);
        assertEquals("东门岗亭", text(exit, R.id.vTvName));
        assertEquals("(东门出口)", text(exit, R.id.vTvAisleName));
        // Only the start is checked, since the income text goes on after the amount.
        assertTrue(text(exit, R.id.vTvIncome).startsWith("35.00"));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.vTvAbnormal).getVisibility());
        assertEquals("2", text(exit, R.id.vTvAbnormal));
        View entry = rows(list).getView(0, null, null);
        // The entry booth hides income and abnormal count, while the exit booth shows both.
        assertEquals(View.GONE, entry.findViewById(R.id.vLlIncome).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.vTvAbnormal).getVisibility());
    }

    /** The violations screen as the operator reaches it: dashboard, park card, its overview's entry. */
    private static CarManageIllegalActivity illegalScreen() {
        ParkInfoActivity overview = openPark();
        overview.findViewById(R.id.vRlIllegalInfo).performClick();
        return follow(overview, CarManageIllegalActivity.class);
    }

    /**
     * Fills the three plate parts, then queries; it returns the same screen so calls can be
     * chained.
     */
    private static CarManageIllegalActivity lookUp(CarManageIllegalActivity illegal, String province, String letter, String rest) {
        ((TextView) illegal.findViewById(R.id.vBtnCarno1)).setText(province);
        ((TextView) illegal.findViewById(R.id.vBtnCarno2)).setText(letter);
        ((TextView) illegal.findViewById(R.id.vBtnCarno3)).setText(rest);
        illegal.findViewById(R.id.vBtnQuire).performClick();
        return illegal;
    }

    @Test
    public void violationsOfAPlateAndBanOrAllow() {
        CarManageIllegalActivity illegal = lookUp(illegalScreen(), "浙", "A", "10003");
        View screen = illegal.getWindow().getDecorView();
        ListView logs = illegal.findViewById(R.id.vLvIllegalList);
        waitUntil(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 2);
        // The plate is banned with two logged violations; a log without a photo hides its image
        // button.
        assertEquals("当前状态：禁止通行", text(screen, R.id.vTvStatus));
        assertEquals("累计次数：2次", text(screen, R.id.vTvNumber));
        assertEquals("冲闸逃费", text(row(logs, 0), R.id.vTvContent));
        assertEquals(View.GONE, row(logs, 0).findViewById(R.id.vBtnImage).getVisibility());

        illegal.findViewById(R.id.vBtnOperating).performClick();
        // Confirming toggles the ban: the status shows allowed, the button offers a ban, and the
        // server stores status 02.
        confirm();
        toast("修改成功");
        waitUntil(() -> "当前状态：允许通行".equals(text(screen, R.id.vTvStatus)));
        assertEquals("禁止通行", text(screen, R.id.vBtnOperating));
        assertEquals("02", server.find("illegals", "illegalId", "il1").get("illegalStatus").getAsString());
    }

    @Test
    public void incompletePlateAndPlateWithoutRecord() {
        // A plate shorter than complete is refused with a toast before any query.
        CarManageIllegalActivity illegal = lookUp(illegalScreen(), "浙", "A", "1");
        assertEquals("请输入完整车牌", ShadowToast.getTextOfLatestToast());

        lookUp(illegal, "浙", "C", "88888");
        View screen = illegal.getWindow().getDecorView();
        waitUntil(() -> "累计次数：0次".equals(text(screen, R.id.vTvNumber)));
        illegal.findViewById(R.id.vBtnOperating).performClick();
        confirm();
        // A plate without record counts 0, and operating on it only shows a toast.
        toast("该车辆暂无违章记录");
    }

    @Test
    public void declarationWithPhotoIsCounted() {
        CarManageIllegalActivity illegal = lookUp(illegalScreen(), "浙", "A", "10003");
        waitUntil(() -> "累计次数：2次".equals(text(illegal.getWindow().getDecorView(), R.id.vTvNumber)));
        illegal.findViewById(R.id.vBtnIllegalAdd).performClick();
        Intent started = shadowOf(illegal).getNextStartedActivity();
        DeclareActivity declare = Robolectric.buildActivity(DeclareActivity.class, started).setup().get();
        // The declaration form comes with the plate owner's name already filled in.
        assertEquals("张三", ((EditText) declare.findViewById(R.id.vEtName)).getText().toString());

        declare.findViewById(R.id.vBtnSubmit).performClick();
        // Checks run in order: content first, then photo.
        assertEquals("请填写违章内容", ShadowToast.getTextOfLatestToast());
        ((EditText) declare.findViewById(R.id.vEtContent)).setText("违规停放");
        declare.findViewById(R.id.vBtnSubmit).performClick();
        assertEquals("请拍摄违章照片", ShadowToast.getTextOfLatestToast());

        declare.findViewById(R.id.vIvPhoto).performClick();
        Intent camera = shadowOf(declare).getNextStartedActivityForResult().intent;
        // An 8 by 8 bitmap returned as the camera result's data extra serves as the photo.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(declare).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        declare.findViewById(R.id.vBtnSubmit).performClick();
        toast("申报成功");
        assertTrue(declare.isFinishing());

        // The submission raises the violation count from 2 to 3.
        assertEquals(3, server.find("illegals", "illegalId", "il1").get("illegalNum").getAsInt());
        String url = server.find("illegalLogs", "illegalContent", "违规停放").get("illegalPic").getAsString();
        // The stored picture is looked up on the server by the last path segment of its URL.
        assertNotNull(server.image(url.substring(url.lastIndexOf('/') + 1)));
    }
}
