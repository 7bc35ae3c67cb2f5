/*
 * Shows the notice and announcement management screen: a titled header, a fixed icon and a
 * non-scrolling list bound to DataMessageAdapter. The title text comes from the "titleName" intent
 * extra. The screen sends no requests, so its message handler is empty.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.adapter.DataMessageAdapter;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.NoScrollListView;

/**
 * 公告通知管理
 */
public class DataMessageActivity extends BaseActivity {
    private String titleName;//界面标题名称
    private NoScrollListView vLvAbnormal;
    private ImageView btnFinish;
    private TextView tvTitle;
    private TextView tv;
    private ImageView imageSrc;
    private DataMessageAdapter dataMessageAdapter;


    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(getWindow());
        setLayoutId(R.layout.activity_message);
        // The extra is read here and applied in onBaseInitialization, and only if it is non-empty;
        // otherwise the layout's own text stays.
        titleName = getIntent().getStringExtra("titleName");
    }

    @Override
    protected void onBaseInitialization() {
        if (!TextUtils.isEmpty(titleName)) {
            tv.setText(titleName);
        }
        imageSrc.setImageResource(R.mipmap.icon_data_message);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        dataMessageAdapter = new DataMessageAdapter(this);
        // The adapter is created with this activity and attached. No data is given to it in this
        // class.
        vLvAbnormal.setAdapter(dataMessageAdapter);
    }

    @Override
    protected void onBaseFindView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnFinish = (ImageView) findViewById(R.id.btnFinish);
        vLvAbnormal = (NoScrollListView) findViewById(R.id.vLvAbnormal);
        imageSrc = (ImageView) findViewById(R.id.imageSrc);
        tv = (TextView) findViewById(R.id.tvText);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }

        });
    }

    @Override
    protected void onMessageHandler(Message msg) {

    }
}
