/* Stand-in for MPAndroidChart 2.2.x: Legend, a colour box and label per data set (or per slice), or custom entries. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART_CENTER,
        BELOW_CHART_LEFT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private List<Integer> mColors = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();
    private boolean mCustom;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setFormSize(float size) {
        // The form size is kept as given here, whereas MPAndroidChart converts it and the entry
        // spaces from dp to pixels.
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    /** Fixed entries that the chart's data no longer replaces. */
    public void setCustom(List<Integer> colors, List<String> labels) {
        // Colour and label lists of unequal size are accepted here, whereas MPAndroidChart throws
        // IllegalArgumentException when their sizes differ.
        mColors = colors;
        mLabels = labels;
        mCustom = true;
    }

    /** Entries taken from the chart's data; kept only while no custom entries are set. */
    public void setComputed(List<Integer> colors, List<String> labels) {
        if (mCustom) return;
        mColors = colors;
        mLabels = labels;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public List<String> getLabels() {
        return mLabels;
    }
}
