/*
 * Shows the device monitoring menu and sends each entry to its screen. The parking entry opens
 * ParkingMonitorActivity, while the booth computer and camera entries both open
 * BaseCameraMonitorActivity and differ only in the title extra they pass. The base-class hooks
 * split the setup: views are bound in onBaseFindView, the optional title is applied in
 * onBaseInitialization, and clicks are wired in onBaseListener.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.util.StatusBarUtil;

/**
 * 设备状态监控：停车场监控、岗亭电脑和摄像头三个入口
 */
public class DeviceMonitorActivity extends BaseActivity {
    private Button btn_finish;
    private TextView tvTitle;
    private LinearLayout llParkMonitor, llComputerMonitor, llCameraMonitor;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_device_monitor);
    }

    @Override
    protected void onBaseInitialization() {
        // An absent or empty titleName extra keeps the title the layout defines. tvTitle must
        // already be bound by onBaseFindView when this runs.
        String titleName = getIntent().getStringExtra("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            tvTitle.setText(titleName);
        }
    }

    @Override
    protected void onBaseFindView() {
        btn_finish = (Button) findViewById(R.id.btn_finish);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llParkMonitor = (LinearLayout) findViewById(R.id.llParkMonitor);
        llComputerMonitor = (LinearLayout) findViewById(R.id.llComputerMonitor);
        llCameraMonitor = (LinearLayout) findViewById(R.id.llCameraMonitor);
    }

    @Override
    protected void onBaseListener() {
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llParkMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceMonitorActivity.this, ParkingMonitorActivity.class));
            }
        });
        llComputerMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries launch the same activity, and this literal is the only difference
                // between the two launches.
                openCameraMonitor("岗亭电脑");
            }
        });
        llCameraMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraMonitor("摄像头");
            }
        });
    }

    /**
     * BaseCameraMonitorActivity 以标题区分岗亭电脑和摄像头
     */
    private void openCameraMonitor(String title) {
        Intent intent = new Intent(this, BaseCameraMonitorActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * This screen starts no request, so there is nothing to handle.
     */
    @Override
    protected void onMessageHandler(Message msg) {
    }
}
