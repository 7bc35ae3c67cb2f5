/* Stand-in for MPAndroidChart 2.2.x: PieChart, one slice per entry (clockwise from the top) with its value
 * (as a percentage when asked) and x label, a hole with centre text, legend entries per slice. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    /**
     * The rotation flag is only stored: this stub never turns the pie by touch, unlike
     * MPAndroidChart, where dragging rotates the pie when rotation is enabled.
     */
    private boolean mDrawHole = true, mDrawCenterText = true, mRotationEnabled = true;
    private boolean mUsePercentValues, mDrawSliceText = true;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f;
    private String mCenterText = "";
    private float mCx, mCy, mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Slice values are handed to the formatter as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    @Override
    protected void computeLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(mData.getXVals().get(set.getEntryForIndex(i).getXIndex()));
        }
    }

    private float total() {
        float sum = 0;
        for (Entry e : mData.getDataSet().getYVals()) sum += Math.abs(e.getVal());
        return sum;
    }

    /** Start angle (degrees clockwise from the top) of each slice, plus the end of the last one. */
    private float[] angles() {
        List<Entry> entries = mData.getDataSet().getYVals();
        float[] a = new float[entries.size() + 1];
        float total = total();
        for (int i = 0; i < entries.size(); i++) {
            a[i + 1] = a[i] + (total == 0 ? 0 : Math.abs(entries.get(i).getVal()) / total * 360f);
        }
        return a;
    }

    private float innerRadius() {
        return mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        mCx = content.centerX();
        mCy = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2 - dp(6);
        PieDataSet set = mData.getDataSet();
        float[] a = angles();
        float total = total();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float r = new Highlight(e.getXIndex(), 0).equals(mHighlight) ? mRadius + dp(6) : mRadius;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(mCx - r, mCy - r, mCx + r, mCy + r), a[i] * mPhaseY - 90f,
                    (a[i + 1] - a[i]) * mPhaseY, true, mPaint);
        }
        if (mDrawHole) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(mCx, mCy, mRadius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCx, mCy, innerRadius(), mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        float textRadius = (mRadius + innerRadius()) / 2;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float value = mUsePercentValues && total != 0 ? e.getVal() / total * 100f : e.getVal();
            String text = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
            if (mDrawSliceText) text = (text == null || text.isEmpty() ? "" : text + "\n") + mData.getXVals().get(e.getXIndex());
            if (text == null || text.isEmpty()) continue;
            double mid = Math.toRadians((a[i] + a[i + 1]) / 2 * mPhaseY - 90f);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(dp(set.getValueTextSize()));
            drawValueText(canvas, text, mCx + (float) Math.cos(mid) * textRadius, mCy + (float) Math.sin(mid) * textRadius);
        }
        if (mDrawCenterText && mCenterText != null && !mCenterText.isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(12));
            drawValueText(canvas, mCenterText, mCx, mCy + mPaint.getTextSize() / 3);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        double d = Math.hypot(x - mCx, y - mCy);
        if (d > mRadius || d < innerRadius()) return null;
        float angle = (float) ((Math.toDegrees(Math.atan2(y - mCy, x - mCx)) + 90 + 360) % 360);
        float[] a = angles();
        for (int i = 0; i < a.length - 1; i++) {
            if (angle >= a[i] && angle < a[i + 1]) return new Highlight(mData.getDataSet().getEntryForIndex(i).getXIndex(), 0);
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        float[] a = angles();
        int i = mData.getDataSet().getYVals().indexOf(e);
        double mid = Math.toRadians((a[i] + a[i + 1]) / 2 - 90f);
        return new float[]{mCx + (float) Math.cos(mid) * mRadius * 0.75f, mCy + (float) Math.sin(mid) * mRadius * 0.75f};
    }
}
