/*
 * Tests the pull-to-refresh containers and the sliding side menu with fake touch gestures on a
 * bare activity. The drag helper is public because the park screen tests reuse it to trigger a
 * refresh. A refresh fires only for a long enough drag in a direction the current mode allows, and
 * no second refresh starts while one is still running.
 */
package com.ice.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ice.ICEApplication;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshListView;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.lib.sliding.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pull-to-refresh containers and the side menu that the park screens are built on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ICEApplication.class)
public class ICELibTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A finger dragging over the view from one height to another. */
    public static void drag(View v, float from, float to) {
        // The move passes through the midpoint, so drag(v, 10, 400) moves at 10, 205 and 400.
        float[] ys = { from, (from + to) / 2, to };
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (float y : ys)
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
        // Running the main looper lets callbacks posted by the touch handling, such as refresh
        // listeners, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void pullDownAndUpCallListeners() {
        List<String> calls = new ArrayList<>();
        PullToRefreshScrollView scroll = new PullToRefreshScrollView(activity);
        scroll.addView(new TextView(activity));
        activity.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scroll.getRefreshableView().getChildAt(0) instanceof TextView);
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> v) { calls.add("down"); }
            @Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> v) { calls.add("up"); }
        });
        drag(scroll, 10, 30);                       // too short: no refresh
        // A 390-pixel pull down starts a refresh and calls onPullDownToRefresh.
        drag(scroll, 10, 400);
        assertTrue(scroll.isRefreshing());
        drag(scroll, 10, 400);                      // ignored while refreshing
        scroll.onRefreshComplete();
        assertFalse(scroll.isRefreshing());
        // Under the default mode, pulling from the bottom does nothing.
        drag(scroll, 400, 10);                      // pull up needs Mode.BOTH
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        drag(scroll, 400, 10);
        // Each direction was called once; the short, repeated and wrong-mode drags added nothing.
        assertEquals(List.of("down", "up"), calls);

        PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The single-method listener is called for the pull-down that this mode allows.
        list.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) v -> calls.add("list"));
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        // DISABLED ignores the drag, so only the next drag adds "list".
        drag(list, 10, 400);
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(list, 10, 400);
        assertEquals(List.of("down", "up", "list"), calls);
    }

    @Test public void slidingMenuTogglesOverContent() {
        TextView content = new TextView(activity);
        activity.setContentView(content);
        SlidingMenu menu = new SlidingMenu(activity);
        menu.setMode(SlidingMenu.LEFT);
        menu.setBehindOffsetRes(android.R.dimen.app_icon_size);
        // SLIDING_CONTENT puts the content's parent inside the menu, which the parent check below
        // relies on.
        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        TextView item = new TextView(activity);
        item.setId(View.generateViewId());
        menu.setMenu(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(item, menu.findViewById(item.getId()));
        assertSame(menu, ((View) content.getParent()).getParent());
        assertFalse(menu.isMenuShowing());
        menu.toggle();
        assertTrue(menu.isMenuShowing());
        assertEquals(View.VISIBLE, ((View) item.getParent()).getVisibility());
        // Showing the menu shifts the content to the right by a positive translation.
        assertTrue(((View) content.getParent()).getTranslationX() > 0);
        menu.toggle();
        assertFalse(menu.isMenuShowing());
        // Closing the menu puts the content back at translation 0.
        assertEquals(0f, ((View) content.getParent()).getTranslationX(), 0);
    }
}
