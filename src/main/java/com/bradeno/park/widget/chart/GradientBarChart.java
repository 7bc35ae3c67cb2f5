/*
 * BarChart subclass that changes only how a bar's paint is set up: the paint keeps the bar's solid
 * colour and also gets a vertical gradient that spans that one bar's rectangle.
 */
package com.bradeno.park.widget.chart;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 渐变柱状图: each bar fades from its colour at the top to a pale tint of it at the base.
 */
public class GradientBarChart extends BarChart {

    public GradientBarChart(Context context) {
        super(context);
    }

    public GradientBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void prepareBarPaint(Paint paint, int color, RectF bar) {
        paint.setColor(color);
        // The gradient runs from the full colour at the bar top to the same RGB at alpha 0x40 at
        // the bottom, so 0xFFFF0000 ends at 0x40FF0000; CLAMP keeps the end colours beyond the
        // bar.
        paint.setShader(new LinearGradient(0, bar.top, 0, bar.bottom, color,
                (color & 0x00FFFFFF) | 0x40000000, Shader.TileMode.CLAMP));
    }
}
