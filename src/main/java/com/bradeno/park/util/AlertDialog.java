/*
 * Wraps a platform Dialog built from a custom layout in a chained builder. builder() inflates the
 * view, finds the title, message and two buttons, and creates the dialog. Every other method works
 * on those fields, so builder() must run first or they throw NullPointerException. Callers usually
 * then call setGone(), the set methods and show(). Each set method makes its own part visible
 * again, so any part that is never set stays hidden.
 */
package com.bradeno.park.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bradeno.park.R;

/**
 * 提示对话框：builder() 生成，setGone() 先隐藏标题、内容和按钮，各 set 方法设置并显示对应部分；
 * 点击任一按钮先回调监听（可为 null）再关闭对话框
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.vTvAlertTitle);
        txtMsg = (TextView) view.findViewById(R.id.vTvAlertMsg);
        btnNeg = (Button) view.findViewById(R.id.vBtnAlertNeg);
        btnPos = (Button) view.findViewById(R.id.vBtnAlertPos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 宽度为屏幕的85%
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives 918 pixels, and the int cast truncates, so
        // 1079 × 0.85 = 917.15 becomes 917. Only the width is changed before the attributes are
        // written back with setAttributes.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
        return this;
    }

    public AlertDialog setGone() {
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setVisibility(View.VISIBLE);
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    /**
     * Both buttons share this method. Each call replaces the button's click listener, so setting
     * the same button twice keeps only the last text and listener. The wrapper always dismisses
     * after the caller's listener returns, and also when that listener is null.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
