package com.bradeno.park;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
