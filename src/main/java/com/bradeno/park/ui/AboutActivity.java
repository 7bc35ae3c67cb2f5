/*
 * Shows the app version on a page with a white status bar, and its only action is a back button
 * that finishes the activity; it sends no requests, so its message handler is empty.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;

public class AboutActivity extends BaseActivity{

    private TextView vTvRelease;
    private ImageView btnFinish;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_about);
    }

    @Override
    protected void onBaseInitialization() {
        // The version line is the about-version string resource followed directly by
        // MyApplication.getVersionString(), with no separator added here.
        vTvRelease.setText(getString(R.string.text_about_version) + MyApplication.getVersionString());
    }

    @Override
    protected void onBaseFindView() {
        vTvRelease = (TextView) findViewById(R.id.vTvRelease);
        btnFinish= (ImageView) findViewById(R.id.btnFinish);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {

    }
}
