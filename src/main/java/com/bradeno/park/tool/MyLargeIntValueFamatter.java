/*
 * Formats chart counts for both bar values and the y axis. Both interface methods go through one
 * private format(), so the two displays always agree.
 */
package com.bradeno.park.tool;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 整数格式化（柱状图数值与y轴）: counts print as whole numbers, e.g. 12.6 -> "13"; from ten thousand
 * up they are given in 万 with one decimal, e.g. 25300 -> "2.5万".
 */
public class MyLargeIntValueFamatter implements ValueFormatter, YAxisValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value);
    }

    private String format(float value) {
        // Tests the magnitude, so negatives switch to 万 as well: -25300 gives -2.5万, and exactly
        // 10000 gives 1万.
        if (Math.abs(value) >= 10000) {
            return mFormat.format(value / 10000) + "万";
        }
        // Math.round on a float rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
        return String.valueOf(Math.round(value));
    }
}
