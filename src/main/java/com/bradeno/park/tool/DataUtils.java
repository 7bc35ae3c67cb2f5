/*
 * Formats dates for display. The two getPrint methods pass a 14-digit backend time to
 * TimeUtil.getScheduleTime along with an input and an output pattern. The dateTo methods format a
 * Date with a new SimpleDateFormat on each call, using the default time zone and locale.
 */
package com.bradeno.park.tool;

import com.bradeno.park.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 后台14位时间串（yyyyMMddHHmmss）与显示格式之间的转换
 */
public class DataUtils {

    /**
     * "20240105083000" 显示为 "2024-01-05"
     */
    public static String getPrintTimedd(String time14) {
        return TimeUtil.getScheduleTime(time14, "yyyyMMddHHmmss", "yyyy-MM-dd");
    }

    /**
     * "20240105083000" 显示为 "2024-01-05 08:30:00"
     */
    public static String getPrintTimess(String time14) {
        return TimeUtil.getScheduleTime(time14, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The reverse of the 14-digit input format: a Date at 2024-01-05 08:30:00 gives
     * 20240105083000.
     */
    public static String dateToString14(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }

    /**
     * 年份标题，如 "2024年"
     */
    public static String dateToStringYear(Date date) {
        return new SimpleDateFormat("yyyy年").format(date);
    }

    /**
     * 年月，如 "2024-01"
     */
    public static String dateToStringM(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }
}
