/*
 * Drives a plate keyboard built on the platform KeyboardView. The constructor finds or adds the
 * keyboard view in the activity, and changeKeyboard loads either the province key layout or the
 * letter-and-digit key layout. One key listener then writes each key into a single plate box. The
 * static list of boxes is shared by every instance: the focused box receives the keys, and the
 * editText passed in is used only when no box in the list has focus.
 */
package com.bradeno.park.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bradeno.park.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌输入键盘：在Activity底部显示省份键盘或数字字母键盘，按键写入输入框（每框一个字符）。
 * 一个Activity共用一个键盘视图，新建的KeyboardUtil接管它的按键。
 */
public class KeyboardUtil {

    /**
     * This list is static, so setEditTexts replaces it for all instances. It starts empty, and
     * while it is empty getTarget always falls back to mEditText.
     */
    private static List<EditText> sEditTexts = new ArrayList<>();

    private final Activity mActivity;
    private final EditText mEditText;
    private final KeyboardView mKeyboardView;

    public KeyboardUtil(Activity activity, EditText editText) {
        this.mActivity = activity;
        this.mEditText = editText;
        KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.vKvPlateKeyboard);
        // The keyboard view is added once per activity. The first instance inflates it hidden at
        // the bottom of the content FrameLayout; later instances find it by id and reuse it.
        if (keyboardView == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            keyboardView = (KeyboardView) LayoutInflater.from(activity).inflate(R.layout.view_plate_keyboard, content, false);
            keyboardView.setVisibility(View.GONE);
            content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        this.mKeyboardView = keyboardView;
        // Setting the listener replaces any earlier one, so key presses reach the most recently
        // constructed instance and its mEditText.
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * 车牌的各个输入框：按键写入其中有焦点的那个
     */
    public static void setEditTexts(List<EditText> editTexts) {
        sEditTexts = editTexts;
    }

    private EditText getTarget() {
        for (EditText editText : sEditTexts) {
            if (editText.hasFocus()) {
                return editText;
            }
        }
        return mEditText;
    }

    /**
     * 输入框获得焦点时不弹出系统键盘，并收起已弹出的系统键盘
     */
    public void hideSoftInputMethod() {
        // setShowSoftInputOnFocus exists from API 21. Only mEditText is changed here, not the
        // other boxes in the shared list.
        mEditText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * @param type "PROVINCE_IOS" 省份键盘，其他（"NUMBERORLETTERS_IOS"）数字字母键盘
     */
    public void changeKeyboard(String type) {
        int layout = "PROVINCE_IOS".equals(type) ? R.layout.keycontent_province : R.layout.keycontent_abcs;
        mKeyboardView.setKeyboard(new Keyboard(mActivity, layout));
    }

    public void showKeyboard() {
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Delete clears the whole target box, because each box holds a single character.
                getTarget().setText("");
            } else if (primaryCode == 10000) {
                changeKeyboard("NUMBERORLETTERS_IOS");
            } else if (primaryCode == 10001) {
                changeKeyboard("PROVINCE_IOS");
            } else {
                // Any other code is typed as its char value and replaces the box's text, so a key
                // overwrites rather than appends. Focus does not move to the next box here.
                getTarget().setText(String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
