/* Stand-in for MPAndroidChart 2.2.x: BarLineChartBase, a chart with an x axis of labels and left/right value
 * axes; maps x indexes and values to pixels and draws the axes, their grid and their formatted labels. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    /**
     * Each value axis gets five evenly spaced labels, from the chart minimum to its maximum.
     * MPAndroidChart instead rounds the label step to a readable interval.
     */
    private static final int LABEL_COUNT = 5;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /**
     * The scale, pinch-zoom and highlight-per-drag flags are only stored: this stub handles no
     * drag or pinch gestures, unlike MPAndroidChart, whose touch listener zooms, pans and
     * highlights while dragging according to these flags.
     */
    private boolean mScaleXEnabled = true, mScaleYEnabled = true, mPinchZoom, mHighlightPerDrag = true;
    private boolean mDrawGridBackground = true;
    protected RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Shows the whole data again; this stand-in draws no zoom, so the full range is always shown. */
    public void fitScreen() {
        invalidate();
    }

    /** True when the x labels run down the side and the values across. */
    protected boolean isHorizontal() {
        return false;
    }

    /**
     * Both value axes take their range from the left axis here, so any minimum or top space set on
     * the right axis is ignored. MPAndroidChart scales each axis from its own settings.
     */
    public float getYChartMin() {
        Float min = mAxisLeft.getAxisMinValue();
        return min != null ? min : Math.min(0f, mData.getYMin());
    }

    public float getYChartMax() {
        float min = getYChartMin();
        float range = Math.max(mData.getYMax() - min, 0f);
        if (range == 0) range = 1f;
        return min + range * (1 + mAxisLeft.getSpaceTop() / 100f);
    }

    /** Pixel position of a value along the value axis. */
    protected float valueToPx(float value) {
        float share = (value - getYChartMin()) / (getYChartMax() - getYChartMin());
        return isHorizontal() ? mContent.left + share * mContent.width() : mContent.bottom - share * mContent.height();
    }

    /** Width of one x index's slot along the label axis. */
    protected float slotSize() {
        return (isHorizontal() ? mContent.height() : mContent.width()) / Math.max(1, mData.getXValCount());
    }

    /** Pixel position of the middle of an x index's slot; index 0 is leftmost (bottom when horizontal). */
    protected float indexToPx(float xIndex) {
        float along = (xIndex + 0.5f) * slotSize();
        return isHorizontal() ? mContent.bottom - along : mContent.left + along;
    }

    private String yLabel(YAxis axis, float v) {
        return axis.getValueFormatter().getFormattedValue(v, axis);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        mPaint.setTextAlign(Paint.Align.LEFT);
        float min = getYChartMin(), max = getYChartMax();
        YAxis[] axes = {mAxisLeft, mAxisRight};
        float[] room = new float[2];
        for (int a = 0; a < 2; a++) {
            if (!axes[a].isEnabled()) continue;
            mPaint.setTextSize(dp(axes[a].getTextSize()));
            room[a] = isHorizontal() ? mPaint.getTextSize() + dp(4)
                    : Math.max(mPaint.measureText(yLabel(axes[a], min)), mPaint.measureText(yLabel(axes[a], max))) + dp(4);
        }
        float xRoom = 0;
        List<String> xVals = mData.getXVals();
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        if (mXAxis.isEnabled()) {
            if (isHorizontal()) for (String s : xVals) xRoom = Math.max(xRoom, mPaint.measureText(s) + dp(4));
            else xRoom = mPaint.getTextSize() + dp(4);
        }
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (isHorizontal()) {
            content.left += xRoom;
            content.top += room[0];
            content.bottom -= room[1];
        } else {
            content.left += room[0];
            content.right -= room[1];
            if (xBottom) content.bottom -= xRoom;
            else content.top += xRoom;
        }
        mContent = new RectF(content);
        mViewPortHandler.setContentRect(content);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        for (int a = 0; a < 2; a++) {
            YAxis axis = axes[a];
            if (!axis.isEnabled()) continue;
            mPaint.setTextSize(dp(axis.getTextSize()));
            for (int i = 0; i < LABEL_COUNT; i++) {
                float v = min + (max - min) * i / (LABEL_COUNT - 1), p = valueToPx(v);
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.LTGRAY);
                    mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                    if (isHorizontal()) canvas.drawLine(p, content.top, p, content.bottom, mPaint);
                    else canvas.drawLine(content.left, p, content.right, p, mPaint);
                }
                mPaint.setColor(axis.getTextColor());
                if (isHorizontal()) {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(yLabel(axis, v), p, a == 0 ? content.top - dp(3) : content.bottom + mPaint.getTextSize(), mPaint);
                } else {
                    mPaint.setTextAlign(a == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(yLabel(axis, v), a == 0 ? content.left - dp(2) : content.right + dp(2), p, mPaint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                mPaint.setColor(axis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
                float edge = isHorizontal() ? (a == 0 ? content.top : content.bottom) : (a == 0 ? content.left : content.right);
                if (isHorizontal()) canvas.drawLine(content.left, edge, content.right, edge, mPaint);
                else canvas.drawLine(edge, content.top, edge, content.bottom, mPaint);
            }
        }
        if (mXAxis.isEnabled()) drawXAxis(canvas, content, xVals, xBottom);
        drawDataSets(canvas);
    }

    private void drawXAxis(Canvas canvas, RectF content, List<String> xVals, boolean bottom) {
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float longest = 0;
        for (String s : xVals) longest = Math.max(longest, mPaint.measureText(s));
        // labels that would overlap are skipped: every step-th label is drawn
        int step = isHorizontal() ? Math.max(1, (int) Math.ceil(mPaint.getTextSize() * 1.2f / slotSize()))
                : Math.max(1, (int) Math.ceil((longest + dp(4)) / slotSize()));
        for (int i = 0; i < xVals.size(); i++) {
            float p = indexToPx(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                if (isHorizontal()) canvas.drawLine(content.left, p, content.right, p, mPaint);
                else canvas.drawLine(p, content.top, p, content.bottom, mPaint);
            }
            if (i % step != 0) continue;
            mPaint.setColor(mXAxis.getTextColor());
            if (isHorizontal()) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xVals.get(i), content.left - dp(2), p + mPaint.getTextSize() / 3, mPaint);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xVals.get(i), p, bottom ? content.bottom + mPaint.getTextSize() + dp(2) : content.top - dp(2), mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            if (isHorizontal()) canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
            else {
                float y = bottom ? content.bottom : content.top;
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
    }

    /** Draws the bars or lines over the axes. */
    protected abstract void drawDataSets(Canvas canvas);
}
