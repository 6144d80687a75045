/*
 * Matches exactly 11 digits starting with 1 and then 3 to 9; null, spaces or a country prefix
 * fail.
 */
package com.gartetro.core.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是手机号码
     */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
