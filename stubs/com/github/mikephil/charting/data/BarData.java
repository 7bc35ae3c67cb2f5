/* Stand-in for MPAndroidChart 2.2.x: BarData, bar data sets grouped per x label. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mGroupSpace = 80f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        this(xVals, new ArrayList<>(Collections.singletonList(dataSet)));
    }

    /** Space between groups, in percent of one bar's slot. */
    public void setGroupSpace(float percent) {
        // The value is kept in percent here, whereas MPAndroidChart stores percent / 100, so its
        // getGroupSpace returns 0.8 by default.
        mGroupSpace = percent;
    }

    public float getGroupSpace() {
        return mGroupSpace;
    }
}
