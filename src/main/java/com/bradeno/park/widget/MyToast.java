/*
 * Shows a short toast using the application context from ICEApplication, so callers need no
 * Context of their own.
 */
package com.bradeno.park.widget;

import android.widget.Toast;

import com.ice.ICEApplication;

/**
 * 不需要传入Context的短提示
 */
public class MyToast {

    public static void showToast(String text) {
        Toast.makeText(ICEApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
