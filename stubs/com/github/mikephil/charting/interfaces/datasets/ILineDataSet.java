/* Stand-in for MPAndroidChart 2.2.x: ILineDataSet, a data set drawn as a line. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    /** The dash of the highlight line, or null for a solid one. */
    DashPathEffect getDashPathEffectHighlight();
}
