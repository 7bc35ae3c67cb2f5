// Stand-in for MPermissions (com.zhy.m.permission): the interface of the committed
// <Activity>$$PermissionProxy classes, which route a request code to the annotated methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
