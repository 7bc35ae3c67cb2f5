/* Stand-in for MPAndroidChart 2.2.x: MarkerView, a layout the chart draws over the selected value. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Called when a value is selected, before the marker is measured and drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift from the value's point; by default the marker is centred on it. */
    public int getXOffset(float xpos) {
        // This class gives a default that centres the marker horizontally, whereas in
        // MPAndroidChart 2.2.x both offset methods are abstract, so every subclass must define
        // them.
        return -getWidth() / 2;
    }

    /** Vertical shift from the value's point; by default the marker sits above it. */
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    public void draw(Canvas canvas, float posx, float posy) {
        canvas.save();
        canvas.translate(posx + getXOffset(posx), posy + getYOffset(posy));
        draw(canvas);
        canvas.restore();
    }
}
