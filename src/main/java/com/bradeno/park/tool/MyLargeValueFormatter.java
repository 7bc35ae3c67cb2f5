/*
 * Formats chart values as amounts. It implements only ValueFormatter, so it cannot act as a y-axis
 * formatter.
 */
package com.bradeno.park.tool;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 金额格式化（折线图数值）: at most two decimals, e.g. 123.456 -> "123.46"; from ten thousand up in 万,
 * e.g. 123456 -> "12.35万".
 */
public class MyLargeValueFormatter implements ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Tests the magnitude, so -15000 gives -1.5万. 9999.5 stays below the cutoff and prints as
        // 9999.5.
        if (Math.abs(value) >= 10000) {
            return mFormat.format(value / 10000) + "万";
        }
        return mFormat.format(value);
    }
}
