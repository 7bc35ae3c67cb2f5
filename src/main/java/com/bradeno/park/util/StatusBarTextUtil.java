/*
 * ORs the light-status-bar flag into the decor view's current system UI flags, so the other flags
 * stay set and the status bar icons draw dark.
 */
package com.bradeno.park.util;

import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色
 */
public class StatusBarTextUtil {

    /**
     * 浅色状态栏：文字和图标显示为深色
     */
    public static void setStatusBarLightMode(Window window) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
