/*
 * Lists the individual parking income records or member payment records for one park and date
 * range, read from ParkingRevenueActivity's extras and loaded ten at a time. queryDetail sends a
 * request with the current offset mPage. onMessageHandler appends a non-empty page to the list for
 * the current mode and advances the offset. Pull-down resets the offset and the lists before
 * querying again, while pull-up fetches the next page. Both lists and the mode flag are handed to
 * one RevenueDetailAdapter.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.RevenueDetailAdapter;
import com.bradeno.park.function.IncomeFunction;
import com.bradeno.park.model.IncomeDetailsModel;
import com.bradeno.park.model.RevenueDetailModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.util.TimeUtil;
import com.bradeno.park.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细：停车收入或会员缴费在所选日期范围内的每一笔记录，上拉加载下一页
 */
public class RevenueDetailActivity extends BaseActivity {

    private Activity mActivity;
    private Button btnFinish;
    private TextView tvTitle;
    private TextView vTvDateRange;
    private PullToRefreshScrollView vPrRefresh;
    private NoScrollListView vLvRevenueDetail;

    private RevenueDetailAdapter mAdapter;
    // 停车收入明细
    private List<IncomeDetailsModel> mIncomeData = new ArrayList<>();
    // 会员缴费明细
    private List<RevenueDetailModel> mMemberData = new ArrayList<>();

    /**
     * Set once from the intent. It decides which list is filled and which request queryDetail
     * sends.
     */
    private boolean bMemberRevenue;
    private String mParkId;
    private String mBeginDate;
    private String mEndDate;
    // 列表分页的偏移量，每页10条
    private int mPage = 0;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_revenue_detail);
        mActivity = this;
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        bMemberRevenue = intent.getBooleanExtra(ParkingRevenueActivity.TAG_IS_MEMBER_REVENUE, false);
        mParkId = intent.getStringExtra(ParkingRevenueActivity.TAG_PARK_ID);
        mBeginDate = intent.getStringExtra(ParkingRevenueActivity.TAG_BEGEIN_DATE);
        mEndDate = intent.getStringExtra(ParkingRevenueActivity.TAG_END_DATE);

        tvTitle.setText(bMemberRevenue ? "会员缴费明细" : "停车收入明细");
        vTvDateRange.setText(TimeUtil.getScheduleTime(mBeginDate, "yyyyMMdd", "yyyy-MM-dd") + " 至 "
                + TimeUtil.getScheduleTime(mEndDate, "yyyyMMdd", "yyyy-MM-dd"));

        // The adapter receives both lists. They are only cleared and appended to and never
        // reassigned, so the adapter keeps seeing the current data.
        mAdapter = new RevenueDetailAdapter(this, mIncomeData, bMemberRevenue, mMemberData);
        vLvRevenueDetail.setAdapter(mAdapter);

        showPrompt(getString(R.string.text_load_data));
        queryDetail();
    }

    @Override
    protected void onBaseFindView() {
        btnFinish = (Button) findViewById(R.id.btnFinish);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        vTvDateRange = (TextView) findViewById(R.id.vTvDateRange);
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vLvRevenueDetail = (NoScrollListView) findViewById(R.id.vLvRevenueDetail);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting mPage to 0 and clearing both lists before the query makes the reply
                // replace the old records instead of being appended after them.
                mPage = 0;
                mIncomeData.clear();
                mMemberData.clear();
                mAdapter.notifyDataSetChanged();
                queryDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up reuses the current offset, which onMessageHandler has already moved past
                // the last page received.
                queryDetail();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // The pull indicator and the prompt are cleared for every reply, errors included, so
        // neither stays visible after a failed load.
        vPrRefresh.onRefreshComplete();
        hidePrompt();
        switch (msg.what) {
            case 0:
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // 交易明细的一页
            case 30003:
                List<?> list = (List<?>) msg.obj;
                // An empty page leaves mPage unchanged and shows the no-more-data toast, so
                // pulling up again asks for the same offset.
                if (list == null || list.size() == 0) {
                    Toast.makeText(mActivity, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                } else {
                    if (bMemberRevenue) {
                        mMemberData.addAll((List<RevenueDetailModel>) list);
                    } else {
                        mIncomeData.addAll((List<IncomeDetailsModel>) list);
                    }
                    // The offset grows by 10 per page received, whatever the page's size; for
                    // example, after pages of 10 and 4 records mPage is 20.
                    mPage += 10;
                }
                break;
            default:
                break;
        }
        // The adapter is refreshed after every reply, errors included, which also covers the lists
        // cleared by pull-down.
        mAdapter.notifyDataSetChanged();
    }

    private void queryDetail() {
        // agentId is read from the stored UserModel on every query, so a UserModel must already be
        // stored.
        String agentId = SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid();
        IncomeFunction incomeFunction = new IncomeFunction();
        if (bMemberRevenue) {
            // The two requests take the offset and the empty string in different positions, so the
            // argument order differs between the branches.
            incomeFunction.getMemberIncomeDetail(agentId, mParkId, mBeginDate, mEndDate, "", mPage, getHandler());
        } else {
            incomeFunction.getParkingIncomeDetail(agentId, mParkId, "", mBeginDate, mEndDate, mPage, getHandler());
        }
    }
}
