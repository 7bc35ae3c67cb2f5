/*
 * Shows one user's bill records as a paged, pull-to-refresh list, optionally filtered by a search
 * from another screen. getInstance stores the user id in the arguments, and onCreateView reads it,
 * builds the views, adapter and pull listener, and starts the first load. Pull-down, pull-up and
 * onActivityResult all call UserFunction.getUserOrder with the user id, the car number and date
 * filters from searchModel, the offset start and the page size. Replies arrive as Messages on
 * UserBillHandler, which replaces or appends the adapter rows and ends the refresh animation. The
 * fields start and searchModel are shared by all these paths and outlive a re-created view.
 */
package com.bradeno.park.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.model.UserBillModel;
import com.bradeno.park.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserBillFragment extends BaseFragment {

    private View rootView;
    private RecyclerView rvOrder;
    private BaseRecyclerAdapter userOrderAdapter;
    private ImageView ivNoData;

    /**
     * Holds only the most recent page delivered by the handler, not the whole list; the adapter
     * keeps the accumulated rows.
     */
    private List<UserBillModel> orderModelList = new ArrayList<>();

    private String userId;
    private UserFunction userFunction;
    private UserBillHandler mHandler;

    private PullToRefreshScrollView vPrRefresh;
    /**
     * Null until a search result arrives, and reset to null by a result without a model; while
     * null, every request sends empty car-number and date filters.
     */
    private SearchModel searchModel;
    /**
     * 分页加载参数
     */
    private int start = 0;
    /**
     * Page size sent with each request; the pull-up step adds a literal 10, so the two must change
     * together.
     */
    private int length = 10;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment keeps its inflated view, so a re-created view reuses it and first detaches
        // it from its old parent, because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_bill, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The arguments are set only by getInstance; a fragment created another way has no
        // arguments and fails here.
        userId = getArguments().getString("UserId");
        // initView must run before initListener and the RecyclerView setup, since both use the
        // views it looks up.
        initView();
        initListener();
        initAdapter();
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvOrder.setAdapter(userOrderAdapter);
        mHandler = new UserBillHandler(this);
        userFunction = new UserFunction();
        // With an empty user id no request is made and the list stays empty.
        if (!TextUtils.isEmpty(userId)) {
            vPrRefresh.setRefreshing();
            // A re-created view gets a new empty adapter: load from offset 0 with the search in force.
            start = 0;
            if (searchModel == null) {
                userFunction.getUserOrder(userId, "", "", "", String.valueOf(start), String.valueOf(length), mHandler);
            } else {
                userFunction.getUserOrder(userId, searchModel.getCarNumber(), dealDateStr(searchModel.getBeginTime()), dealDateStr(searchModel.getEndTime()), String.valueOf(start), String.valueOf(length), mHandler);
            }
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        if (rootView != null) {
            rvOrder = rootView.findViewById(R.id.rvOrder);
            vPrRefresh = rootView.findViewById(R.id.vPrRefresh);
            ivNoData = rootView.findViewById(R.id.ivNoData);
        }
    }

    private void initListener() {
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                start = 0;
                if (searchModel == null) {
                    userFunction.getUserOrder(userId, "", "", "", String.valueOf(start), String.valueOf(length), mHandler);
                } else {
                    String beginStr = searchModel.getBeginTime();
                    String endStr = searchModel.getEndTime();
                    userFunction.getUserOrder(userId, searchModel.getCarNumber(), dealDateStr(beginStr), dealDateStr(endStr), String.valueOf(start), String.valueOf(length), mHandler);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Moves the offset one page ahead, for example 0 to 10 to 20; a failed reply moves
                // it back so the same page is requested again.
                start = start + 10;
                if (searchModel == null) {
                    userFunction.getUserOrder(userId, "", "", "", String.valueOf(start), String.valueOf(length), mHandler);
                } else {
                    String beginStr = searchModel.getBeginTime();
                    String endStr = searchModel.getEndTime();
                    userFunction.getUserOrder(userId, searchModel.getCarNumber(), dealDateStr(beginStr), dealDateStr(endStr), String.valueOf(start), String.valueOf(length), mHandler);
                }
            }
        });
    }

    public static Fragment getInstance(String userId) {
        UserBillFragment userBillFragment = new UserBillFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("UserId", userId);
        userBillFragment.setArguments(dataBundle);
        return userBillFragment;
    }

    private void initAdapter() {
        // Binds one bill per row; each row's views are looked up on every bind rather than cached
        // in the holder.
        userOrderAdapter = new BaseRecyclerAdapter<UserBillModel>(R.layout.item_user_bill) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UserBillModel model, int position) {
                TextView tvPayType = holder.itemView.findViewById(R.id.tvPayType);
                TextView tvMoney = holder.itemView.findViewById(R.id.tvMoney);
                TextView tvPayStatus = holder.itemView.findViewById(R.id.tvPayStatus);
                TextView tvPaySuccessTime = holder.itemView.findViewById(R.id.tvPaySuccessTime);
                TextView tvOrderNum = holder.itemView.findViewById(R.id.tvOrderNum);
                TextView tvFromOrderNum = holder.itemView.findViewById(R.id.tvFromOrderNum);
                TextView tvRemark = holder.itemView.findViewById(R.id.tvRemark);

                /*支付类型*/
                tvPayStatus.setText(model.getOrderPayType());
                // The pay time is expected as a 14-digit yyyyMMddHHmmss string and is shown as
                // yyyy-MM-dd HH:mm:ss; a shorter string throws in substring and the field is left
                // blank.
                String payDate;
                String payDateStr = model.getOrderPaytime();
                if (!TextUtils.isEmpty(payDateStr)) {
                    try {
                        payDate = payDateStr.substring(0, 4) + "-" + payDateStr.substring(4, 6) + "-" + payDateStr.substring(6, 8)
                                + " " + payDateStr.substring(8, 10) + ":" + payDateStr.substring(10, 12) + ":" + payDateStr.substring(12, 14);
                        tvPaySuccessTime.setText(payDate);//交易完成日期
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        tvPaySuccessTime.setText("");
                    }
                } else {
                    tvPaySuccessTime.setText("");
                }

                tvOrderNum.setText(model.getOrderId());//订单号
                tvFromOrderNum.setText(model.getChannelOrderId());//外部流水号
                tvRemark.setText(model.getSubject());//摘要

                /*金额*/
                double price = (double) model.getOrderPrice() / 100;
                String priceStr = String.format("%.2f", price);
                if (priceStr.equals("0.00")) {
                    tvMoney.setText(priceStr);
                } else {
                    tvMoney.setText("-" + priceStr);
                }
                String orderPayType = model.getOrderPayType();
                if (!TextUtils.isEmpty(orderPayType)) {
                    // Maps the pay-type code to a display label for tvPayType; a code not listed
                    // falls through and is shown as the raw code, while tvPayStatus above always
                    // shows the raw code.
                    switch (orderPayType) {
                        case "0":
                            orderPayType = "\u4f18\u60e0\u5238";
                            break;
                        case "000":
                            orderPayType = "\u73b0\u91d1";
                            break;
                        case "050":
                            orderPayType = "\u4e00\u5361\u901a";
                            break;
                        case "100":
                            orderPayType = "\u94f6\u884c\u5361";
                            break;
                        case "200":
                            orderPayType = "\u5fae\u4fe1\u652f\u4ed8";
                            break;
                        case "300":
                            orderPayType = "\u81ea\u52a9\u7f34\u8d39";
                            break;
                        case "400":
                            orderPayType = "\u652f\u4ed8\u5b9d";
                            break;
                        case "500":
                            orderPayType = "\u519c\u884c\u638c\u94f6\u652f\u4ed8";
                            break;
                        case "600":
                            orderPayType = "\u94f6\u8054\u652f\u4ed8";
                            break;
                        case "800":
                            orderPayType = "\u4f1a\u5458\u5361";
                            break;
                        case "900":
                            orderPayType = "\u8d26\u6237\u4f59\u989d";
                            break;
                        case "1000":
                            orderPayType = "\u65e0\u611f\u652f\u4ed8";
                            break;
                    }
                    tvPayType.setText(orderPayType);
                } else {
                    tvPayType.setText("");
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is read, and a missing extras bundle leaves the current search in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            Bundle dataBundle = data.getExtras();
            if (dataBundle != null) {
                searchModel = (SearchModel) dataBundle.get("model");
                if (searchModel == null) {
                    // A result without a model clears the search but does not reload, so the list
                    // keeps its old rows until the next pull.
                    return;
                }
                // A new search always restarts from the first page, and the reply, arriving with
                // load type 0, replaces the rows.
                start = 0;
                String beginStr = searchModel.getBeginTime();
                String endStr = searchModel.getEndTime();
                userFunction.getUserOrder(userId, searchModel.getCarNumber(), dealDateStr(beginStr), dealDateStr(endStr), String.valueOf(start), String.valueOf(length), mHandler);
            }
        }
    }

    /**
     * 格式转换
     *
     * @param dealStr,yyyy-MM-dd HH:mm 转yyyyMMdd
     */
    private String dealDateStr(String dealStr) {
        // Keeps the first 10 characters (yyyy-MM-dd) and removes the dashes, giving yyyyMMdd; a
        // non-empty string shorter than 10 characters throws, since nothing catches it here.
        if (!TextUtils.isEmpty(dealStr)) {
            return dealStr.substring(0, 10).replace("-", "");
        } else {
            // A null or empty date becomes an empty filter.
            return "";
        }

    }

    /**
     * Runs on the thread whose Looper it was created on, so the view and adapter updates in
     * handleMessage happen there; it reads the fragment's fields directly as an inner class.
     */
    class UserBillHandler extends Handler {
        WeakReference<Fragment> mActivityReference;

        UserBillHandler(Fragment fragment) {
            mActivityReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Success reply: obj carries the page, and arg1 says whether it replaces the rows
                // or is appended to them.
                case 70005:
                    orderModelList = (List<UserBillModel>) msg.obj;
                    if (orderModelList != null) {
                        int dataLoadType = msg.arg1;
                        // 0: refresh, 1: load more
                        if (dataLoadType == 0) {
                            if (orderModelList != null) {
                                // Replacing the rows also decides the empty-state image; an
                                // appended page never changes it.
                                userOrderAdapter.refresh(orderModelList);
                            }
                            if (orderModelList.size() > 0) {
                                ivNoData.setVisibility(View.GONE);
                            } else {
                                ivNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataLoadType == 1) {
                            if (orderModelList != null) {
                                userOrderAdapter.loadmore(orderModelList);
                            }
                        }
                        // Reached only when the reply carries a list, so a success message with a
                        // null list leaves the refresh indicator running.
                        vPrRefresh.onRefreshComplete();
                    }
                    break;
                case 1:
                // Failure replies undo the pull-up step, for example 20 back to 10; at offset 0,
                // as after a refresh, nothing changes.
                case 2:
                    if (start >= 10) {
                        start = start - 10;
                    }
                    vPrRefresh.onRefreshComplete();
                    break;
            }
        }
    }
}
