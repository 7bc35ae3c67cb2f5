/*
 * Appends a percent sign to each pie value formatted with exactly one decimal, so whole numbers
 * keep a trailing zero: 25 gives 25.0%.
 */
package com.bradeno.park.tool;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 饼图百分比: the pie hands in percentages (setUsePercentValues), shown with one decimal, e.g. 33.333 -> "33.3%".
 */
public class PieChartValueFormatter implements ValueFormatter {
    /**
     * DecimalFormat rounds half-even by default, so exact ties go to the even digit.
     */
    private final DecimalFormat mFormat = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }
}
