/* Stand-in for MPAndroidChart 2.2.x: YAxis, the value axis: its range and the format of its labels. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {
    private YAxisValueFormatter mFormatter;
    private float mSpaceTop = 10f;
    private Float mAxisMinValue;

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        // With no formatter set, a fixed pattern is used here, whereas MPAndroidChart's default
        // takes its number of decimals from the axis range.
        return mFormatter != null ? mFormatter : (value, axis) -> new DecimalFormat("0.#").format(value);
    }

    /** Room above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    /** The fixed minimum, or null when the axis starts at min(0, lowest value). */
    public Float getAxisMinValue() {
        return mAxisMinValue;
    }
}
