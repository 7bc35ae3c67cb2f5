/*
 * Shows one user's coupons in a pull-to-refresh list with three status tabs, which send status
 * codes "1", "2" and "3". getInstance stores the user id, and onCreateView reads it back, wires
 * views, listeners and adapter, and then asks for the first page. Every request calls
 * UserFunction.getUserCoupon with the tab's status, the offset start and the page size, and the
 * result arrives as a Message at UserCouponHandler. The fields start and currposition are shared
 * state: tab taps and pull-down set start to 0, pull-up moves it forward by 10, and messages 1 and
 * 2 move it back.
 */
package com.bradeno.park.ui.fragment;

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
import com.bradeno.park.model.UserCouponModel;
import com.bradeno.park.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserCouponFragment extends BaseFragment {
    private View rootView;

    private String userId;

    private RecyclerView rvCoupon;
    private TextView tvNotUse, tvAlreadyUse, tvPassTime;
    private PullToRefreshScrollView vPrRefresh;

    private BaseRecyclerAdapter userCouponAdapter;

    /**
     * Each message with code 70002 replaces this field with the list it carries, so it holds the
     * last list received, not every row shown.
     */
    private List<UserCouponModel> couponModels = new ArrayList<>();

    /**
     * start is the offset of the page most recently asked for. Pull-up adds a literal 10 and the
     * handler subtracts a literal 10, so those steps match length only while length stays 10.
     */
    private int start = 0;
    private int length = 10;

    /**
     * Status code of the chosen tab, 1 to 3. It starts at 1 to match the first tab, and pull-down
     * and pull-up reuse it.
     */
    private int currposition = 1;

    private UserCouponHandler mHandler;
    private UserFunction userFunction;

    private ImageView ivNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept in rootView; later calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_coupon, container, false);

        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // getArguments returns null when no arguments were set, so the fragment must be created
        // through getInstance.
        userId = getArguments().getString("UserId");

        // initViews must run first because the listeners and requests use the views it finds. The
        // click lambdas read userFunction and mHandler only when they run, so it is fine that
        // those are assigned below.
        initViews(rootView);
        initListener();
        initAdapter();

        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvCoupon.setAdapter(userCouponAdapter);

        mHandler = new UserCouponHandler(this);
        userFunction = new UserFunction();

        // With an empty id no request is made, and the list and the no-data image stay as they
        // are.
        if (!TextUtils.isEmpty(userId)) {
            vPrRefresh.setRefreshing();
            // The first load asks for currposition (1 at first) from offset 0; a re-created view
            // gets a new empty adapter and reloads the tab that is chosen.
            start = 0;
            userFunction.getUserCoupon(userId, String.valueOf(currposition), String.valueOf(start), String.valueOf(length), mHandler);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The id is stored under the key "UserId", the same key onCreateView reads.
     */
    public static Fragment getInstance(String userId) {
        UserCouponFragment userCouponFragment = new UserCouponFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("UserId", userId);
        userCouponFragment.setArguments(dataBundle);
        return userCouponFragment;
    }

    private void initViews(View mView) {
        rvCoupon = mView.findViewById(R.id.rvCoupon);
        tvNotUse = mView.findViewById(R.id.tvNotUse);
        tvAlreadyUse = mView.findViewById(R.id.tvAlreadyUse);
        tvPassTime = mView.findViewById(R.id.tvPassTime);
        vPrRefresh = rootView.findViewById(R.id.vPrRefresh);
        ivNoData = mView.findViewById(R.id.ivNoData);
    }

    private void initListener() {
        // Each tab highlights its own label and greys the other two. It then goes back to offset
        // 0, shows the refresh indicator and asks for its status code, which is the same value it
        // stores in currposition.
        tvNotUse.setOnClickListener(v -> {
            tvNotUse.setTextColor(getResources().getColor(R.color.text_black));
            tvAlreadyUse.setTextColor(getResources().getColor(R.color.line_gray));
            tvPassTime.setTextColor(getResources().getColor(R.color.line_gray));
            start = 0;
            currposition = 1;
            vPrRefresh.setRefreshing();
            userFunction.getUserCoupon(userId, "1", String.valueOf(start), String.valueOf(length), mHandler);
        });
        tvAlreadyUse.setOnClickListener(v -> {
            tvNotUse.setTextColor(getResources().getColor(R.color.line_gray));
            tvAlreadyUse.setTextColor(getResources().getColor(R.color.text_black));
            tvPassTime.setTextColor(getResources().getColor(R.color.line_gray));
            start = 0;
            currposition = 2;
            vPrRefresh.setRefreshing();
            userFunction.getUserCoupon(userId, "2", String.valueOf(start), String.valueOf(length), mHandler);
        });
        tvPassTime.setOnClickListener(v -> {
            tvNotUse.setTextColor(getResources().getColor(R.color.line_gray));
            tvAlreadyUse.setTextColor(getResources().getColor(R.color.line_gray));
            tvPassTime.setTextColor(getResources().getColor(R.color.text_black));
            start = 0;
            currposition = 3;
            vPrRefresh.setRefreshing();
            userFunction.getUserCoupon(userId, "3", String.valueOf(start), String.valueOf(length), mHandler);
        });

        // Pull-down reloads the chosen tab from the start, and pull-up asks for the next page. The
        // reply's arg1 tells the handler whether to replace the rows or append them.
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                start = 0;

                userFunction.getUserCoupon(userId, String.valueOf(currposition), String.valueOf(start), String.valueOf(length), mHandler);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Example: three pulls ask for offsets 10, 20 and then 30, each with length 10.
                start = start + 10;
                userFunction.getUserCoupon(userId, String.valueOf(currposition), String.valueOf(start), String.valueOf(length), mHandler);
            }
        });
    }

    private void initAdapter() {
        // Bound rows have their views found again on every bind. Views are recycled, so a status
        // or method code other than 1 to 3 leaves whatever text the reused view already had.
        userCouponAdapter = new BaseRecyclerAdapter<UserCouponModel>(R.layout.item_user_coupon) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, UserCouponModel model, int position) {
                TextView tvCouponStatus = holder.itemView.findViewById(R.id.tvCouponStatus);
                TextView tvCouponValue = holder.itemView.findViewById(R.id.tvCouponValue);
                TextView tvCouponName = holder.itemView.findViewById(R.id.tvCouponName);
                TextView tvStartTime = holder.itemView.findViewById(R.id.tvStartTime);
                TextView tvEndTime = holder.itemView.findViewById(R.id.tvEndTime);

                String status = model.getCouponStatus();
                // Status 1 shows "valid" (有效), 2 shows "used" (已使用) and 3 shows "expired" (已过期),
                // each in its own color.
                if (status.equals("1")) {
                    tvCouponStatus.setText("有效");
                    tvCouponStatus.setTextColor(getResources().getColor(R.color.A6DD400));
                }
                if (status.equals("2")) {
                    tvCouponStatus.setText("已使用");
                    tvCouponStatus.setTextColor(getResources().getColor(R.color.F7B500));
                }
                if (status.equals("3")) {
                    tvCouponStatus.setText("已过期");
                    tvCouponStatus.setTextColor(getResources().getColor(R.color.E02020));
                }
                String couponMethod = model.getCouponMethod();
                // Method 1 stores the amount in hundredths: for example "1550" becomes 1550 /
                // 100.00 = 15.5, which is shown as "15.50". Method 2 shows the label "discount
                // coupon" (折扣券) and method 3 shows "voucher" (抵用券).
                if (couponMethod.equals("1")) {
                    double value = Double.parseDouble(model.getCouponValue());
                    tvCouponValue.setText(String.format("%.2f", value / 100.00));
                }
                if (couponMethod.equals("2")) {
                    tvCouponValue.setText("折扣券");
                }
                if (couponMethod.equals("3")) {
                    tvCouponValue.setText("抵用券");
                }
                tvCouponName.setText(model.getCouponName());
                tvStartTime.setText(model.getCouponStart());
                tvEndTime.setText(model.getCouponEnd());
            }
        };
    }

    /**
     * This is an inner class, so handleMessage reads and changes the fragment's fields and views
     * directly.
     */
    class UserCouponHandler extends Handler {
        WeakReference<Fragment> mActivityReference;

        UserCouponHandler(Fragment fragment) {
            mActivityReference = new WeakReference<Fragment>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // coupon list loaded; arg1 is 0 for refresh, 1 for load more
                case 70002:
                    couponModels = (List<UserCouponModel>) msg.obj;
                    if (couponModels != null) {
                        int dataLoadType = msg.arg1;
                        // A refresh replaces all rows and shows the no-data image only when the
                        // list is empty. A load-more appends the rows and leaves the image as it
                        // was.
                        if (dataLoadType == 0) {
                            userCouponAdapter.refresh(couponModels);
                            if (couponModels.size() <= 0) {
                                ivNoData.setVisibility(View.VISIBLE);
                            } else {
                                ivNoData.setVisibility(View.GONE);
                            }
                        }

                        if (dataLoadType == 1) {
                            userCouponAdapter.loadmore(couponModels);
                        }

                        // The refresh indicator is stopped only when the list is not null.
                        vPrRefresh.onRefreshComplete();
                    }
                    break;
                // For codes 1 and 2, the offset step from pull-up is undone so the next pull-up
                // asks for the same page again. For example, start 20 goes back to 10, while start
                // 0 stays at 0.
                case 1:
                case 2:
                    if (start >= 10) {
                        start = start - 10;
                    }
                    vPrRefresh.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }
}
