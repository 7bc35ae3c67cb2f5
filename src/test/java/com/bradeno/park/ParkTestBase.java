/*
 * Shared base for the Robolectric screen tests. The park server is started once and kept in a
 * static field, and its seeded data is restored before every test. Requests answer on worker
 * threads and post back to the main looper, so every helper that waits goes through waitUntil,
 * which idles that looper while polling. loginAs sets the user directly through UserFunction,
 * while login drives LoginActivity itself. follow turns the Intent a screen started into the next
 * live Activity, and openPark chains these from login to a park's overview.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.LoginActivity;
import com.bradeno.park.ui.MainActivity;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.widget.DateRangeView;
import com.google.gson.JsonObject;
import com.ice.lib.ICELibTest;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import parkserver.ParkServer;

/**
 * Starts the stand-in park server once, points the app at it (the park.server setting) and gives it
 * its seeded data back before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ParkTestBase {

    protected static ParkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ParkServer.start();
        }
        // Set on every class start, after the server exists, so any Activity a test builds
        // afterwards sends its requests to this URL.
        System.setProperty("park.server", server.url());
    }

    @Before
    public void resetServer() {
        // Restores the seeded tables, so rows a test adds (parks, payments, cards) or a change it
        // causes never reach the next test.
        server.reset();
    }

    /** Requests answer from worker threads through the main looper: idle it until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Fifteen-second deadline. The looper is idled before each check, so posted answers run
        // first, and the deadline is only tested after a failed check.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short pause lets worker threads finish their request before the next idle; an
                // interrupt becomes a test failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through UserFunction and keeps the user as LoginActivity does on success. */
    protected static UserModel loginAs(String userName, String password) {
        // One-slot array, because the anonymous Handler can only write through an effectively
        // final holder.
        final Message[] answer = new Message[1];
        new UserFunction().onLogin(userName, password, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles msg after handleMessage returns, so a copy is kept.
                answer[0] = Message.obtain(msg);
            }
        });
        waitUntil(() -> answer[0] != null);
        // Takes the first answer. Its obj is cast to UserModel, so an answer whose obj is neither
        // null nor a UserModel fails here with a ClassCastException.
        MyApplication.user = (UserModel) answer[0].obj;
        // Kept both in MyApplication.user and in the shared preferences, so a screen that reads
        // either one finds the user.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putObjectToShare(MyApplication.user);
        return MyApplication.user;
    }

    /** Logs in on the login screen as a user does: terms ticked, permissions given. */
    protected static LoginActivity login(String userName, String password) {
        // Granted before the screen is built, so the screen's checks for these permissions
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        return login(userName, password, true);
    }

    /** The login screen with the fields filled in, the terms box set as given and the button clicked. */
    protected static LoginActivity login(String userName, String password, boolean agree) {
        // setup() runs create, start and resume, so the views exist before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.vEtName)).setText(userName);
        ((EditText) login.findViewById(R.id.vEtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.check_user_message)).setChecked(agree);
        // The click only starts the login request. The returned screen may still wait for its
        // answer, so callers wait themselves, as openPark does on isFinishing.
        login.findViewById(R.id.vBtnLogin).performClick();
        return login;
    }

    /** Gives the operator nine more parks, copies of p3: twelve in all. */
    protected static void addParks() {
        for (int n = 4; n <= 12; n++) {
            // deepCopy keeps each added park a separate JsonObject. Only parkId differs from p3: n
            // = 4 gives "p4", up to "p12".
            JsonObject park = server.find("parks", "parkId", "p3").deepCopy();
            park.addProperty("parkId", "p" + n);
            server.table("parks").add(park);
        }
    }

    /** The operator logs in and taps the first park card of the dashboard: that park's overview. */
    protected static ParkInfoActivity openPark() {
        LoginActivity login = login("admin", "123456");
        // The login screen finishes only after a successful login, and by then it has started the
        // next screen.
        waitUntil(login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        ViewPager parks = main.findViewById(R.id.viewpager);
        // The park cards appear only once the park list answer has been bound.
        waitUntil(() -> parks.getChildCount() > 0);
        parks.getChildAt(0).performClick();
        return follow(main, ParkInfoActivity.class);
    }

    /** Sets a date range n days back from today (the seeded records are dated relative to today). */
    protected static void range(DateRangeView view, int fromDaysAgo, int toDaysAgo) {
        // Start of day in the system zone. For example, fromDaysAgo 1 and toDaysAgo 0 give
        // yesterday 00:00 to today 00:00, both in epoch milliseconds.
        view.setBeginDate(LocalDate.now().minusDays(fromDaysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        view.setEndDate(LocalDate.now().minusDays(toDaysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** A finger drags a pull-to-refresh scroll view up from its foot: the next page. */
    protected static void pullUp(View refresh) {
        ScrollView scroll = ((PullToRefreshScrollView) refresh).getRefreshableView();
        // Scrolled to the height of the content first, so the view is at its end when the drag
        // starts.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The drag runs from 400 to 10, the reverse of the 10-to-400 pull-down used in
        // RevenueTest.
        ICELibTest.drag(refresh, 400, 10);
    }

    /** Starts the Activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the Intent, so a second call sees the next one. The
        // class check fails fast if the screen started something else.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row i of an adapter view, bound as the screen shows it. */
    protected static View row(AdapterView<?> list, int i) {
        // A null convertView makes the adapter build a fresh row on every call, bound to item i as
        // it is now.
        return list.getAdapter().getView(i, null, list);
    }
}
