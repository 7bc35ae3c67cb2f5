package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.park.ui.CarMessageActivity;
import com.bradeno.park.ui.DataMessageActivity;
import com.bradeno.park.ui.ImageViewActivity;
import com.bradeno.park.ui.MainActivity;
import com.bradeno.park.ui.WarnMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import uk.co.senab.photoview.PhotoView;

/** The main screen's tabs: dashboard, services, messages, my page (jobs 4-8, 23, 31-33). */
public class MainTest extends ParkTestBase {

    /** Logs in, opens the main screen and switches to the tab of the given radio button. */
    private static MainActivity openTab(String userName, int tab) {
        loginAs(userName, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts the Activity that the given one asked for, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's rows once the screen has loaded the given number. */
    private static ListView rows(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.vLvAbnormal);
        waitUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void manualGateMessagesShowNewestFirstAndOpenTheirPhoto() throws Exception {
        MainActivity main = openTab("admin", R.id.vRbMessage);
        main.findViewById(R.id.ll_car_message).performClick();
        CarMessageActivity messages = follow(main, CarMessageActivity.class);
        assertEquals("手动开闸消息", text(messages.getWindow().getDecorView(), R.id.tvText));
        ListView list = rows(messages, 3);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("火车站停车场", text(newest, R.id.vTvParkName));
        assertEquals("北门入口", text(newest, R.id.vTvGateTitle));
        assertEquals("2026/12/02 17:40:05", text(newest, R.id.vTvTime));
        assertEquals(View.GONE, newest.findViewById(R.id.vTvImage).getVisibility());

        // the gate camera has uploaded the photo the message names
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/oss/gate/m2-photo.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        assertEquals(200, put.getResponseCode());
        newest.findViewById(R.id.vTvOutImage).performClick();
        ImageViewActivity photo = follow(messages, ImageViewActivity.class);
        PhotoView view = photo.findViewById(R.id.vPhotoView);
        waitUntil(() -> {
            Drawable shown = view.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 7;
        });
    }

    @Test
    public void alarmMessagesShowTheAgentsParkAlarms() {
        MainActivity main = openTab("admin", R.id.vRbMessage);
        main.findViewById(R.id.ll_warn_message).performClick();
        WarnMessageActivity alarms = follow(main, WarnMessageActivity.class);
        ListView list = rows(alarms, 3);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("中心广场停车场东门道闸离线超过30分钟", text(newest, R.id.vTvMessage));
        assertEquals("2026/12/02 06:30:00", text(newest, R.id.vTvTime));
    }

    @Test
    public void aParkUserSeesOnlyItsParksMessages() {
        MainActivity main = openTab("xyuser", R.id.vRbMessage);
        main.findViewById(R.id.ll_car_message).performClick();
        ListView gate = rows(follow(main, CarMessageActivity.class), 1);
        assertEquals("东门出口", text(gate.getAdapter().getView(0, null, gate), R.id.vTvGateTitle));
        main.findViewById(R.id.ll_warn_message).performClick();
        rows(follow(main, WarnMessageActivity.class), 2);
    }

    @Test
    public void dataAnomalyMessagesOpenWithTheirTitle() {
        MainActivity main = openTab("admin", R.id.vRbMessage);
        main.findViewById(R.id.ll_data_message).performClick();
        DataMessageActivity data = follow(main, DataMessageActivity.class);
        assertEquals("数据异常消息", text(data.getWindow().getDecorView(), R.id.tvText));
        rows(data, 0);
    }
}
