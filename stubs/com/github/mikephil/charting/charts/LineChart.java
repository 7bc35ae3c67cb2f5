/* Stand-in for MPAndroidChart 2.2.x: LineChart, one line per data set through its values, with circles and value labels. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        for (int ds = 0; ds < mData.getDataSetCount(); ds++) {
            ILineDataSet set = mData.getDataSetByIndex(ds);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = indexToPx(e.getXIndex()), y = valueToPx(e.getVal() * mPhaseY);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            if (mHighlight != null && mHighlight.getDataSetIndex() == ds) {
                // Only a vertical highlight line is drawn here. By default, MPAndroidChart also
                // draws a horizontal highlight line through the selected value.
                float x = indexToPx(mHighlight.getXIndex());
                mPaint.setColor(Color.rgb(255, 187, 115));
                mPaint.setStrokeWidth(dp(1));
                mPaint.setPathEffect(set.getDashPathEffectHighlight());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = indexToPx(e.getXIndex()), y = valueToPx(e.getVal() * mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, mPaint);
                    }
                }
                // Every value label is drawn unless the formatter returns empty text; this stub
                // does not check the data set's draw-values setting, which MPAndroidChart honours.
                String text = set.getValueFormatter().getFormattedValue(e.getVal(), e, ds, mViewPortHandler);
                if (text == null || text.isEmpty()) continue;
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                drawValueText(canvas, text, x, y - dp(set.getCircleRadius()) - dp(3));
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mContent.contains(x, y) || mData.getXValCount() == 0) return null;
        int xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, (int) ((x - mContent.left) / slotSize())));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int ds = 0; ds < mData.getDataSetCount(); ds++) {
            Entry e = mData.getDataSetByIndex(ds).getEntryForXIndex(xIndex);
            if (e != null && Math.abs(valueToPx(e.getVal()) - y) < bestDistance) {
                bestDistance = Math.abs(valueToPx(e.getVal()) - y);
                best = new Highlight(xIndex, ds);
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return new float[]{indexToPx(h.getXIndex()), valueToPx(e.getVal())};
    }
}
