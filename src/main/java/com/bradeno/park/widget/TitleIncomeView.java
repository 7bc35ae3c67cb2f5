/*
 * Inflates a layout with a title and an income TextView and applies optional text for each from
 * XML attributes. setIncome then replaces the income text with a value formatted to two decimal
 * places.
 */
package com.bradeno.park.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.park.R;

import java.text.DecimalFormat;

public class TitleIncomeView extends LinearLayout {
    private TextView vTvTitle;
    private TextView vTvIncome;

    public TitleIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_income, this, true);
        // Index 0 and index 1 are positions within the TitleIncomeView styleable array. An
        // attribute that is not set gives null, and the layout's default text is kept.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleIncomeView);
        CharSequence tiltle_income = typedArray.getText(0);
        CharSequence text_income = typedArray.getText(1);
        vTvTitle = (TextView) this.findViewById(R.id.vTvTitle);
        vTvIncome = (TextView) this.findViewById(R.id.vTvIncome);
        if (tiltle_income != null)
            vTvTitle.setText(tiltle_income);
        if (text_income != null)
            vTvIncome.setText(text_income);
        // Returns the TypedArray to the framework's pool, so it must not be read after this call.
        typedArray.recycle();
    }

    public void setIncome(double income) {
        // Always shows two decimals, so 3.5 gives "3.50" and 0 gives "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        vTvIncome.setText(decimalFormat.format(income));
    }

    public void setTitle(String title) {
        vTvTitle.setText(title);
    }

}
