/*
 * Wraps a bottom-sheet dialog with a title and OK and Cancel buttons. setInitialization must run
 * before show to bind the views and set the texts, and either button closes the sheet.
 */
package com.bradeno.park.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.bradeno.park.R;

public class SelectDialog {

	// 定义基本控件
	private TextView vTvTitle;
	private Button vBtnOk;
	private Button vBtnCancel;

	private View view;
	private BottomSheetDialog dialog;

	public SelectDialog(Activity activity) {
		view = LayoutInflater.from(activity)
				.inflate(R.layout.dialog_select, null);
		dialog = new BottomSheetDialog(activity);
		// The layout becomes the sheet's content, with a 500 ms enter animation.
		dialog.contentView(view).inDuration(500);
	}

	/**
	 * 初始化
	 * 
	 * @param title
	 * @param ok
	 * @param cancel
	 */
	public void setInitialization(String title, String ok, String cancel) {
		// Views are looked up in the inflated layout, not in the activity, so this works before
		// the sheet is shown.
		setFindView();
		setListener();
		vTvTitle.setText(title);
		vBtnOk.setText(ok);
		vBtnCancel.setText(cancel);
	}

	/**
	 * 获取界面控件
	 */
	private void setFindView() {
		vTvTitle = (TextView) view.findViewById(R.id.vTvTitle);
		vBtnOk = (Button) view.findViewById(R.id.vBtnOk);
		vBtnCancel = (Button) view.findViewById(R.id.vBtnCancel);
	}

	/**
	 * A tap on OK or Cancel closes the sheet.
	 */
	private void setListener() {
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		vBtnOk.setOnClickListener(close);
		vBtnCancel.setOnClickListener(close);
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Hides the sheet without dismissing it, unlike the button taps.
	 */
	public void hide() {
		dialog.hide();
	}

}
