/*
 * Exposes the app's custom receive permission name as a compile-time constant.
 */
package com.gartetro.yxzj;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.gartetro.yxzj.permission.MIPUSH_RECEIVE";
    }
}
