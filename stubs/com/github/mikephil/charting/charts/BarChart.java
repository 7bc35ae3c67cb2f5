/* Stand-in for MPAndroidChart 2.2.x: BarChart, bars grouped per x label, one bar per data set, values written at the bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** The bar of data set ds at xIndex, reaching from the base line to value. */
    protected RectF getBarRect(int ds, int xIndex, float value) {
        float groupSpace = mData.getGroupSpace() / 100f;
        float slot = slotSize() / (mData.getDataSetCount() + groupSpace);
        float start = xIndex * slotSize() + slot * groupSpace / 2 + ds * slot;
        float space = slot * mData.getDataSetByIndex(ds).getBarSpacePercent() / 200f;
        float a = start + space, b = start + slot - space;
        float base = valueToPx(Math.max(0f, getYChartMin())), end = valueToPx(value);
        if (isHorizontal()) {
            return new RectF(Math.min(base, end), mContent.bottom - b, Math.max(base, end), mContent.bottom - a);
        }
        return new RectF(mContent.left + a, Math.min(base, end), mContent.left + b, Math.max(base, end));
    }

    /** Sets the paint a bar is filled with. */
    protected void prepareBarPaint(Paint paint, int color, RectF bar) {
        paint.setColor(color);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        for (int ds = 0; ds < mData.getDataSetCount(); ds++) {
            IBarDataSet set = mData.getDataSetByIndex(ds);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                RectF r = getBarRect(ds, e.getXIndex(), e.getVal() * mPhaseY);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(isHorizontal() ? new RectF(mContent.left, r.top, mContent.right, r.bottom)
                            : new RectF(r.left, mContent.top, r.right, mContent.bottom), mPaint);
                }
                prepareBarPaint(mPaint, set.getColor(i), r);
                canvas.drawRect(r, mPaint);
                mPaint.setShader(null);
                if (new Highlight(e.getXIndex(), ds).equals(mHighlight)) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(r, mPaint);
                }
                String text = set.getValueFormatter().getFormattedValue(e.getVal(), e, ds, mViewPortHandler);
                if (text == null || text.isEmpty()) continue;
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                if (isHorizontal()) {
                    mPaint.setTextAlign(mDrawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    drawValueText(canvas, text, mDrawValueAboveBar ? r.right + dp(3) : r.right - dp(3), r.centerY() + mPaint.getTextSize() / 3);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    drawValueText(canvas, text, r.centerX(), mDrawValueAboveBar ? r.top - dp(3) : r.top + mPaint.getTextSize() + dp(2));
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mContent.contains(x, y)) return null;
        for (int ds = 0; ds < mData.getDataSetCount(); ds++) {
            IBarDataSet set = mData.getDataSetByIndex(ds);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                RectF r = getBarRect(ds, e.getXIndex(), e.getVal());
                if (isHorizontal() ? y >= r.top && y <= r.bottom : x >= r.left && x <= r.right) {
                    return new Highlight(e.getXIndex(), ds);
                }
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        RectF r = getBarRect(h.getDataSetIndex(), h.getXIndex(), e.getVal());
        return isHorizontal() ? new float[]{r.right, r.centerY()} : new float[]{r.centerX(), r.top};
    }
}
