package com.bradeno.park;

/**
 * 类 名：Manifest
 * 类 描 述：授权
 */
public final class Manifest {

    // GCM所需要的权限
    public static final class permission {
        /**
         * Permission name string used for GCM messages; it must match the permission declared for
         * the app, or push delivery is refused.
         */
        public static final String C2D_MESSAGE = "com.parkhelper.park.permission.C2D_MESSAGE";//GCM
    }
}
