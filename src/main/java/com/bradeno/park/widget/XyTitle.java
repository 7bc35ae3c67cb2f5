/*
 * Wraps a title bar found inside a given root view. setInitialization must run first, because it
 * looks up the child views and sets the listener; before that, every getter returns null. It hides
 * the return button unless bReturn is true and always hides the function icon. getBtnFunction
 * makes the icon visible again when it is asked for.
 */
package com.bradeno.park.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.park.R;

public class XyTitle {

    /**
     * Root view searched for the title-bar ids; any inflated view holding them works, despite the
     * field name.
     */
    private View activity;
    private RelativeLayout vRltTitleBg;
    private View vTitleDivider;
    private TextView vTvTitle;
    private Button vBtnReturn;
    private ImageView vBtnFunction;
    private boolean bReturn;

    public XyTitle(View activity, boolean bReturn) {
        this.activity = activity;
        this.bReturn = bReturn;
    }

    /**
     * Lookup must come before setListener, which attaches to the button found here.
     */
    public void setInitialization() {
        setFindView();
        setListener();
        if (!bReturn)
            vBtnReturn.setVisibility(View.GONE);
        vBtnFunction.setVisibility(View.GONE);
    }

    private void setFindView() {
        vRltTitleBg = (RelativeLayout) activity.findViewById(R.id.vRltTitleBg);
        vTitleDivider = activity.findViewById(R.id.vTitleDivider);
        vTvTitle = (TextView) activity.findViewById(R.id.vTvTitle);
        vBtnReturn = (Button) activity.findViewById(R.id.vBtnReturn);
        vBtnFunction = (ImageView) activity.findViewById(R.id.vBtnFunction);
    }

    private void setListener() {
        vBtnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public TextView getTvTitle() {
        return vTvTitle;
    }

    /**
     * Has a side effect: fetching the icon makes it visible, undoing the hiding in
     * setInitialization.
     */
    public ImageView getBtnFunction() {
        if (vBtnFunction.getVisibility() == View.GONE)
            vBtnFunction.setVisibility(View.VISIBLE);
        return vBtnFunction;
    }

    public Button getBtnReturn() {
        return vBtnReturn;
    }
}
