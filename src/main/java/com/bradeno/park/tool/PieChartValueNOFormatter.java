/*
 * Rounds each pie value to a whole percent and appends the sign.
 */
package com.bradeno.park.tool;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 饼图百分比（无小数）: the percentage rounded to a whole number, e.g. 33.6 -> "34%".
 */
public class PieChartValueNOFormatter implements ValueFormatter {
    /**
     * Default half-even rounding sends ties to the even number: 12.5 gives 12% and 13.5 gives 14%.
     */
    private final DecimalFormat mFormat = new DecimalFormat("0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }
}
