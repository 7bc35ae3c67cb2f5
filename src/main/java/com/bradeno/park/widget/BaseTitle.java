/*
 * Builds a title bar for an `ICEActivity`. The constructor only registers the title layout and
 * remembers whether a return button is wanted. `setInitialization` must run before any getter,
 * because the view fields stay null until it looks them up. It finds the views, makes the return
 * button finish the activity, hides that button when it was not requested, and always hides the
 * function button. Callers get the function button through `getBtnFunction`, which makes it
 * visible again.
 */
package com.bradeno.park.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ice.app.ICEActivity;
import com.bradeno.park.R;

public class BaseTitle {

	private ICEActivity activity;

	/**
	 * True keeps the return button visible; false makes `setInitialization` set it to GONE.
	 */
	private boolean bReturn;

	private RelativeLayout vRltTitleBg;

	private View vTitleDivider;

	private TextView vTvTitle;
	private Button vBtnReturn;
	private Button vBtnFunction;

	/** 初始化TitleBar显示的内容
	 * @param activity 指向的Activity
	 * @param bReturn 是否显示返回按钮
	 */
	public BaseTitle(ICEActivity activity, boolean bReturn) {
		this.activity = activity;
		activity.setLayoutTitleId(R.layout.title_base) ;
		this.bReturn = bReturn;
	}

	/**
	 * 初始化
	 */
	public void setInitialization() {
		// Lookup must come before `setListener` and the visibility calls, since those use the
		// button fields it fills.
		setFindView();
		setListener();
		if (!bReturn) {
			vBtnReturn.setVisibility(View.GONE);
		}
		// Hidden by default; only `getBtnFunction` brings it back, so a page that never asks for
		// it shows no function button.
		vBtnFunction.setVisibility(View.GONE);
	}

	private void setFindView() {

		vRltTitleBg = (RelativeLayout) activity.findViewById(R.id.vRltTitleBg) ;

		vTitleDivider = activity.findViewById(R.id.vTitleDivider);

		vTvTitle = (TextView) activity.findViewById(R.id.vTvTitle) ;

		vBtnReturn = (Button) activity.findViewById(R.id.vBtnReturn) ;

		vBtnFunction = (Button) activity.findViewById(R.id.vBtnFunction) ;
	}

	private void setListener() {
		vBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Pressing return closes the hosting activity.
				activity.finish();
			}
		});
	}

	/**
	 * 返回标题TextView
	 */
	public TextView getTvTitle() {
		return vTvTitle;
	}

	/**
	 * 返回功能Button（若隐藏则先显示）
	 */
	public Button getBtnFunction() {
		// Only a GONE button is made visible; an INVISIBLE one is returned unchanged.
		if(vBtnFunction.getVisibility() == View.GONE) {
			vBtnFunction.setVisibility(View.VISIBLE);
		}
		return vBtnFunction;
	}
	/**
	 * 返回退出Button
	 */
	public Button getBtnReturn() {
		return vBtnReturn;
	}
}
