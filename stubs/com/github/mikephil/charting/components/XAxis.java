/* Stand-in for MPAndroidChart 2.2.x: XAxis, the axis of the x labels. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only two positions exist here, whereas MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
