/*
 * Lists the revenue records of one toll collector page by page, with a total amount. The collector
 * id, the yyyyMMdd date, the statistic type and the batch number come from the intent that
 * TollInfoActivity builds. queryIncomeDetail sends them with the current offset mPage, and
 * onMessageHandler appends each non-empty page and advances the offset. Pulling down restarts at
 * offset 0 with an empty list; pulling up asks for the next page.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.TollWaterAdapter;
import com.bradeno.park.function.TollFunction;
import com.bradeno.park.model.RevenueDetailModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarTextUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class TollWaterActivity extends BaseActivity {

    private List<RevenueDetailModel> mData = new ArrayList<RevenueDetailModel>();// 流水记录
    /**
     * Advanced by 10 after each non-empty page, so after two pages the next request starts at 20.
     * An empty page leaves it unchanged, so a later pull-up asks for the same offset again.
     */
    private int mPage = 0;// 列表分页的偏移量
    private String mTollId;
    /**
     * Kept for the toasts in onMessageHandler.
     */
    private Activity mActivity;
    private ImageView imageFinish;// 返回按钮
    private NoScrollListView vLvRevenueDetail;
    private PullToRefreshScrollView vPrRefresh;
    private TollWaterAdapter mAdapter;
    private LinearLayout vLlTotalMoney;
    private TextView vTvTotalMoney;
    /**
     * Static, so every instance shares one value. It is reset to 0 on initialization and shown
     * divided by 100, e.g. 1234 is passed to SetUtil.onDigitalFormat as 12.34.
     */
    public static long totalMoney = 0;
    private String mBeginDate;
    private String statisticType;
    /**
     * Filled from the TAG_BATCHNO extra, which working-list rows in TollInfoActivity do not put,
     * so it can be null here.
     */
    private String wrokLogId = "";

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.app_main_white));
        StatusBarTextUtil.setStatusBarLightMode(this.getWindow());
        setLayoutId(R.layout.activity_toll_water);
        mActivity = this;
    }

    @Override
    protected void onBaseInitialization() {
        totalMoney = 0;
        Intent intent = getIntent();
        mBeginDate = intent.getStringExtra("date");
        statisticType = intent.getStringExtra(TollInfoActivity.TAG_STATISTIC_TYPE);
        wrokLogId = intent.getStringExtra(TollInfoActivity.TAG_BATCHNO);
        vLlTotalMoney.setVisibility(View.VISIBLE);
        // Shows the zeroed total right away, before any records arrive.
        vTvTotalMoney.setText(SetUtil.onDigitalFormat((double) totalMoney / 100));
        mTollId = getIntent().getStringExtra("tollId");
        mAdapter = new TollWaterAdapter(this, mData, false);
        vLvRevenueDetail.setAdapter(mAdapter);
        mPage = 0;
        // Offset and list are reset before the first request, so the first page starts at 0.
        mData.clear();
        showPrompt(getString(R.string.text_load_data));
        queryIncomeDetail();
    }

    @Override
    protected void onBaseFindView() {
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vLvRevenueDetail = (NoScrollListView) findViewById(R.id.vLvRevenueDetail);
        vLlTotalMoney = (LinearLayout) findViewById(R.id.vLlTotalMoney);
        vTvTotalMoney = (TextView) findViewById(R.id.vTvTotalMoneyToll);
        imageFinish = (ImageView) findViewById(R.id.vBtnReturn);
    }

    @Override
    protected void onBaseListener() {
        imageFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-down clears the rows and notifies the adapter before asking again from
                // offset 0, so old rows are not mixed with the new first page.
                mPage = 0;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                queryIncomeDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                queryIncomeDetail();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Every reply, errors included, stops the refresh indicator and hides the prompt before it
        // is handled.
        vPrRefresh.onRefreshComplete();
        hidePrompt();
        switch (msg.what) {
            // 无网络
            case 0:
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // 流水记录
            case 50002:
                // The total label is refreshed from totalMoney on each record reply, using
                // whatever value it holds at that time.
                vTvTotalMoney.setText(SetUtil.onDigitalFormat((double) totalMoney / 100));
                List<RevenueDetailModel> list = (List<RevenueDetailModel>) msg.obj;
                if (list == null || list.size() == 0) {
                    Toast.makeText(mActivity, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                } else {
                    mData.addAll(list);
                    mPage += 10;
                }
                break;
            default:
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void queryIncomeDetail() {
        TollFunction tollFunction = new TollFunction();
        // Creates a new TollFunction for each request; the reply arrives as a message on
        // getHandler() and is handled in onMessageHandler.
        tollFunction.getTollTraceList(mTollId,mBeginDate,statisticType,wrokLogId,mPage,getHandler());
    }
}
