/*
 * Lists individual coupon records for one month and filter, passed in from the chart page, with
 * pull-to-refresh and load-more paging of 20 rows. Requests go through ParkFunction, and the reply
 * arrives as message 20015, which is appended to dataList and pushed into the adapter. Messages 0,
 * 1 and 2 signal failures: they show a toast and roll back the page offset. Choosing a new filter
 * on SearchActivity (request code 3) resets paging and reloads.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.CouponDataModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.SmartRefreshLayout;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.listener.OnLoadmoreListener;
import com.bradeno.park.widget.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponChartDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView btn_finish;
    private ImageView btn_right;
    private SmartRefreshLayout refreshLayout;
    private TextView tvCount;
    private TextView tvTitle;
    /**
     * A row offset rather than a page number: it starts at 0 and moves in steps of 20.
     */
    private int page = 0;
    /**
     * Holds every page loaded so far; each page is appended and the list is cleared only on
     * refresh or a new search.
     */
    private List<CouponDataModel.CouponListBean> dataList;
    private ParkFunction parkFunction;
    private String time;
    private SearchModel searchModel;
    private boolean isUsed;
    private BaseRecyclerAdapter baseRecyclerAdapter;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_coupon_chart_detail);
    }

    @Override
    protected void onBaseInitialization() {
        // The chart page passes a null model when no search was made, so an empty SearchModel
        // stands in.
        searchModel = (SearchModel) getIntent().getSerializableExtra("model");
        if (searchModel == null) {
            searchModel = new SearchModel();
        }
        // time was read from the intent in onBaseFindView, so that method must run first.
        searchModel.setCycleTime(time);
        dataList = new ArrayList<>();
        parkFunction = new ParkFunction();
        // The adapter is built before the first request, so a 20015 reply always finds
        // baseRecyclerAdapter set.
        initAdapter();
        if (isUsed) {
            tvTitle.setText("商家优惠券使用统计");
            // The arguments are the filter, the month string, the offset, and a page size of 20.
            // The data returns as message 20015.
            parkFunction.getMerchantfeeDetail(searchModel, time, page, 20, getHandler());
        } else {
            tvTitle.setText("商家优惠券发放统计");
            parkFunction.getMerchantfeeDetailUsed(searchModel, time, page, 20, getHandler());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    private void initAdapter() {
        // Binds one coupon record per row: coupon, merchant and park names, the coupon start value
        // and the car number.
        baseRecyclerAdapter = new BaseRecyclerAdapter<CouponDataModel.CouponListBean>(R.layout.item_coupon_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, CouponDataModel.CouponListBean model, int position) {
                holder.text(R.id.tv_coupon_name, model.getCouponName());
                holder.text(R.id.tv_merchant_name, model.getMerchantName());
                holder.text(R.id.tv_park_name, model.getParkName());
                holder.text(R.id.tv_time, model.getCouponStart());
                holder.text(R.id.tv_car_no, model.getCouponCarNo());
            }
        };
    }

    @Override
    protected void onBaseFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        btn_right = (ImageView) findViewById(R.id.btn_right);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        time = getIntent().getStringExtra("time");
        isUsed = getIntent().getBooleanExtra("isUsed", false);
    }

    @Override
    protected void onBaseListener() {
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CouponChartDetailActivity.this, SearchActivity.class);
                intent.putExtra("type", 5);
                CouponChartDetailActivity.this.startActivityForResult(intent, 3);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the offset to 0 and clearing the list makes the reply replace the
                // content. The 20015 handler also uses page 0 to end the refresh animation.
                page = 0;
                dataList.clear();
                if (isUsed) {
                    parkFunction.getMerchantfeeDetail(searchModel, time, page, 20, getHandler());
                } else {
                    parkFunction.getMerchantfeeDetailUsed(searchModel, time, page, 20, getHandler());
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset is advanced before the request. If the request fails,
                // onListRequestFailed steps it back.
                page = page + 20;
                if (isUsed) {
                    parkFunction.getMerchantfeeDetail(searchModel, time, page, 20, getHandler());
                } else {
                    parkFunction.getMerchantfeeDetailUsed(searchModel, time, page, 20, getHandler());
                }
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // 无网络
            case 0:
                // Code 0 means no network. Codes 1 and 2 carry a String message in msg.obj. All
                // three end the loading state through onListRequestFailed.
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            case 1:
                String message = (String) msg.obj;
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            case 2:
                message = (String) msg.obj;
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                onListRequestFailed();
                break;
            // 优惠券明细数据
            case 20015:
                CouponDataModel couponDataModel = (CouponDataModel) msg.obj;
                if (couponDataModel != null) {
                    // The total comes from the server's receive count, not from the number of rows
                    // loaded.
                    tvCount.setText("总数量:" + couponDataModel.getReceiveCount());
                }
                if (dataList != null && couponDataModel != null) {
                    // A null reply adds nothing, but the adapter is still refreshed and the
                    // spinner is still stopped below.
                    dataList.addAll(couponDataModel.getCouponList());
                }
                baseRecyclerAdapter.refresh(dataList);
                // An offset of 0 means the request was a first load or a refresh, so the refresh
                // indicator is ended; otherwise the load-more indicator is.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                break;
        }
    }

    private void onListRequestFailed() {
        // This undoes the advance made by load-more, for example an offset of 40 goes back to 20.
        // An offset of 0 stays at 0.
        if (page >= 20) {
            page = page - 20;
        }
        // Both indicators are finished because the failed request could have come from either
        // gesture.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                // The new filter replaces the old one, but the month still travels in the separate
                // time argument.
                searchModel = (SearchModel) data.getSerializableExtra("model");
                if (parkFunction != null) {
                    // The list restarts from offset 0 with the new filter, just as a
                    // pull-to-refresh does.
                    page = 0;
                    dataList.clear();
                    if (isUsed) {
                        parkFunction.getMerchantfeeDetail(searchModel, time, page, 20, getHandler());
                    } else {
                        parkFunction.getMerchantfeeDetailUsed(searchModel, time, page, 20, getHandler());
                    }
                }
            }
        }
    }
}
