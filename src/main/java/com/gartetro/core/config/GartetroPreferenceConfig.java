/*
 * Reads and writes settings in a private SharedPreferences file chosen by name, and each setter
 * commits synchronously before it returns. Instances come only from the static factory, which
 * returns the interface type, so callers must cast to reach the setters and clear.
 */
package com.gartetro.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基于SharedPreferences的配置
 */
public class GartetroPreferenceConfig implements GartetroIConfig {

    private final SharedPreferences preferences;

    private GartetroPreferenceConfig(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取名为name的SharedPreferences配置
     */
    public static GartetroIConfig getPreferenceConfig(Context context, String name) {
        return new GartetroPreferenceConfig(context, name);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        // The contains check comes first because defaultValue is a boxed Boolean that may be null
        // and cannot go into the primitive getBoolean. The stored value is therefore read with a
        // throwaway false default.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * 清除全部配置
     */
    public void clear() {
        preferences.edit().clear().commit();
    }
}
