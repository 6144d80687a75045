/*
 * Loads a properties file from the app assets once, at construction, decoding it as UTF-8, and
 * answers lookups from that table. A missing or unreadable file is logged and leaves the table
 * empty, so every lookup then yields its default, except that getString still sees system
 * properties.
 */
package com.gartetro.core.config;

import android.content.Context;

import com.gartetro.core.log.GartetroLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取assets目录下的properties配置文件
 */
public class GartetroPropertiesConfig implements GartetroIConfig {

    private static final String TAG = "GartetroPropertiesConfig";

    private final Properties properties = new Properties();

    private GartetroPropertiesConfig(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // The reader makes the file decode as UTF-8, so non-ASCII values come through intact
            // instead of being read with the stream default of ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            GartetroLogger.e(TAG, "读取配置文件失败: " + fileName, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    GartetroLogger.e(TAG, e);
                }
            }
        }
    }

    /**
     * 获取assets中名为fileName的配置
     */
    public static GartetroIConfig getPropertiesConfig(Context context, String fileName) {
        return new GartetroPropertiesConfig(context, fileName);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // 同名的系统属性优先（如测试把web_url指向本机的后台替身）
        String value = System.getProperty(key, properties.getProperty(key));
        // Values are trimmed, so a line "key = x  " yields "x".
        return value == null ? defaultValue : value.trim();
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        String value = properties.getProperty(key);
        // Boolean.valueOf is true only for "true", ignoring case, so "yes" or "1" yields false
        // rather than the default. System properties are not consulted here.
        return value == null ? defaultValue : Boolean.valueOf(value.trim());
    }
}
