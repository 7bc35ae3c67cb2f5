/*
 * Shows a full-width dialog at the bottom of the screen with a `KeyboardView` for typing a plate
 * string. `keyNo` in `builder` sets the starting layout and maximum length. After each key, the
 * string is edited and clamped. The layout is then chosen from the string's length: the province
 * layout while the string is empty, letters once it has a character. Every key reports the current
 * string to the listener. The dialog closes only on the cancel key or `hide`, never on reaching
 * full length. `builder` must run before `show` or `hide` have any effect.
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

/**
 * 说明：本输入键盘在第一位输入省份，其它位输入字母
 */
public class CarnoInputFocusDialog {

	/**
	 * Cleared by `builder` for `keyNo` 0 to 4, so the constructor's `carno` is kept only for other
	 * `keyNo` values.
	 */
	private String finalCarno = "";
	private Context context;
	private Dialog dialog;
	private KeyboardView keyboardview;
	/**
	 * Characters past this length are cut off after each key.
	 */
	private int maxLength;

	private OnCarnoInputListener onCarnoInputListener;

	public CarnoInputFocusDialog(Context context) {
		this.context = context;
	}

	public CarnoInputFocusDialog(Context context, OnCarnoInputListener onCarnoInputListener) {
		this.context = context;
		this.onCarnoInputListener = onCarnoInputListener;
	}

	public CarnoInputFocusDialog(Context context, OnCarnoInputListener onCarnoInputListener, String carno) {
		this.context = context;
		this.onCarnoInputListener = onCarnoInputListener;
		this.finalCarno = carno;
	}

	public void setOnCarnoInputListener(OnCarnoInputListener onCarnoInputListener) {
		this.onCarnoInputListener = onCarnoInputListener;
	}

	public CarnoInputFocusDialog builder(final int keyNo) {

		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_carno_input, null);

		keyboardview = (KeyboardView) view.findViewById(R.id.mykeyboardview);

		// Modes: 0 and 1 allow one character, 2 allows five, 3 allows seven and 4 allows eight.
		// These starting layouts apply only until the first key.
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
				// Cancel closes the dialog; the listener below still receives the current string.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {
					dialog.dismiss();
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
					if (finalCarno.length() > 0)
					{
						// Removes one trailing character; an empty string stays empty.
						finalCarno = finalCarno.substring(0, finalCarno.length()-1);
					}
					if (finalCarno.length() == 1)
					{
						keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
					}
					else
					{
						keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
					}
				} else if (primaryCode == 10000 && keyNo == 3) {
					// Codes 10000 and 10001 switch layouts only in mode 3, and are ignored in
					// every mode as text.
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
				} else if (primaryCode == 10001 && keyNo == 3){
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
				}else if (primaryCode != 10001 && primaryCode != 10000){
					// Every other code is appended as the character with that value.
					finalCarno = finalCarno + Character.toString((char) primaryCode);
				}

				if (finalCarno.length() > maxLength)
				{
					// Example with `maxLength` 7: an eighth character is dropped here, so the
					// string stays at seven.
					finalCarno = finalCarno.substring(0, maxLength);
				}

				// Sets the layout after every key and replaces any layout chosen above. For
				// example, deleting back to "" shows the province layout, and any non-empty string
				// shows letters.
				if (finalCarno.length() >= 1)
				{
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
				}
				else
				{
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
				}

				// Called for every key, including cancel and delete.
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
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		WindowManager m = dialogWindow.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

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
	 * `back` receives the full current string after each key.
	 */
	public interface OnCarnoInputListener {
		void back(String carNo);
	}
}
