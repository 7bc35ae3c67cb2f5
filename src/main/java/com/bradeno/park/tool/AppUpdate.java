/*
 * Shows a confirmation dialog for a new app version. Choosing update hands mUrl to the system as
 * an ACTION_VIEW intent, and the other button only closes the dialog.
 */
package com.bradeno.park.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新：提示有新版本，确认后交给系统打开下载地址
 */
public class AppUpdate {

    private Context mContext;
    private String mUrl;   // 新版本下载地址

    public AppUpdate(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    /**
     * Builds and shows a new dialog on every call, so calling it twice shows two dialogs. mContext
     * must be able to host a dialog.
     */
    public void showUpdataDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("有新版本可用，是否立即下载更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system chooses which app opens the link, so the download itself
                        // happens outside this app.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
