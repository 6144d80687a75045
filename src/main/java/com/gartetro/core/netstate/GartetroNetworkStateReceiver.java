/*
 * Turns the system connectivity broadcast into calls on a static list of observers. The static
 * register and unregister methods keep at most one receiver registered, on the application
 * context; observers are added and removed separately and stay in the list across re-registration.
 * Each broadcast reads the current NetType and calls onDisConnect for NONE, otherwise onConnect
 * with the type.
 */
package com.gartetro.core.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.gartetro.core.log.GartetroLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态变化并通知已注册的观察者
 */
public class GartetroNetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "GartetroNetworkStateReceiver";

    /**
     * Shared static list guarded by locking on the list itself, so changes never overlap the
     * snapshot taken in onReceive.
     */
    private static final List<GartetroNetChangeObserver> observers = new ArrayList<GartetroNetChangeObserver>();

    /**
     * The registered instance, or null when none is registered; guarded by the class lock of the
     * two static synchronized methods.
     */
    private static GartetroNetworkStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so only connectivity changes reach the observers.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        GartetroNetWorkUtil.NetType type = GartetroNetWorkUtil.getNetType(context);
        GartetroLogger.d(TAG, "网络状态: " + type);
        // Observers are copied under the lock and called outside it, so an observer can register
        // or remove observers during its callback without a ConcurrentModificationException.
        List<GartetroNetChangeObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<GartetroNetChangeObserver>(observers);
        }
        for (GartetroNetChangeObserver observer : copy) {
            if (type == GartetroNetWorkUtil.NetType.NONE) {
                observer.onDisConnect();
            } else {
                observer.onConnect(type);
            }
        }
    }

    /**
     * 注册网络状态广播
     */
    public static synchronized void registerNetworkStateReceiver(Context context) {
        // Repeated calls register only once; the application context ties the registration to the
        // process rather than to one Activity.
        if (receiver == null) {
            receiver = new GartetroNetworkStateReceiver();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 注销网络状态广播
     */
    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That is logged, and the field is still cleared so a later register
            // starts fresh.
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                GartetroLogger.e(TAG, e);
            }
            receiver = null;
        }
    }

    /**
     * 注册观察者
     */
    public static void registerObserver(GartetroNetChangeObserver observer) {
        synchronized (observers) {
            // null and duplicates, compared by equals, are ignored, so each observer is notified
            // once per broadcast.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * 移除观察者
     */
    public static void removeRegisterObserver(GartetroNetChangeObserver observer) {
        // Removing an observer that is not in the list does nothing.
        synchronized (observers) {
            observers.remove(observer);
        }
    }
}
