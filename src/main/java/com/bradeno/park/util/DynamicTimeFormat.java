/*
 * A SimpleDateFormat whose format() picks its pattern by how far the date is from now. It then
 * inserts the text into the constructor's template through String.format, so that template should
 * hold one %s.
 */
package com.bradeno.park.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式：今天只显示时分，昨天显示"昨天 时分"，今年显示月日时分，更早显示完整日期；
 * 结果再代入给定模板的 %s，如 "最后更新:  %s" 得到 "最后更新:  昨天 18:30"。
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
        this.mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = "yyyy-MM-dd HH:mm";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // This counts days only within the same calendar year, so a 31 December seen on 1
            // January falls through to yyyy-MM-dd. A later date in this year gives a negative
            // count and takes the MM-dd pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "HH:mm" : days == 1 ? "昨天 HH:mm" : "MM-dd HH:mm";
        }
        applyPattern(pattern);
        String time = super.format(date, new StringBuffer(), pos).toString();
        return toAppendTo.append(String.format(mFormat, time));
    }
}
