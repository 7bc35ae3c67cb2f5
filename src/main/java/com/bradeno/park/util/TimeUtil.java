/*
 * Date string helpers built on SimpleDateFormat with the default locale. A new formatter is made
 * on every call, and a parse failure returns a fallback value instead of throwing.
 */
package com.bradeno.park.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换和比较
 */
public class TimeUtil {

    /**
     * 把 time 从 fromPattern 格式转成 toPattern 格式，如 ("20240105083000", "yyyyMMddHHmmss",
     * "yyyy-MM-dd HH:mm:ss") 得到 "2024-01-05 08:30:00"；无法解析时原样返回
     */
    public static String getScheduleTime(String time, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String getTimeForDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：date1 晚于 date2 返回 1，早于返回 -1，相同或无法解析返回 0
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // signum keeps the result to -1, 0 or 1; a later day compared with an earlier one
            // gives 1.
            return Integer.signum(format.parse(date1).compareTo(format.parse(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }
}
