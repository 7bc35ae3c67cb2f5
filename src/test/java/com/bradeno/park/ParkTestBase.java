package com.bradeno.park;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        System.setProperty("park.server", server.url());
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Requests answer from worker threads through the main looper: idle it until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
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
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through UserFunction and keeps the user as LoginActivity does on success. */
    protected static UserModel loginAs(String userName, String password) {
        final Message[] answer = new Message[1];
        new UserFunction().onLogin(userName, password, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = Message.obtain(msg);
            }
        });
        waitUntil(() -> answer[0] != null);
        MyApplication.user = (UserModel) answer[0].obj;
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putObjectToShare(MyApplication.user);
        return MyApplication.user;
    }
}
