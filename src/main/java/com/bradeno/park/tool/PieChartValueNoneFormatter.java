/*
 * Fits wherever a formatter is required but the values must stay hidden. It ignores every argument
 * it gets.
 */
package com.bradeno.park.tool;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 不显示数值: every value gets an empty label, so the chart draws no value text.
 */
public class PieChartValueNoneFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return "";
    }
}
