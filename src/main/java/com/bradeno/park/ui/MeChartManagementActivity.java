/*
 * Entry menu for merchant and coupon statistics. The title comes from the TYPE extra. The three
 * entries open BussinessListActivity, or CouponChartActivity with an isUsed flag that picks usage
 * or issuance statistics. All three entries are wired whichever title is shown.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.util.StatusBarUtil;

/**
 * 商户管理（TYPE "1"）/ 优惠券管理（TYPE "2"）：商家结算统计、优惠券发放统计和使用统计的入口
 */
public class MeChartManagementActivity extends BaseActivity {
    private Button btn_finish;
    private TextView tvTitle;
    private LinearLayout llBussinessList, llCouponReceive, llCouponUsed;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_me_chart_management);
    }

    @Override
    protected void onBaseInitialization() {
        // Only the exact string "2" gives the coupon title; a missing TYPE extra or any other
        // value gives the merchant title. tvTitle must already be bound by onBaseFindView.
        tvTitle.setText("2".equals(getIntent().getStringExtra("TYPE")) ? "优惠券管理" : "商户管理");
    }

    @Override
    protected void onBaseFindView() {
        btn_finish = (Button) findViewById(R.id.btn_finish);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llBussinessList = (LinearLayout) findViewById(R.id.llBussinessList);
        llCouponReceive = (LinearLayout) findViewById(R.id.llCouponReceive);
        llCouponUsed = (LinearLayout) findViewById(R.id.llCouponUsed);
    }

    @Override
    protected void onBaseListener() {
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBussinessList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MeChartManagementActivity.this, BussinessListActivity.class));
            }
        });
        llCouponReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false opens the issuance statistics, and true, in the next listener, opens the
                // usage statistics.
                openCouponChart(false);
            }
        });
        llCouponUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCouponChart(true);
            }
        });
    }

    /**
     * CouponChartActivity 以 isUsed 区分使用统计和发放统计
     */
    private void openCouponChart(boolean isUsed) {
        // isUsed is sent as a boolean extra, so the receiving screen must read it as a boolean.
        Intent intent = new Intent(this, CouponChartActivity.class);
        intent.putExtra("isUsed", isUsed);
        startActivity(intent);
    }

    /**
     * This screen sends no requests, so it has no messages to handle.
     */
    @Override
    protected void onMessageHandler(Message msg) {
    }
}
