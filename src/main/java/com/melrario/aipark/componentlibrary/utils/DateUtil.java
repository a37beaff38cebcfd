/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default time zone with
 * the Chinese locale, so no formatter is shared between threads. Most string conversions go
 * through getTimeMillisByStr, which turns a parse failure or null input into 0. format2Target
 * treats that 0 as a failure and returns the input unchanged. Day arithmetic parses yyyy-MM-dd
 * strings, adds days with Calendar and formats the result back.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间串格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * {月(1-12), 日}
     */
    public static int[] getCurrentMonthAndDay() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1.
        return new int[]{c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] getNextDayMonthAndDay() {
        Calendar c = Calendar.getInstance();
        // Calendar rolls over month and year ends, so on the last day of December this gives {1,
        // 1}.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new int[]{c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 补足两位：5 -> "05"
     */
    public static String fillZeroStr(String str) {
        // Only strings of length 1 are padded; null, empty and longer strings come back unchanged.
        return str != null && str.length() == 1 ? "0" + str : str;
    }

    /**
     * month 从 0 开始
     */
    public static long getTime(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so the same arguments always give the same value;
        // month 4 means May.
        c.clear();
        c.set(year, month, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentDate(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String getTimeStrByTimemillis(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    /**
     * 解析失败返回 0
     */
    public static long getTimeMillisByStr(String time, String pattern) {
        try {
            // parse accepts a leading match of the pattern, so any text after it is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long parseTimeToLong(String time) {
        return getTimeMillisByStr(time, FULL);
    }

    public static String dateToStamp(String time) {
        return String.valueOf(parseTimeToLong(time));
    }

    public static String format2Target(String time, String srcPattern, String targetPattern) {
        long millis = getTimeMillisByStr(time, srcPattern);
        // A result of 0 is taken as a parse failure: format2yMd("bad") returns "bad", and null
        // returns null.
        return millis == 0 ? time : formatTime(millis, targetPattern);
    }

    public static String format2yMdhm(String time) {
        return format2Target(time, FULL, "yyyy-MM-dd HH:mm");
    }

    public static String format2yMd(String time) {
        return format2Target(time, FULL, DAY);
    }

    public static String format2hm(String time) {
        return format2Target(time, FULL, "HH:mm");
    }

    public static String getDateFromMillisecondWithtime(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm");
    }

    public static String parseDateMillisecond(long millis) {
        return formatTime(millis, "yyyy年M月");
    }

    /**
     * "2024-05-07 14:30:00" -> "5月7日 14:30"
     */
    public static String getChineseTime(String time) {
        return format2Target(time, FULL, "M月d日 HH:mm");
    }

    public static String formatTimeByChargeReservation(String startTime, String pattern) {
        return format2Target(startTime, pattern, "yyyy-MM-dd HH:mm");
    }

    /**
     * "2024-05-07 14:30:00"、"2024-05-07 15:00:00" -> "2024-05-07 14:30-15:00"
     */
    public static String formateTimeByChargeReservation(String startTime, String endTime, String pattern) {
        // Start and end are formatted separately; if one fails to parse, its original text appears
        // in the output.
        return format2Target(startTime, pattern, "yyyy-MM-dd HH:mm") + "-" + format2Target(endTime, pattern, "HH:mm");
    }

    /**
     * date1 晚于 date2 时返回 true（yyyy-MM-dd）
     */
    public static boolean compareTwoDate(String date1, String date2) {
        // Unparseable dates become 0, so a bad date1 is never later, and a bad date2 is earlier
        // than any valid date1.
        return getTimeMillisByStr(date1, DAY) > getTimeMillisByStr(date2, DAY);
    }

    /**
     * 购买：从开始日起算 days 天的最后一天
     */
    public static String getDeadline(String startDate, int days) {
        // The start day counts as the first day: start D with 30 days ends on D + 29.
        return addDays(startDate, days - 1);
    }

    /**
     * 续费：从原到期日之后再顺延 days 天
     */
    public static String getXuFeiDeadline(String startDate, int days) {
        // The start day is not counted: an old end date D with 30 days gives D + 30.
        return addDays(startDate, days);
    }

    private static String addDays(String date, int days) {
        Calendar c = Calendar.getInstance();
        // An unparseable date becomes millis 0, so the days are added from the epoch day rather
        // than failing.
        c.setTimeInMillis(getTimeMillisByStr(date, DAY));
        c.add(Calendar.DAY_OF_MONTH, days);
        return formatTime(c.getTimeInMillis(), DAY);
    }
}
