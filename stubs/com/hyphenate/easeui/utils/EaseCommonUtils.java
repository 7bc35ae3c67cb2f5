// Stand-in for EaseUI (com.hyphenate.easeui.utils.EaseCommonUtils): the class name of the activity
// on top of this app's task.
package com.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /** "" when the system reports no task. */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
    }
}
