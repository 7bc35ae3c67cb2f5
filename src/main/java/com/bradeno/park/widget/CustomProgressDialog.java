/*
 * A Dialog with a fixed style and a progress layout. Its message TextView is filled once in the
 * constructor, and this class offers no way to change the text later.
 */
package com.bradeno.park.widget;

import android.content.Context;
import android.app.Dialog;
import android.widget.TextView;

import com.bradeno.park.R;

/**
 * 带转圈和提示文字的等待框
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.CustomProgressDialogStyle);
        setContentView(R.layout.dialog_custom_progress);
        ((TextView) findViewById(R.id.vTvProgressMessage)).setText(message);
    }
}
