/*
 * Shows the detail rows of one record whose Id is passed in by the list screen, fetched with
 * ParkFunction.getBussinessMonthDetails in pages of 10 by the start offset. Refresh and load-more
 * drive requests the same way as the list screen: each reply comes back through onMessageHandler,
 * where code 70008 appends to dataList and re-binds the adapter, and codes 0, 1 and 2 show a toast
 * and roll the offset back. A start of 0 marks a reply as ending a refresh; anything else ends a
 * load-more. Each row converts durations, timestamps and fees into display text.
 */
package com.bradeno.park.ui;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.BussinessDetailsModel;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.SmartRefreshLayout;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.listener.OnLoadmoreListener;
import com.bradeno.park.widget.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BussinessListDetailsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private ImageView btnFinish, imageSearch;
    private ParkFunction parkFunction;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Record offset for the next request, moving in steps of 10.
     */
    private int start = 0;
    /**
     * Id of the record whose detail rows are listed; 0 when the Id extra is absent.
     */
    private int id;
    private List<BussinessDetailsModel.DataBeanX.FeeDetailListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_bussiness_list_details);
    }

    @Override
    protected void onBaseInitialization() {
        tvTitle.setText("商家结算明细");
        // The shared header layout has a search icon that this screen does not use.
        imageSearch.setVisibility(View.GONE);
        id = getIntent().getIntExtra("Id",0);
        parkFunction = new ParkFunction();
        // With no Id the first request is skipped and the list starts empty.
        if (id != 0){
            parkFunction.getBussinessMonthDetails(id + "", start + "", getHandler());
        }
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(baseRecyclerAdapter);
        // Binds the still-empty list so the adapter already holds dataList before any reply
        // arrives.
        baseRecyclerAdapter.refresh(dataList);
    }

    private void initAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<BussinessDetailsModel.DataBeanX.FeeDetailListBean.DataBean>(R.layout.item_bussiness_details) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BussinessDetailsModel.DataBeanX.FeeDetailListBean.DataBean model, int position) {
                holder.text(R.id.vTvParkName, model.getParkName());
                holder.text(R.id.vTvMerchantName, (model.getMerchantName()));
                holder.text(R.id.tvCarNo, model.getCarNo());
                // Duration is in whole minutes: 135 gives 2 hours and 15 minutes, while 45 gives 0
                // hours and is shown as "45分钟" alone.
                int traceTime = model.getTraceTime();
                int hours = (int) Math.floor (traceTime / 60);
                int minute = traceTime % 60;
                if (hours == 0){
                    holder.text(R.id.tvParkTime, model.getTraceTime()+"分钟");
                }else {
                    holder.text(R.id.tvParkTime, hours+"小时"+minute+"分钟");
                }
                String beginTime = model.getTraceBegin();
                String endTime = model.getTraceEnd();
                // Times are expected as 14 digits yyyyMMddHHmmss, so "20240105083000" becomes
                // "2024/01/05 08:30:00"; any other length clears the view, so a recycled row does
                // not keep the previous row's time.
                if (!TextUtils.isEmpty(beginTime) && beginTime.length() == 14) {
                    beginTime = beginTime.substring(0, 4) + "/" + beginTime.substring(4, 6) + "/" + beginTime.substring(6, 8) + " "
                            + beginTime.substring(8, 10) + ":" + beginTime.substring(10, 12) + ":" + beginTime.substring(12, 14);
                    holder.text(R.id.tvInTime, beginTime);
                } else {
                    holder.text(R.id.tvInTime, "");
                }
                if (!TextUtils.isEmpty(endTime) && endTime.length() == 14) {
                    endTime = endTime.substring(0, 4) + "/" + endTime.substring(4, 6) + "/" + endTime.substring(6, 8) + " "
                            + endTime.substring(8, 10) + ":" + endTime.substring(10, 12) + ":" + endTime.substring(12, 14);
                    holder.text(R.id.tvOutTime, endTime);
                } else {
                    holder.text(R.id.tvOutTime, "");
                }
                // Fees are divided by 100 and shown with two decimals, so 1250 becomes "12.50";
                // the same holds for the three fees below.
                double totalFeeDou = model.getTraceTotalFee();
                holder.text(R.id.tvShouldMoney, String.format("%.2f", totalFeeDou / 100));
                double realFeeDou = model.getTraceRealFee();
                holder.text(R.id.tvReallyMoney, String.format("%.2f", realFeeDou / 100));
                double couponFeeDou = model.getTraceCouponFee();
                holder.text(R.id.tvFreeMoney, String.format("%.2f", couponFeeDou / 100));
                double settleFeeDou = model.getTraceSettleFee();
                holder.text(R.id.tvCountMoney, String.format("%.2f", settleFeeDou / 100));
            }
        };
    }

    @Override
    protected void onBaseFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imageSearch = (ImageView) findViewById(R.id.image_search);
        btnFinish = (ImageView) findViewById(R.id.btn_finish);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the offset and clearing the list first makes the reply replace the
                // rows, and start 0 makes it finish the refresh indicator.
                start = 0;
                dataList.clear();
                parkFunction.getBussinessMonthDetails(id + "", start + "", getHandler());
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offset rises before the reply and falls back when the load-more fails.
                start = start + 10;
                parkFunction.getBussinessMonthDetails(id + "", start + "", getHandler());
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Codes 0, 1 and 2 all end the pending refresh or load-more; for 1 and 2 the message
        // object must be a String.
        switch (msg.what) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            case 1:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            case 70008: // result of getBussinessMonthDetails
                BussinessDetailsModel.DataBeanX model = (BussinessDetailsModel.DataBeanX) msg.obj;
                // A reply with null data still re-binds the current list and finishes the
                // indicator, so an empty page just stops the spinner.
                if (model.getFeeDetailList().getData() != null) {
                    dataList.addAll(model.getFeeDetailList().getData());
                }
                baseRecyclerAdapter.refresh(dataList);
                if (start == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                break;
        }
    }

    /**
     * A failed load-more steps the offset back, so from start 20 it returns to 10 and the next
     * load-more asks for 20 again; a failed refresh leaves start at 0.
     */
    private void onListRequestFailed() {
        if (start == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
            start = start - 10;
        }
    }
}
