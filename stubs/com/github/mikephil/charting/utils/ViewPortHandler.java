/* Stand-in for MPAndroidChart 2.2.x: ViewPortHandler, the area of the chart view that the data is drawn in. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public void setContentRect(RectF rect) {
        mContentRect.set(rect);
    }

}
