/*
 * Routes permission results for LoginActivity by request code. A grant of 0x28F calls
 * requestPhoneStateSuccess and a denial calls requestPhoneStateFailed; other codes are ignored,
 * and no rationale is shown.
 */
package com.bradeno.park.ui;

import com.zhy.m.permission.PermissionProxy;

public class LoginActivity$$PermissionProxy implements PermissionProxy<LoginActivity> {
    @Override
    public void grant(LoginActivity source, int requestCode) {
        switch (requestCode){
        // This must equal MY_PERMISSIONS_READ_PHONE_STATE in LoginActivity, or the result is
        // dropped.
        case 0x28F:
            source.requestPhoneStateSuccess();
            break;
        default:
            break;
		}
    }
    @Override
    public void denied(LoginActivity source, int requestCode) {
        switch (requestCode){
        case 0x28F:
            source.requestPhoneStateFailed();
            break;
        default:
            break;
		}
    }
    @Override
    public void rationale(LoginActivity source, int requestCode) {
    }
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
