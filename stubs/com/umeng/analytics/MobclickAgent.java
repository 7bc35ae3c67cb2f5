// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the real agent reports page
// sessions off the machine; here session start and end are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
