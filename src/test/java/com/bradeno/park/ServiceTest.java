package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradeno.park.ui.GroupsActivity;
import com.bradeno.park.ui.ParkMonitorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import chatuidemo.ui.ChatActivity;

/** The service modules (jobs 23-30) against the stand-in server. */
public class ServiceTest extends ParkTestBase {

    /** Robolectric's TabHost shadow keeps the tabs out of the TabWidget; with this one the real TabHost runs. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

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

    /** Answers a permission request the way the user does. */
    private static void answerPermissions(Activity activity, boolean grant) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    @Test
    @Config(shadows = RealTabHost.class)
    public void bayMonitorShowsUltrasonicThenGeomagneticBays() {
        Intent intent = new Intent().putExtra(ParkMonitorActivity.TAG_PARKID, "p1");
        ParkMonitorActivity monitor = Robolectric.buildActivity(ParkMonitorActivity.class, intent).setup().get();
        waitUntil(() -> "车位3个，占用1个".equals(text(monitor.getWindow().getDecorView(), R.id.vTvBayCount)));
        GridView bays = monitor.findViewById(R.id.vGvBay);
        assertEquals("空闲", text(row(bays, 0), R.id.vTvStatus));
        assertEquals("车位号：A-001", text(row(bays, 0), R.id.vTvSeatNo));
        assertEquals("占用", text(row(bays, 1), R.id.vTvStatus));
        assertEquals("进场时间12/14 08:30", text(row(bays, 1), R.id.vTvParkBegin));
        assertEquals("异常未申报", text(row(bays, 2), R.id.vTvStatus));

        ((TabHost) monitor.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitUntil(() -> {
            GridView shown = monitor.findViewById(R.id.vGvBay);
            return shown.getAdapter().getCount() == 3 && "车位号：B-001".equals(text(row(shown, 0), R.id.vTvSeatNo));
        });
        GridView geomagnetic = monitor.findViewById(R.id.vGvBay);
        assertEquals("进场时间12/14 09:15", text(row(geomagnetic, 1), R.id.vTvParkBegin));
        assertEquals("异常已申报", text(row(geomagnetic, 2), R.id.vTvStatus));
    }

    @Test
    @Config(shadows = RealTabHost.class)
    public void bayMonitorOfAnUnknownParkSaysSo() {
        Intent intent = new Intent().putExtra(ParkMonitorActivity.TAG_PARKID, "p9");
        Robolectric.buildActivity(ParkMonitorActivity.class, intent).setup();
        toast("停车场不存在");
    }

    @Test
    public void groupOpensItsChatAfterThePermissions() {
        loginAs("chat", "park2024");
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("火车站停车场交流群", text(row(list, 1), R.id.name));
        list.performItemClick(row(list, 1), 1, 1);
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
        answerPermissions(groups, false);
        assertEquals("请同意相关权限!", ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(groups).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }

        MyApplication.user = null;
        Robolectric.buildActivity(GroupsActivity.class).setup();
        toast(groups.getString(R.string.Failed_to_get_group_chat_information));
    }
}
