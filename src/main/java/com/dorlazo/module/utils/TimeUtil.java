/*
 * Converts between unix seconds, millisecond timestamps and date strings, using the device's
 * default locale and time zone. Each formatting call goes through format, and the day-offset
 * helpers move a Calendar that starts at the current time.
 */
package com.dorlazo.module.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务器时间均为unix时间戳（秒）
 */
public class TimeUtil {
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";

    private static final long SECONDS_OF_DAY = 24 * 60 * 60;

    private static String format(String pattern, Date date) {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and cannot be
        // shared safely between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * unix秒 -> "yyyy-MM-dd"
     */
    public static String getTimeByDate(long unixTime) {
        // Seconds times 1000 gives the milliseconds Date expects; which day is shown depends on
        // the default time zone.
        return format(PATTERN_DATE, new Date(unixTime * 1000));
    }

    /**
     * unix秒 -> "yyyy-MM-dd HH:mm"
     */
    public static String getTimeByHHMM(long unixTime) {
        return format(PATTERN_MINUTE, new Date(unixTime * 1000));
    }

    /**
     * unix秒加上天数，结果仍是unix秒
     */
    public static long addDay(long unixTime, int day) {
        // day is widened to long by the multiplication: addDay(1000, 2) = 1000 + 2 * 86400 =
        // 173800. It counts fixed 24-hour days, so a daylight-saving change is not accounted for.
        return unixTime + day * SECONDS_OF_DAY;
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrTimeStampStr() {
        return format(PATTERN_SECOND, new Date());
    }

    /**
     * 当前时间戳（毫秒）
     */
    public static long getCurrTimeStemp() {
        return System.currentTimeMillis();
    }

    /**
     * 当前unix时间（秒）
     */
    public static long getCurrUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 今天加addDay天，按pattern格式化
     */
    public static String getAddDay(int addDay, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the month and year, so the last day of a month plus one gives
        // the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, addDay);
        return format(pattern, calendar.getTime());
    }

    /**
     * 今天加addDay天是星期几：Calendar.SUNDAY ... Calendar.SATURDAY
     */
    public static int getWeekByAddDay(int addDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, addDay);
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getDate() {
        return getDate(new Date());
    }

    public static String getDate(Date date) {
        return format(PATTERN_DATE, date);
    }
}
