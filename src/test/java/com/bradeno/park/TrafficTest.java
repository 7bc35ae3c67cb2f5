package com.bradeno.park;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradeno.park.ui.ParkingWaterActivity;
import com.bradeno.park.widget.DateRangeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** Park traffic and on-site work (jobs 17-22) against the stand-in server. */
public class TrafficTest extends ParkTestBase {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row i of an adapter view, bound as the screen shows it. */
    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static void toast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static long day(String yyyyMMdd) throws Exception {
        return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime();
    }

    private static void range(DateRangeView view, String from, String to) throws Exception {
        view.setBeginDate(day(from));
        view.setEndDate(day(to));
    }

    private static Intent park(String parkId) {
        return new Intent().putExtra("tag_park_id", parkId).putExtra("tag_park_name", "中心广场停车场");
    }

    @Test
    public void entryExitRecordsOfADateRangeAndStatus() throws Exception {
        ParkingWaterActivity water = Robolectric.buildActivity(ParkingWaterActivity.class, park("p1")).setup().get();
        AdapterView<?> list = water.findViewById(R.id.vLvParkingWater);
        waitUntil(() -> list.getAdapter().getCount() == 8);
        range(water.findViewById(R.id.vDrSelect), "20261201", "20261205");
        water.findViewById(R.id.vIvQuery).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("浙A10003", text(row(list, 0), R.id.vTvCarno));
        assertEquals("异常放行", text(row(list, 0), R.id.vTvPayType));
        assertEquals("浙A10001", text(row(list, 2), R.id.vTvCarno));
        assertEquals("2026-12-01 10:30", text(row(list, 2), R.id.vTvEndDate));

        range(water.findViewById(R.id.vDrSelect), "20261201", "20261214");
        water.findViewById(R.id.tv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vTvStatusNoOut).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3 && "浙A20003".equals(text(row(list, 0), R.id.vTvCarno)));
        assertEquals("未离场", text(row(list, 2), R.id.vTvEndDate));
    }
}
