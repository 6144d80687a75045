/*
 * Small string helpers for display; each returns its input unchanged when it cannot transform it.
 */
package com.gartetro.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 隐藏手机号中间四位，如13812345678显示为138****5678；不是手机号时原样返回
     */
    public static String secretPhoneNum(String phone) {
        // Only exactly eleven digits qualify; anything else, such as spaces or a leading plus
        // sign, is returned as is.
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 把yyyy-MM-dd HH:mm:ss格式的时间显示为yyyy-MM-dd HH:mm；无法解析时原样返回
     */
    public static String formatDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            // parse reads only the minute pattern and ignores the trailing ":ss", so the output
            // simply drops the seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
