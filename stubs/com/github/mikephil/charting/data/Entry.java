/* Stand-in for MPAndroidChart 2.2.x: Entry, one value at an x index, with an optional data tag. */
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private final int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
