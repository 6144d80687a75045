/*
 * Parses and formats dates with a few fixed patterns, and shifts dates by calendar fields. A new
 * SimpleDateFormat is created on every call, so no formatter state is shared between threads.
 * Formatting, parsing and Calendar arithmetic all use the default locale and time zone.
 */
package com.gartetro.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。解析失败时抛出IllegalArgumentException
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DF6 = "yyyy-MM-dd HH:mm";
    private static final String DF7 = "HH:mm";
    private static final String CN = "yyyy年MM月dd日";

    private static Date parse(String pattern, String text) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over (day 30 of
            // February lands in March), and text after a successful match is ignored.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            // The checked ParseException is wrapped unchecked so callers need no try block; the
            // message includes the rejected text.
            throw new IllegalArgumentException("日期格式错误: " + text, e);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** yyyy-MM-dd */
    public static Date stringToDate(String text) {
        return parse(DATE, text);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static Date stringToDateTime(String text) {
        return parse(DATE_TIME, text);
    }

    /** yyyy-MM-dd HH:mm */
    public static Date stringToDate_Df6(String text) {
        return parse(DF6, text);
    }

    /** yyyy-MM-dd */
    public static String dateToString(Date date) {
        return format(DATE, date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String dateTimeToString(Date date) {
        return format(DATE_TIME, date);
    }

    /** yyyy-MM-dd HH:mm */
    public static String dateToString_df6(Date date) {
        return format(DF6, date);
    }

    /** HH:mm */
    public static String dateToString_df7(Date date) {
        return format(DF7, date);
    }

    /** yyyy年MM月dd日 */
    public static String dateToCN(Date date) {
        return format(CN, date);
    }

    /**
     * 比较两个时间：d1早于d2返回负数，相同返回0，晚于返回正数
     */
    public static int compareToday(Date d1, Date d2) {
        // Compares full instants including time of day, so two different times on the same day are
        // not equal.
        return d1.compareTo(d2);
    }

    /**
     * date之后days天
     */
    public static Date getDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * date的下一天
     */
    public static Date getNextDay(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * date之后months个月
     */
    public static Date getNextMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    /**
     * Calendar.add carries into larger fields and accepts negative amounts to go backwards. Adding
     * one month to the 31st of a 30-day month pins the day to the 30th.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
