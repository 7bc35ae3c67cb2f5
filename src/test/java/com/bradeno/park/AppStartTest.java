/*
 * Starts the app through the manifest's launcher intent, checks the application class and the
 * first screen, and prints the visible text of that screen. A second test checks that the
 * application's onCreate installs an uncaught-exception handler. That handler must log a crash
 * once under the ICECrashHandler tag and pass it on to the handler that was installed before it.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.park.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does (MyApplication, then the launcher Activity of the manifest)
 * against the stand-in server, and prints what the screen shows. README's start command runs it.
 */
public class AppStartTest extends ParkTestBase {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the manifest at run time, so changing the launcher
        // Activity changes what this test starts; it must still turn out to be LoginActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(LoginActivity.class, screen.getClass());
        StringBuilder shown = new StringBuilder();
        print(screen.getWindow().getDecorView(), shown);
        System.out.println("App started against " + server.url() + "; " + launcher.getSimpleName() + " shows:\n" + shown);
        assertTrue(shown.toString().contains(screen.getString(R.string.text_login)));
    }

    @Test
    public void anUncaughtCrashIsLoggedOnceAndHandedToTheEarlierHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // A recording handler is installed first, so onCreate finds it as the earlier handler to
        // pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            RuntimeEnvironment.getApplication().onCreate(); // the app starts with a handler already installed
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("park boom");
            });
            worker.start();
            worker.join();
            assertEquals(1, handedOn.size());
            assertEquals("park boom", handedOn.get(0).getMessage());
            assertEquals(1, ShadowLog.getLogsForTag("ICECrashHandler").size());
        } finally {
            // Restores the previous default handler even when an assertion fails, so later tests
            // keep their own crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static void print(View view, StringBuilder out) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView contributes its text, and an empty EditText contributes its hint in
            // brackets. Anything else that is empty is left out, so an empty field with a hint
            // shows up as the hint inside [].
            String value = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!value.isEmpty()) {
                out.append("  ").append(value).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
