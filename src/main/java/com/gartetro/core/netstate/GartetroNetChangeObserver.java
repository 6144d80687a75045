package com.gartetro.core.netstate;

/**
 * 网络状态变化的观察者
 */
public interface GartetroNetChangeObserver {

    /**
     * 网络连接上
     */
    void onConnect(GartetroNetWorkUtil.NetType type);

    /**
     * 网络断开
     */
    void onDisConnect();
}
