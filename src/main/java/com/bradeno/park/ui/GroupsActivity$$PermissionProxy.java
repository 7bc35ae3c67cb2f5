/*
 * Routes permission results for GroupsActivity by request code. A grant of 0x290 calls
 * requestPhoneStateSuccess and a denial calls requestPhoneStateFailed; other codes are ignored,
 * and no rationale is ever shown.
 */
package com.bradeno.park.ui;

import com.zhy.m.permission.PermissionProxy;

public class GroupsActivity$$PermissionProxy implements PermissionProxy<GroupsActivity> {
    @Override
    public void grant(GroupsActivity source, int requestCode) {
        switch (requestCode){
        // This must equal MY_PERMISSIONS_READ_PHONE_STATE in GroupsActivity, or the result falls
        // to default and is dropped.
        case 0x290:
            source.requestPhoneStateSuccess();
            break;
        default:
            break;
		}
    }
    @Override
    public void denied(GroupsActivity source, int requestCode) {
        switch (requestCode){
        case 0x290:
            source.requestPhoneStateFailed();
            break;
        default:
            break;
		}
    }
    @Override
    public void rationale(GroupsActivity source, int requestCode) {
    }
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
