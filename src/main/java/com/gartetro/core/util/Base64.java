/*
 * Wraps android.util.Base64 with NO_WRAP, giving a single line with no inserted line breaks.
 */
package com.gartetro.core.util;

/**
 * Base64编码
 */
public class Base64 {

    /**
     * 标准Base64编码，不换行
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
