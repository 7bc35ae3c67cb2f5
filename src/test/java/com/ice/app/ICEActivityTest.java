/*
 * Tests the screen base classes and the crash screen the ICE application installs. The screens
 * register in a static list of open activities that the application keeps; each screen's index is
 * its place in that list, and destroying a screen removes it. The crash test throws from a
 * background thread, waits for the crash dialog to appear, then types into it on that dialog's own
 * thread.
 */
package com.ice.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ice.ICEApplication;
import com.ice.R;
import com.ice.debug.ICECrashHandler;
import com.ice.debug.ICEDebug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** ICEActivity / ICETabActivity as screen bases, and ICECrashHandler's crash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ICEApplication.class)
public class ICEActivityTest {
    public static class PlainActivity extends ICEActivity {
        /**
         * An empty layout hook is enough for a plain screen.
         */
        @Override protected void setICELayout() { }
    }

    public static class TabsActivity extends ICETabActivity {
        @Override protected void setICELayout() {
            setLayoutId(R.layout.acvity_test);
        }
    }

    @Test public void screensRegisterAndStartOncePerResume() {
        // The list is static and outlives a single test, so it is cleared before the test counts
        // entries.
        ICEApplication.getListActivitys().clear();
        ActivityController<PlainActivity> plain = Robolectric.buildActivity(PlainActivity.class).setup();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        List<ICEActivityManage> list = ICEApplication.getListActivitys();
        // Screens are added in creation order, so the tab screen, created second, has index 1.
        assertEquals(List.of(plain.get(), tabs), list);
        assertEquals(1, tabs.getIndex());
        assertNotNull(tabs.getTabHost());
        View content = plain.get().findViewById(android.R.id.content);
        assertTrue(shadowOf(plain.get()).getContentView() != null && content != null);

        tabs.startActivity(new Intent("first"));
        tabs.startActivity(new Intent("second"));
        assertEquals("first", shadowOf(tabs).getNextStartedActivity().getAction());
        // A second start on the same screen is dropped until the screen resumes again, so only
        // "first" is recorded.
        assertNull(shadowOf(tabs).getNextStartedActivity());

        plain.pause().stop().destroy();
        assertEquals(List.of(tabs), list);
        // Destroying the plain screen removes it from the list, and the tab screen moves to index
        // 0.
        assertEquals(0, tabs.getIndex());
    }

    @Test public void uncaughtExceptionShowsCrashScreen() throws Exception {
        Robolectric.buildActivity(PlainActivity.class).setup();
        // Debug mode is switched on before the crash so the crash screen shows the debug input.
        ICEDebug.init(true);
        List<String> typed = new ArrayList<>();
        ICEApplication.crashHandler.setOperationListener(new ICECrashHandler.OperationListener() {
            @Override public void sendDebugInfo(String sInfo) { }
            @Override public String onReflectionDebug(String sInfo) {
                typed.add(sInfo);
                return sInfo;
            }
        });
        // The exception goes uncaught on a thread other than the main thread, which sends it to
        // the crash handler.
        Thread worker = new Thread(() -> { throw new IllegalStateException("park boom"); });
        worker.start();
        worker.join();
        TextView info = null;
        // Polls for up to 100 × 50 ms, or 5 s, until the latest dialog is showing its exception
        // text.
        for (int i = 0; i < 100 && info == null; i++) {
            Thread.sleep(50);
            Dialog d = ShadowDialog.getLatestDialog();
            info = d == null || !d.isShowing() ? null : d.findViewById(R.id.txtExceptionInfo);
        }
        final Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(info.getText().toString().contains("IllegalStateException: park boom"));
        // the crash screen runs on its own looper thread
        CountDownLatch done = new CountDownLatch(1);
        // Posting through the info view runs the edits on the crash screen's thread; the latch
        // lets the test thread wait up to 5 s for them.
        info.post(() -> {
            ((EditText) shown.findViewById(R.id.edtException)).setText("com.ice.Probe");
            shown.findViewById(R.id.btnExceptionDebug).performClick();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The class name typed into the dialog reaches onReflectionDebug unchanged.
        assertEquals(List.of("com.ice.Probe"), typed);
    }
}
