/*
 * Keeps the application Context in a static field once the Application is created, so static
 * helpers can use it without a Context argument.
 */
package com.gartetro.core;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类，保存全局的Application Context
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process; getContext returns null until this
        // line has run.
        context = getApplicationContext();
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return context;
    }
}
