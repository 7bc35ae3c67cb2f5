/* Stand-in for MPAndroidChart 2.2.x: Chart, the base chart View: keeps its data, legend, description and
 * selection, answers taps with the selection listener, and draws the no-data text, the legend and the marker. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Highlight mHighlight;
    /** Share of each value drawn while animateY runs, 1 when done. */
    protected float mPhaseY = 1f;
    private String mNoDataText = "No chart data available.";
    private String mDescription = "Description";
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private OnChartValueSelectedListener mListener;
    private MarkerView mMarkerView;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection; the chart shows its no-data text. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            List<Integer> colors = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            computeLegend(colors, labels);
            mLegend.setComputed(colors, labels);
        }
        invalidate();
    }

    /** The legend entries the data gives: one per data set. */
    protected void computeLegend(List<Integer> colors, List<String> labels) {
        for (IDataSet set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    /** Selects the value at xIndex in that data set and tells the listener; an index with no value clears the selection. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        highlightValue(new Highlight(xIndex, dataSetIndex), true);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        if (e != null && mMarkerView != null) mMarkerView.refreshContent(e, h);
        if (callListener && mListener != null) {
            if (e == null) mListener.onNothingSelected();
            else mListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
        invalidate();
    }

    /** The value under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !isEnabled() || mData == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValue(h == null || h.equals(mHighlight) ? null : h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setShader(null);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(5), getPaddingTop() + dp(5),
                getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5));
        if (mLegend.isEnabled()) drawLegend(canvas, content);
        if (mDescription != null && !mDescription.isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, content.right, content.bottom, mPaint);
            content.bottom -= dp(12);
        }
        mViewPortHandler.setContentRect(content);
        drawData(canvas, content);
        if (mHighlight != null && mMarkerView != null) {
            float[] pos = getMarkerPosition(mData.getEntryForHighlight(mHighlight), mHighlight);
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mMarkerView.measure(spec, spec);
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    /** Draws the data sets (and axes) inside the content area; this may shrink it first for labels. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** Where the marker of a selected value points. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    /** Draws the legend on its side of the chart and takes its room off the content area (not when inside). */
    private void drawLegend(Canvas canvas, RectF content) {
        List<Integer> colors = mLegend.getColors();
        List<String> labels = mLegend.getLabels();
        String pos = mLegend.getPosition().name();
        boolean column = pos.startsWith("RIGHT") || pos.startsWith("LEFT");
        float form = dp(mLegend.getFormSize()), gap = dp(mLegend.getXEntrySpace());
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float lineH = Math.max(form, mPaint.getTextSize()) + dp(mLegend.getYEntrySpace()) + dp(2);
        float[] widths = new float[labels.size()];
        float maxW = 0, sumW = 0;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = form + dp(3) + mPaint.measureText(labels.get(i) == null ? "" : labels.get(i));
            maxW = Math.max(maxW, widths[i]);
            sumW += widths[i] + gap;
        }
        float x, y;
        if (column) {
            float h = lineH * labels.size();
            x = pos.startsWith("RIGHT") ? content.right - maxW : content.left;
            y = pos.endsWith("CENTER") ? content.centerY() - h / 2 : content.top;
            if (pos.startsWith("LEFT")) content.left += maxW + gap;
            else if (!pos.endsWith("INSIDE")) content.right -= maxW + gap;
        } else {
            x = pos.endsWith("CENTER") ? content.centerX() - sumW / 2 : content.left;
            y = pos.startsWith("ABOVE") ? content.top : content.bottom - lineH - dp(mLegend.getYOffset());
            if (pos.startsWith("ABOVE")) content.top += lineH;
            else content.bottom -= lineH + dp(mLegend.getYOffset());
        }
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i % Math.max(1, colors.size())));
            canvas.drawRect(x, y + (lineH - form) / 2, x + form, y + (lineH + form) / 2, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            if (labels.get(i) != null) canvas.drawText(labels.get(i), x + form + dp(3), y + lineH * 0.75f, mPaint);
            if (column) y += lineH;
            else x += widths[i] + gap;
        }
    }

    /** Draws a label, one line per "\n", with its last line's baseline at y. */
    protected void drawValueText(Canvas canvas, String text, float x, float y) {
        // Newlines split the label into stacked lines in this stub. MPAndroidChart draws each
        // value label with a single drawText call, so a newline there does not start a new line.
        String[] lines = text.split("\n");
        float lh = mPaint.getTextSize() * 1.1f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, y - (lines.length - 1 - i) * lh, mPaint);
        }
    }
}
