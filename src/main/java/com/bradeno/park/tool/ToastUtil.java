/*
 * Shows messages through one shared application-context Toast, so a new message replaces the
 * current text.
 */
package com.bradeno.park.tool;

import android.widget.Toast;

import com.bradeno.park.MyApplication;

public class ToastUtil {
    private static Toast toast;

    public static void show(String content) {
        // The Toast is created once, so its duration is set by whichever of show or showLong runs
        // first.
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getContext(), "", Toast.LENGTH_SHORT);
        }

        if(content != null) {
            toast.setText(content.toString());
            toast.show();
        }
    }

    public static void showLong(String content) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getContext(), "", Toast.LENGTH_LONG);
        }

        toast.setText(content.toString());
        toast.show();
    }
}
