/*
 * Chart marker that formats the highlighted entry's value each time the chart calls
 * refreshContent.
 */
package com.bradeno.park.widget;

import android.content.Context;
import android.widget.TextView;

import com.bradeno.park.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * 折线图选中点的提示框: shows the selected income in yuan with two decimals, e.g. "123.45元".
 */
public class MyMarkerView extends MarkerView {
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The 0.00 pattern always shows two decimals, so 7 becomes 7.00 and 1.5 becomes 1.50. The
        // unit text is read from a string resource and appended.
        tvContent.setText(new DecimalFormat("0.00").format(e.getVal()) + getContext().getString(R.string.text_unit_rmb));
    }
}
