/*
 * Read-only key lookup for string and boolean settings, each returning the caller's default when
 * the key is absent.
 */
package com.gartetro.core.config;

/**
 * 配置读取接口
 */
public interface GartetroIConfig {

    String getString(String key, String defaultValue);

    Boolean getBoolean(String key, Boolean defaultValue);
}
