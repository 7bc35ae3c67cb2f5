/*
 * Splits the gap between two dates into years, months and days by subtracting calendar fields and
 * borrowing downward.
 */
package com.bradeno.park.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 两个日期相隔的年、月、日
 */
public class TimeIntervalUtils {

    /**
     * 从 beginDate 到 endDate 相隔的 {年, 月, 日}，如 2023-01-15 到 2024-03-10 为 {1, 1, 24}；
     * 无法解析返回 {0, 0, 0}
     */
    public static int[] getTimeIntervalArray(String endDate, String beginDate, String pattern) {
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            // Both dates use the same pattern. If either fails to parse, the method returns zeros
            // instead of throwing.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            begin.setTime(format.parse(beginDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            return new int[]{0, 0, 0};
        }
        int years = end.get(Calendar.YEAR) - begin.get(Calendar.YEAR);
        int months = end.get(Calendar.MONTH) - begin.get(Calendar.MONTH);
        int days = end.get(Calendar.DAY_OF_MONTH) - begin.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            // 借上个月的天数
            months--;
            // The borrow uses the length of the month before end's month. From 2023-11-20 to
            // 2024-02-05, days are -15; borrowing January's 31 days makes them 16, and months
            // become 1 - 10 - 1 = -10.
            Calendar lastMonth = (Calendar) end.clone();
            lastMonth.add(Calendar.MONTH, -1);
            days += lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Continuing that example, months of -10 borrow a year: years go from 1 to 0 and months to
        // 2, so the result is {0, 2, 16}.
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{years, months, days};
    }
}
