/* Stand-in for MPAndroidChart 2.2.x: PieData, one data set whose entries are the slices named by the x labels. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
