/* Stand-in for MPAndroidChart 2.2.x: IBarDataSet, a data set drawn as bars. */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
    /** Gap between bars, in percent of one bar's slot. */
    float getBarSpacePercent();
}
