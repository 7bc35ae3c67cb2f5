/*
 * Builds alert dialogs, shows them at once and returns them so callers can dismiss them. The
 * message box closes with its OK button. The view box has no buttons and cannot be cancelled, so
 * its caller must dismiss it.
 */
package com.ice.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * ICE框架消息框
 */
public class ICEMessagebox {

	/**
	 * 显示带确定按钮的消息框
	 */
	public static AlertDialog showMessagebox(Context context, String title, String message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * 显示自定义内容的消息框
	 */
	public static AlertDialog showViewBox(Context context, String title, View view) {
		return new AlertDialog.Builder(context).setTitle(title).setView(view).setCancelable(false).show();
	}
}
