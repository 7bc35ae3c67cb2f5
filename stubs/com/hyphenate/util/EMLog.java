// Stand-in for the Hyphenate chat SDK (com.hyphenate.util.EMLog): writes to the Android log.
package com.hyphenate.util;

import android.util.Log;

public final class EMLog {

    private EMLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
