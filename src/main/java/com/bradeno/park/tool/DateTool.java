/*
 * Computes the start of this week, month and year from the device clock, and converts between
 * yyyyMMdd text and epoch milliseconds. Every start point begins with today(), the current local
 * time cut back to midnight, and then moves one calendar field. All parsing and formatting use the
 * default time zone.
 */
package com.bradeno.park.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 统计用的日期工具：本周/本月/本年的起点，yyyyMMdd 与时间戳互转，友好时间，分钟转时长
 */
public class DateTool {

    /**
     * Clears every field below the day, so all the start points fall at exactly 00:00:00.000.
     */
    private static Calendar today() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 本周一零点（一周从周一开始）
     */
    public static long getThisMonday() {
        Calendar cal = today();
        // Calendar numbers Sunday 1 and Monday 2, so (day + 5) % 7 gives the days since Monday.
        // Monday gives 0, Saturday (7) gives 5, and Sunday (1) gives 6, which steps back to the
        // Monday before.
        int daysFromMonday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DATE, -daysFromMonday);
        return cal.getTimeInMillis();
    }

    /**
     * 本周日零点
     */
    public static long getThisSunday() {
        Calendar cal = Calendar.getInstance();
        // Starts from Monday's midnight, so the result is the start of Sunday, not its end.
        cal.setTimeInMillis(getThisMonday());
        cal.add(Calendar.DATE, 6);
        return cal.getTimeInMillis();
    }

    public static long getThisMonthFirst() {
        Calendar cal = today();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    public static long getNewYearDay() {
        Calendar cal = today();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return cal.getTimeInMillis();
    }

    /**
     * 时间戳转 yyyyMMdd
     */
    public static String getYearMonthDate(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timeMillis));
    }

    /**
     * yyyyMMdd 转当天零点的时间戳，无法解析返回 -1
     */
    public static long parseYearMonthDate(String date) {
        try {
            // The parsed date has no time part, so the result is that day's midnight in the
            // default time zone.
            return new SimpleDateFormat("yyyyMMdd").parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * yyyyMMdd 显示为 MM-dd，如 "20240105" 为 "01-05"
     */
    public static String formatMonthDay(String date) {
        return new SimpleDateFormat("MM-dd").format(new Date(parseYearMonthDate(date)));
    }

    /**
     * 距现在的友好时间：刚刚、N分钟前、N小时前、N天前，30天以上显示日期
     */
    public static String friendly_time(long timeMillis) {
        // Counts whole minutes by integer division. A time 90 minutes ago gives 1小时前, and one 2
        // days 5 hours ago gives 2天前.
        long minutes = (System.currentTimeMillis() - timeMillis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }

    /**
     * 分钟数转时长，如 1500 为 "1天1小时0分钟"，75 为 "1小时15分钟"，15 为 "15分钟"
     */
    public static String minute2Time(int minutes) {
        // The hour is taken after whole days are removed, and the minute ignores both. For 3000: 2
        // days, 3000 % 1440 = 120 gives 2 hours, and 3000 % 60 = 0, so the result is 2天2小时0分钟.
        int day = minutes / 1440;
        int hour = minutes % 1440 / 60;
        int minute = minutes % 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + minute + "分钟";
        } else if (hour > 0) {
            return hour + "小时" + minute + "分钟";
        }
        return minute + "分钟";
    }
}
