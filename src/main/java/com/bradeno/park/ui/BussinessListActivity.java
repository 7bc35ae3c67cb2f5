/*
 * Shows a paged list of merchant fee records fetched with ParkFunction.getCoupon, with
 * pull-to-refresh, load-more, a search screen whose result becomes the filter, and a tap-through
 * to the detail screen. Requests are asynchronous: each call hands over the activity's handler,
 * and replies arrive in onMessageHandler, where code 20017 appends records to dataList and
 * re-binds the adapter while codes 0, 1 and 2 show a toast and roll the offset back. The shared
 * page field is a record offset moving in steps of 10, and page 0 marks a reply as ending a
 * refresh rather than a load-more. onBaseInitialization uses views set in onBaseFindView, so those
 * must be found first.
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
import com.bradeno.park.model.MemberCouponModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.SmartRefreshLayout;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.listener.OnLoadmoreListener;
import com.bradeno.park.widget.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BussinessListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ParkFunction parkFunction;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Record offset sent with every request, not a page number: 0, 10, 20 and so on.
     */
    private int page = 0;
    private ImageView btnFinish, imageSearch;
    private SearchModel searchModel;
    /**
     * Every record received since the last reset; each reply is appended here and the whole list
     * is handed to the adapter.
     */
    private List<MemberCouponModel.DataBeanX.FeeListBean.DataBean> dataList;
    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_bussiness_list);
    }

    @Override
    protected void onBaseInitialization() {
        parkFunction = new ParkFunction();
        dataList = new ArrayList<>();
        initAdapter();
        // searchModel is still null here, so the first load carries no search model; the reply
        // reaches the adapter built on the line above.
        parkFunction.getCoupon(searchModel, page + "", getHandler());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    private void initAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter<MemberCouponModel.DataBeanX.FeeListBean.DataBean>(R.layout.item_bussiness) {
            // Binds one fee record to a row; views are recycled, so every field, including the
            // status colour, is set on each bind.
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MemberCouponModel.DataBeanX.FeeListBean.DataBean model, int position) {
                holder.text(R.id.vTvParkName, model.getParkName());
                holder.text(R.id.vTvMerchantName, model.getMerchantName());
                holder.text(R.id.tvCyCleTime, model.getReportCycle());
                holder.text(R.id.vTvParkOrderNumber, model.getTraceCnt() + "");
                TextView tvOrderStatus = (TextView) holder.itemView.findViewById(R.id.tvOrderStatus);
                // Fees are divided by 100 and shown with two decimals, so 1250 becomes "12.50";
                // the same holds for the three fees below.
                double totalFeeDou = model.getTraceTotalFee();
                holder.text(R.id.vTvPrice, String.format("%.2f", totalFeeDou / 100));
                double realFeeDou = model.getTraceRealFee();
                holder.text(R.id.vTvMoney, String.format("%.2f", realFeeDou / 100));
                double couponFeeDou = model.getTraceCouponFee();
                holder.text(R.id.vTvtraceCouponFee, String.format("%.2f", couponFeeDou / 100));
                double settleFeeDou = model.getTraceSettleFee();
                holder.text(R.id.traceSettleFee, String.format("%.2f", settleFeeDou / 100));
                // Only status "1" gets the first label and colour; any other value, null included,
                // gets the other without throwing.
                if ("1".equals(model.getStatus())){
                    tvOrderStatus.setText("未结算");
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.E02020));
                }else {
                    tvOrderStatus.setText("已结算");
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.line_gray));
                }
                // 查看明细 opens the details of this row's record.
                holder.itemView.findViewById(R.id.tv_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BussinessListActivity.this, BussinessListDetailsActivity.class);
                        // The detail screen reads this extra as an int with default 0 and skips
                        // its first request when it is 0.
                        intent.putExtra("Id", model.getId());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    protected void onBaseFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        btnFinish = (ImageView) findViewById(R.id.btn_finish);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        imageSearch = (ImageView) findViewById(R.id.image_search);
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
                // Resetting the offset and clearing the list before asking means the reply
                // replaces the rows instead of adding to them, and its page 0 makes it finish the
                // refresh indicator.
                page = 0;
                dataList.clear();
                parkFunction.getCoupon(searchModel, page + "", getHandler());
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves the offset before the request; if the request fails the offset moves
                // back, so the next load-more asks for the same records.
                page = page + 10;
                parkFunction.getCoupon(searchModel, page + "", getHandler());
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BussinessListActivity.this, SearchActivity.class);
                // Request code 1 is the one onActivityResult checks for the returned search model.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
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
            case 20017: // result of getCoupon
                MemberCouponModel.DataBeanX model = (MemberCouponModel.DataBeanX) msg.obj;
                // When the reply has no fee list, neither the adapter nor the refresh indicator is
                // touched.
                if (model.getFeeList() != null) {
                    if (model.getFeeList().getData() != null) {
                        dataList.addAll(model.getFeeList().getData());
                    }
                    baseRecyclerAdapter.refresh(dataList);
                    if (page == 0) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }
                break;
        }
    }

    /**
     * A failed load-more steps the offset back, so from page 20 it returns to 10 and the next
     * load-more asks for 20 again; a failed refresh leaves page at 0.
     */
    private void onListRequestFailed() {
        if (page == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
            page = page - 10;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search that returned RESULT_OK with data replaces the filter and reloads from
        // offset 0; a cancelled search keeps the current list and filter.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    searchModel = (SearchModel) data.getSerializableExtra("model");
                    page = 0;
                    dataList.clear();
                    parkFunction.getCoupon(searchModel, page + "", getHandler());
                }
            }
        }
    }
}
