package com.bradeno.park;
import android.widget.TabHost;
import org.junit.Test;
import org.robolectric.Robolectric;
public class SvcDbgTest extends ParkTestBase {
    public static class A extends android.support.v4.app.FragmentActivity {
        @Override protected void onCreate(android.os.Bundle b) { super.onCreate(b); setContentView(R.layout.activity_park_monitor);
            android.support.v4.app.FragmentTabHost h = findViewById(android.R.id.tabhost);
            h.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
            h.addTab(h.newTabSpec("0").setIndicator("x"), android.support.v4.app.Fragment.class, null);
            System.out.println("DBG count=" + h.getTabWidget().getChildCount() + " tabcount=" + h.getTabWidget().getTabCount() + " cur=" + h.getCurrentTab() + " child0=" + h.getTabWidget().getChildAt(0) + " w=" + h.getTabWidget().getClass());
        } }
    @Test public void t() { Robolectric.buildActivity(A.class).setup(); }
}
