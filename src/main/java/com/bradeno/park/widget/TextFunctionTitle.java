/*
 * Binds a text title bar with an optional return button and a function text view that stays hidden
 * until it is requested. The constructor sets the title layout id, and setInitialization must run
 * after that layout is in the activity's view tree.
 */
package com.bradeno.park.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ice.app.ICEActivity;
import com.bradeno.park.R;

public class TextFunctionTitle {
	private ICEActivity activity;
	private RelativeLayout vRltTitleBg;
	private View vTitleDivider;
	private TextView vTvTitle;
	private Button vBtnReturn;
	private TextView vTvFunction;
	private boolean bReturn;
	public TextFunctionTitle(ICEActivity activity, boolean bReturn) {
		this.activity = activity;
		activity.setLayoutTitleId(R.layout.title_text_function);
		this.bReturn = bReturn;
	}

	/**
	 * The function view always starts hidden, and the return button is hidden when bReturn is
	 * false.
	 */
	public void setInitialization(){
		setFindView();
		setListener();
		if(!bReturn)
			vBtnReturn.setVisibility(View.GONE);
		vTvFunction.setVisibility(View.GONE);
	}

	private void setFindView(){
		vRltTitleBg = (RelativeLayout)activity.findViewById(R.id.vRltTitleBg);
		vTitleDivider = activity.findViewById(R.id.vTitleDivider);
		vTvTitle = (TextView)activity.findViewById(R.id.vTvTitle);
		vBtnReturn = (Button)activity.findViewById(R.id.vBtnReturn);
		vTvFunction = (TextView)activity.findViewById(R.id.vTvFunction);
	}

	private void setListener(){
		vBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The return button closes the hosting activity.
				activity.finish();
			}
		});
	}

	public TextView getTvTitle(){
		return vTvTitle;
	}

	/**
	 * Requesting this view is what makes it visible, so callers do not need to change its
	 * visibility themselves.
	 */
	public TextView getTvFunction(){
		if(vTvFunction.getVisibility() == View.GONE)
			vTvFunction.setVisibility(View.VISIBLE);
		return vTvFunction;
	}

	public Button getBtnReturn(){
		return vBtnReturn;
	}
}
