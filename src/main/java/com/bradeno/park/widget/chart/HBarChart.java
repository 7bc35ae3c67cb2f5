/*
 * Horizontal bar chart view with no behaviour of its own; its three constructors pass straight to
 * HorizontalBarChart, for creation in code or with attributes and a default style.
 */
package com.bradeno.park.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * 横向柱状图: bars run left to right, one row per x label.
 */
public class HBarChart extends HorizontalBarChart {

    public HBarChart(Context context) {
        super(context);
    }

    public HBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
