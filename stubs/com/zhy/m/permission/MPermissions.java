// Stand-in for MPermissions (com.zhy.m.permission): asks Android for the permissions that are not
// granted yet and hands the answer to the activity's <Activity>$$PermissionProxy, found by reflection.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class MPermissions {

    private MPermissions() {
    }

    /** Requests the missing permissions; when all are granted already, calls grant at once. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // No Android version check comes first here; MPermissions grants at once before Android
        // 6.0, where checkSelfPermission and requestPermissions do not exist on Activity.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            findProxy(activity).grant(activity, requestCode);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Called from Activity.onRequestPermissionsResult: grant when every permission was given. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            findProxy(activity).grant(activity, requestCode);
        } else {
            findProxy(activity).denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Activity activity) {
        try {
            Class<?> proxy = Class.forName(activity.getClass().getName() + "$$PermissionProxy", true,
                    activity.getClass().getClassLoader());
            return (PermissionProxy<Object>) proxy.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no permission proxy for " + activity.getClass().getName(), e);
        }
    }
}
