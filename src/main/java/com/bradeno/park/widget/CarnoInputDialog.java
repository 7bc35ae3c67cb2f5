/*
 * Shows a dialog pinned to the bottom of the screen at full width, with a `KeyboardView` for
 * typing a plate string. The `keyNo` passed to `builder` picks the keyboard layout and the maximum
 * length. Each key press edits `finalCarno` and clamps it to `maxLength`. The dialog closes once
 * the mode's full length is reached, and every key press reports the current string to the
 * listener. `builder` must be called before `show` or `hide`, which do nothing while no dialog
 * exists. A listener must be set before keys are pressed.
 */
package com.bradeno.park.widget;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bradeno.park.R;

public class CarnoInputDialog {

	/**
	 * `builder` clears this for `keyNo` 0 to 4, so a value given to the three-argument constructor
	 * is kept only for other `keyNo` values.
	 */
	private String finalCarno = "";
	private Context context;
	private Dialog dialog;
	private KeyboardView keyboardview;
	/**
	 * Longest string kept; any extra characters are cut off after each key.
	 */
	private int maxLength;

	private OnCarnoInputListener onCarnoInputListener;

	public CarnoInputDialog(Context context) {
		this.context = context;
	}

	public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener) {
		this.context = context;
		this.onCarnoInputListener = onCarnoInputListener;
	}

	public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener, String carno) {
		this.context = context;
		this.onCarnoInputListener = onCarnoInputListener;
		this.finalCarno = carno;
	}

	public void setOnCarnoInputListener(OnCarnoInputListener onCarnoInputListener) {
		this.onCarnoInputListener = onCarnoInputListener;
	}

	public CarnoInputDialog builder(final int keyNo) {

		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_carno_input, null);

		keyboardview = (KeyboardView) view.findViewById(R.id.mykeyboardview);

		// Modes: 0 is one character on the province layout, 1 is one letter, 2 is five letters, 3
		// is seven characters starting on the province layout with two switch keys, and 4 is eight
		// characters starting on the province layout.
		if (keyNo==0)
		{
			// 待搜索车牌内容
			finalCarno = "";
			maxLength = 1;
			keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
		}
		else if (keyNo==1)
		{
			maxLength = 1;
			finalCarno = "";
			keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
		}
		else if (keyNo==2)
		{
			maxLength = 5;
			finalCarno = "";
			keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
		}
		else if (keyNo==3)
		{
			maxLength = 7;
			finalCarno = "";
			keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
		}
		else if (keyNo==4)
		{
			maxLength = 8;
			finalCarno = "";
			keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
		}

		keyboardview.setEnabled(true);
		keyboardview.setPreviewEnabled(true);

		KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {

				// Cancel closes the dialog, but execution still reaches the listener call below,
				// which receives the unchanged string.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					dialog.dismiss();
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {

					if (finalCarno.length() > 0)
					{
						// Delete removes the last character; on an empty string it does nothing.
						finalCarno = finalCarno.substring(0, finalCarno.length()-1);
					}
				} else if (primaryCode == 10000 && keyNo == 3) {
					// Only in mode 3 do codes 10000 and 10001 switch between the letter and
					// province layouts; in other modes neither branch below matches them, so they
					// add nothing.
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
				} else if (primaryCode == 10001 && keyNo == 3){
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
				}else if (primaryCode != 10001 && primaryCode != 10000){
					// Any other code is appended as the character with that value.
					finalCarno = finalCarno + Character.toString((char) primaryCode);
					// After a key with a code above 10000 is appended, the letters layout is shown
					// for the next key.
					if (primaryCode > 10000){
						keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
					}
				}

				if (finalCarno.length() > maxLength)
				{
					// Example in mode 2: "ABCDE" plus "F" becomes "ABCDEF", then `substring(0, 5)`
					// gives "ABCDE".
					finalCarno = finalCarno.substring(0, maxLength);
				}

				// Closes the dialog as soon as the string reaches the exact length for the current
				// mode.
				if (keyNo == 0 && finalCarno.length() == 1)
				{
					dialog.dismiss();
				}
				else if (keyNo == 1 && finalCarno.length() == 1)
				{
					dialog.dismiss();
				}
				else if (keyNo == 2 && finalCarno.length() == 5)
				{
					dialog.dismiss();
				}
				else if (keyNo == 3 && finalCarno.length() == 7)
				{
					dialog.dismiss();
				}
				else if (keyNo == 4 && finalCarno.length() == 8)
				{
					dialog.dismiss();
				}

				// Runs for every key, including cancel, delete and the layout switch keys, after
				// any dismiss.
				onCarnoInputListener.back(finalCarno);
			}

			@Override
			public void onPress(int arg0) {
			}

			@Override
			public void onRelease(int primaryCode) {
			}

			@Override
			public void onText(CharSequence text) {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeUp() {
			}
		};

		keyboardview.setOnKeyboardActionListener(listener);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.CarnoInputDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		// Together with the width set below, this makes the keyboard span the screen bottom.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		WindowManager m = dialogWindow.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		// Width is taken from the default display, so the dialog is as wide as the screen.
		p.width = (int) (d.getWidth()); // 宽度

		dialogWindow.setAttributes(p);

		return this;
	}

	public void show() {
		if (dialog != null)
			dialog.show();
	}

	public void hide() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * `back` receives the whole current string, not only the last key typed.
	 */
	public interface OnCarnoInputListener {
		void back(String carNo);
	}
}
