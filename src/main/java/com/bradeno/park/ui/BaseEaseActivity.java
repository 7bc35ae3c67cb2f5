/*
 * Gives every screen built on it a handler that closes the screen, and routes permission results
 * through MPermissions after the framework's own handling.
 */
package com.bradeno.park.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zhy.m.permission.MPermissions;

/**
 * Base of the chat screens: the title bar's back button calls back(View), and permission answers go
 * to MPermissions so the screen's @PermissionGrant / @PermissionDenied methods run.
 */
public class BaseEaseActivity extends FragmentActivity {

    /**
     * The View argument is ignored. Any call simply closes this screen.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super, so the base class handles the result before MPermissions dispatches it
        // to the annotated methods.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
