/*
 * Reads the active network from ConnectivityManager and reduces it to connected or not, a raw type
 * code, or a three-value NetType. getNetType builds on getConnectedType, which builds on
 * getActiveNetworkInfo, so all three agree on what counts as connected.
 */
package com.gartetro.core.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class GartetroNetWorkUtil {

    /**
     * 网络类型
     */
    public enum NetType {
        WIFI, MOBILE, NONE
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both yield null, which callers treat as
        // disconnected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的网络类型(ConnectivityManager.TYPE_*)，没有连接时返回-1
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * 当前连接的网络类型
     */
    public static NetType getNetType(Context context) {
        int type = getConnectedType(context);
        if (type == -1) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return type == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
