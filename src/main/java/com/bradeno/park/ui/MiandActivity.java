/*
 * Shows either the user agreement or the privacy policy text, chosen by the int extra Type.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.widget.BaseTitle;

/**
 * 用户协议（Type为0）与隐私政策（Type为1）
 */
public class MiandActivity extends BaseActivity {

    private BaseTitle baseTitle;
    private TextView vTvContent;

    @Override
    protected void setBaseLayout() {
        // BaseTitle is created here, before onBaseFindView calls setInitialization on it, so this
        // creation has to stay in setBaseLayout.
        baseTitle = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_miand);
    }

    @Override
    protected void onBaseInitialization() {
        // Only Type 1 selects the privacy policy; a missing extra or any other value shows the
        // user agreement.
        boolean privacy = getIntent().getIntExtra("Type", 0) == 1;
        baseTitle.getTvTitle().setText(privacy ? R.string.title_privacy_policy : R.string.title_user_agreement);
        vTvContent.setText(privacy ? R.string.content_privacy_policy : R.string.content_user_agreement);
    }

    @Override
    protected void onBaseFindView() {
        baseTitle.setInitialization();
        vTvContent = (TextView) findViewById(R.id.vTvContent);
    }

    @Override
    protected void onBaseListener() {
    }

    @Override
    protected void onMessageHandler(Message msg) {
    }
}
