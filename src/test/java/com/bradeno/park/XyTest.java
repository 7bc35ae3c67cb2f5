package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.park.ui.XyAddApplyActivity;
import com.bradeno.park.ui.XyApplyDetailActivity;
import com.bradeno.park.ui.XyMainActivity;
import com.bradeno.park.widget.DateTimeView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The second home screen (jobs 34-36), the older home screen (37) and their side menus (5-7). */
public class XyTest extends ParkTestBase {

    /** Logs in and opens the second home screen on the tab of the given radio button, as the host would. */
    private static ActivityController<XyMainActivity> openXy(String userName, int tab) {
        loginAs(userName, "123456");
        ActivityController<XyMainActivity> main = Robolectric.buildActivity(XyMainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        waitUntil(() -> true);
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

    /** The list once it shows the given number of rows. */
    private static ListView rows(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.vLv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(ListView list, int position) {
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
        add.findViewById(R.id.vBtnSubmit).performClick();
        waitUntil(add::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());

        main.pause().resume();
        list = rows(main.get(), 5);
        assertEquals("浙A88888", text(row(list, 0), R.id.vTvCarId));
        assertTrue(text(row(list, 0), R.id.vTvEndTime).endsWith(" 20:30"));
        click(list, 0);
        XyApplyDetailActivity detail = follow(main.get(), XyApplyDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vBtnCancle).getVisibility());
        detail.findViewById(R.id.vBtnCancle).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("已取消申请", ShadowToast.getTextOfLatestToast());
        assertEquals("08", record("r9").get("recordApprovalStatus").getAsString());
    }
}
