/*
 * Shows one user's parking records as a paged list, filled by requests through UserFunction whose
 * replies come back as Messages to UserParkRecordHandler. onCreateView reads the user id, builds
 * the views, the pull listener and the adapter, then asks for the first page. Pulling down reloads
 * from offset 0 and pulling up moves the offset on by 10. A search returned to onActivityResult is
 * stored in searchModel and filters every later request. The shared start offset is moved before
 * each request and stepped back by onListRequestFailed when the handler reports a failure; on
 * success the handler replaces or appends adapter items according to arg1.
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
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.UserFunction;
import com.bradeno.park.model.OderModel;
import com.bradeno.park.model.PayModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录
 */
public class UserParkRecordFragment extends BaseFragment {
    private View rootView;
    /**
     * Holds only the latest page the handler received, since each reply overwrites it; the rows on
     * screen are kept by the adapter.
     */
    private List<OderModel> parkRecordModels=new ArrayList<>();
    private BaseRecyclerAdapter parkRecordAdapter;
    private RecyclerView rvParkRecord;
    private String userId;
    private UserParkRecordHandler mHandler;
    private UserFunction userFunction;
    private PullToRefreshScrollView vPrRefresh;
    private ImageView ivNoData;
    /**
     * Null means no filter, so requests pass empty strings for park name, plate and dates; once
     * set in onActivityResult it stays in force for later pulls.
     */
    private SearchModel searchModel;
    /**
     * Offset of the page being requested, sent as a decimal string alongside length as the page
     * size; pull-up adds a fixed 10 to it.
     */
    private int start=0;
    private int length=10;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation; a reused view is first detached from
        // its old parent, since a view that already has a parent cannot be attached to a new
        // container.
        if (rootView ==null) {
            rootView = inflater.inflate(R.layout.fragment_user_park_record, container, false);
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        // getArguments() is null unless arguments were set, as getInstance does, so this fragment
        // is meant to be built through getInstance.
        userId = getArguments().getString("UserId");
        initView();
        initListener();
        initAdapter();
        rvParkRecord.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvParkRecord.setAdapter(parkRecordAdapter);

        mHandler = new UserParkRecordHandler(this);
        userFunction=new UserFunction();
        //查询参数全部为空则查询所有
        if(!TextUtils.isEmpty(userId)) {
            // With no userId nothing is requested, so the list stays empty and the refresh view
            // never completes a load. A re-created view gets a new empty adapter, so it loads from
            // offset 0 again, with the search that is in force.
            start=0;
            if (searchModel==null) {
                userFunction.getUserParkRecord(userId, "", "", "", "", String.valueOf(start), String.valueOf(length), mHandler);
            }else{
                userFunction.getUserParkRecord(userId, searchModel.getCarParkNameNotPull(), searchModel.getCarNumber(),dealDateStr(searchModel.getBeginTime()) ,dealDateStr(searchModel.getEndTime()), String.valueOf(start), String.valueOf(length), mHandler);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 获取控件
     */
    private void initView() {
        rvParkRecord= (RecyclerView) rootView.findViewById(R.id.rvParkRecord);
        vPrRefresh= (PullToRefreshScrollView) rootView.findViewById(R.id.vPrRefresh);
        ivNoData= (ImageView) rootView.findViewById(R.id.ivNoData);
    }

    /**
     * 下拉刷新监听
     */
    private void initListener() {
        // OnRefreshListener2 gives separate callbacks for pulling down (reload) and pulling up
        // (next page), both sending their replies to the same handler.
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                start=0;
                if (searchModel==null) {
                    userFunction.getUserParkRecord(userId, "", "", "", "", String.valueOf(start), String.valueOf(length), mHandler);
                }else{
                    String beginStr=searchModel.getBeginTime();
                    String endStr=searchModel.getEndTime();
                    userFunction.getUserParkRecord(userId, searchModel.getCarParkNameNotPull(), searchModel.getCarNumber(),dealDateStr(beginStr) ,dealDateStr(endStr), String.valueOf(start), String.valueOf(length), mHandler);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The offset moves before the reply arrives, so a failure reply rolls it back:
                // start 10 becomes 20 here, and a failed load returns it to 10.
                start=start+10;
                if (searchModel==null) {
                    userFunction.getUserParkRecord(userId, "", "", "", "", String.valueOf(start), String.valueOf(length), mHandler);
                }else{
                    String beginStr=searchModel.getBeginTime();
                    String endStr=searchModel.getEndTime();
                    userFunction.getUserParkRecord(userId, searchModel.getCarParkNameNotPull(), searchModel.getCarNumber(),dealDateStr(beginStr) ,dealDateStr(endStr), String.valueOf(start), String.valueOf(length), mHandler);
                }
            }
        });
    }

    /**
     * 提供fragment入口
     *
     */
    public static Fragment getInstance(String userId) {
        // The user id is stored under "UserId", the key onCreateView reads back.
        UserParkRecordFragment parkRecordFragment=new UserParkRecordFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("UserId", userId);
        parkRecordFragment.setArguments(dataBundle);
        return parkRecordFragment;
    }

    /**
     * 用户停车记录列表适配器
     */
    private void initAdapter(){
        // Binds one OderModel per row: the total amount, a payment breakdown, plate, park name,
        // parking duration, and entry and exit times.
        parkRecordAdapter=new BaseRecyclerAdapter<OderModel>(R.layout.item_user_park_record) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final OderModel model, int position) {
                TextView tvMoney = (TextView) holder.itemView.findViewById(R.id.tvMoney);
                TextView tvDetailsMoney = (TextView) holder.itemView.findViewById(R.id.tvDetailsMoney);
                TextView tvParkName = (TextView) holder.itemView.findViewById(R.id.tvParkName);
                TextView tvParkTime = (TextView) holder.itemView.findViewById(R.id.tvParkTime);
                TextView tvInData = (TextView) holder.itemView.findViewById(R.id.tvInData);
                TextView tvOutDate = (TextView) holder.itemView.findViewById(R.id.tvOutDate);
                OderModel.TraceModel traceModel =  model.getTrace();
                List<PayModel> detailsList = model.getDeatilList();
                String tracePreamt = traceModel.getTracePreamt();
                // The amount string is divided by 100 and shown with two decimals, e.g. "1250"
                // becomes "12.50".
                double tracePreamtDou = Double.parseDouble(tracePreamt);
                tvMoney.setText((String.format("%.2f", tracePreamtDou/100)));
                //支付明细，格式如 [支付方式(金额元),...]
                if (detailsList != null && detailsList.size() > 0) {
                    // Each detail adds one entry and a comma unless it is the last index. Flag "0"
                    // adds the coupon label with no amount; other flags add the payment name and
                    // amount, with amounts of zero or less shown as 0.0. Example: flags "0" then
                    // "200" with amount "500" give "[优惠券,微信支付(5.00元)]". A non-coupon detail with
                    // an empty amount adds nothing.
                    String payWayAndCount = "[";
                    for (int i = 0; i < detailsList.size(); i++) {
                        PayModel currPayModel = detailsList.get(i);
                        String currPreamt = currPayModel.getTracePreamt();
                        String payFlag = currPayModel.getTracePayflag();
                        if (payFlag.equals("0")) {
                            if (i < detailsList.size() - 1) {
                                payWayAndCount = payWayAndCount + "优惠券,";
                            } else if (i == detailsList.size() - 1) {
                                payWayAndCount = payWayAndCount + "优惠券";
                            }
                        } else {
                            // getPayWayStr returns an empty string for unlisted codes, so such
                            // entries show only the amount, e.g. "(5.00元)".
                            String payWay = getPayWayStr(payFlag);
                            if (!TextUtils.isEmpty(currPreamt)) {
                                double payCount = Double.parseDouble(currPreamt) / 100;
                                if (payCount > 0) {
                                    String payCountStr = String.format("%.2f", payCount);
                                    if (i < detailsList.size() - 1) {
                                        payWayAndCount = payWayAndCount + payWay + "(" + payCountStr + "元),";
                                    } else if (i == detailsList.size() - 1) {
                                        payWayAndCount = payWayAndCount + payWay + "(" + payCountStr + "元)";
                                    }
                                } else if (i < detailsList.size() - 1) {
                                    payWayAndCount = payWayAndCount + payWay + "(" + 0.0 + "元),";
                                } else if (i == detailsList.size() - 1) {
                                    payWayAndCount = payWayAndCount + payWay + "(" + 0.0 + "元)";
                                }
                            }
                        }
                    }
                    tvDetailsMoney.setText(payWayAndCount + "]");
                } else {
                    tvDetailsMoney.setText("自助缴费");
                }
                holder.text(R.id.tvCarNo, model.getTrace().getTraceCarno());
                tvParkName.setText(traceModel.getTraceParkname());
                if (!TextUtils.isEmpty(model.getPayTime())) {
                    // The value is counted in minutes: 60 per hour, 1440 per day. For 1565,
                    // 1565/60 = 26 reaches 24, so day = 1 and minSum = 125, giving "1天2小时5分钟"; 90
                    // gives "1小时30分钟" and 45 gives "45分钟".
                    int alreadyParkTime = Integer.parseInt(model.getPayTime());
                    if (alreadyParkTime / 60 >= 24) {
                        long day = alreadyParkTime / 60 / 24;
                        long minSum = alreadyParkTime - (day * 1440);
                        tvParkTime.setText(day + "天" + minSum / 60 + "小时" + minSum % 60 + "分钟");
                    } else if (alreadyParkTime / 60 >= 1 && alreadyParkTime / 60 < 24) {
                        tvParkTime.setText(alreadyParkTime / 60 + "小时" + alreadyParkTime % 60 + "分钟");
                    } else if (alreadyParkTime / 60 < 1) {
                        tvParkTime.setText(alreadyParkTime % 60 + "分钟");
                    }
                } else {
                    tvParkTime.setText("");
                }

                String beginDateStr = traceModel.getTraceBegin();
                if (!TextUtils.isEmpty(beginDateStr)){
                    try {
                    // Expects a yyyyMMddHHmmss string; anything shorter than 14 characters is
                    // caught and the field is cleared.
                    String payDate = beginDateStr.substring(0, 4) + "-" + beginDateStr.substring(4, 6) + "-" + beginDateStr.substring(6, 8) + " " + beginDateStr.substring(8, 10) + ":" + beginDateStr.substring(10, 12) + ":" + beginDateStr.substring(12, 14);
                        tvInData.setText(payDate);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        tvInData.setText("");
                    }
                } else {
                    tvInData.setText("");
                }
                String endDateStr = traceModel.getTraceEnd();
                if (!TextUtils.isEmpty(endDateStr)) {
                    try {
                        // Same 14-character layout and fallback as the entry time above, applied
                        // to the exit time.
                        String payDate = endDateStr.substring(0, 4) + "-" + endDateStr.substring(4, 6) + "-" + endDateStr.substring(6, 8) + " " + endDateStr.substring(8, 10) + ":" + endDateStr.substring(10, 12) + ":" + endDateStr.substring(12, 14);
                        tvOutDate.setText(payDate);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        tvOutDate.setText("");
                    }

                } else {
                    tvOutDate.setText("");
                }
            }
        };
    }

    /**
     * 处理时间控件设置的时间
     */
    private String dealDateStr(String dealStr){
        // Keeps the first 10 characters and removes the dashes, so a value starting with
        // yyyy-MM-dd becomes yyyyMMdd; a null or empty value gives "".
        String dateStr="";
        if(!TextUtils.isEmpty(dealStr)){
            dateStr=dealStr.substring(0,10).replace("-","");
        }
        return dateStr;
    }

    /**
     * 转换查询后台的支付方式
     */
    private String getPayWayStr(String code){
        String payWayStr="";
        // Maps payment codes to display names; any code not listed returns the empty string set
        // above.
        switch (code){
            case "000":
                payWayStr="现金支付";
                break;
            case "050":
                payWayStr="一卡通";
                break;
            case "100":
                payWayStr="银行卡";
                break;
            case "200":
                payWayStr="微信支付";
                break;
            case "300":
                payWayStr="自助缴费";
                break;
            case "400":
                payWayStr="支付宝";
                break;
            case "500":
                payWayStr="农行掌银支付";
                break;
            case "600":
                payWayStr="银联支付";
                break;
            case "800":
                payWayStr="会员卡";
                break;
            case "900":
                payWayStr="账户余额";
                break;
            case "1000":
                payWayStr="无感支付";
                break;
        }
        return payWayStr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply whose extras carry a SearchModel under "model" starts a new
        // search from offset 0.
        if(resultCode==Activity.RESULT_OK){
            Bundle dataBundle = data.getExtras();
            if (dataBundle!=null) {
                // Bundle.get returns null when the key is absent; that clears the stored search,
                // so later pulls are unfiltered, but no reload is made here.
                searchModel = (SearchModel) dataBundle.get("model");
                if (searchModel!=null){
                    String beginStr=searchModel.getBeginTime();
                    String endStr=searchModel.getEndTime();
                    start=0;
                    userFunction.getUserParkRecord(userId, searchModel.getCarParkNameNotPull(), searchModel.getCarNumber(),dealDateStr(beginStr) ,dealDateStr(endStr), String.valueOf(start), String.valueOf(length), mHandler);
                }

            }
        }

    }

    /**
     * Undoes one page step after a failed request, e.g. 20 becomes 10; at 0 the offset stays 0 so
     * it never goes negative.
     */
    private void onListRequestFailed() {
        if (start>=10) {
            start=start-10;
        }
    }

    /**
     * Drops replies once the fragment held by the weak reference is gone or detached, as in
     * HomeFragment.
     */
    class UserParkRecordHandler extends Handler {

        WeakReference<Fragment> mActivityReference;

        UserParkRecordHandler(Fragment fragment){
            mActivityReference=new WeakReference<Fragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            Fragment fragment = mActivityReference.get();
            if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 70004:
                    // arg1 chooses the use of the list: 0 replaces the adapter's rows as a first
                    // load or reload, and 1 appends them as the next page.
                    parkRecordModels= (List<OderModel>) msg.obj;
                    if (parkRecordModels!=null) {
                        int dataLoadType= msg.arg1;
                        //第一次加载数据或刷新
                        if(dataLoadType==0) {
                            parkRecordAdapter.refresh(parkRecordModels);
                            // The no-data image depends only on the size of a first or reloaded
                            // page; appended pages leave it as it is.
                            if (parkRecordModels.size()>0){
                                ivNoData.setVisibility(View.GONE);
                            }else{
                                ivNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        //加载更多
                        if (dataLoadType==1) {
                            parkRecordAdapter.loadmore(parkRecordModels);
                        }
                       vPrRefresh.onRefreshComplete();
                    }
                    break;
                // Codes 0, 1 and 2 are failures. Code 0 shows a fixed no-network string, while
                // codes 1 and 2 show the text carried in msg.obj; each rolls back the offset and
                // stops the refresh indicator.
                case 0:
                    Toast.makeText(getContext(),getResources().getString(R.string.text_none_net),Toast.LENGTH_SHORT).show();
                    onListRequestFailed();
                    vPrRefresh.onRefreshComplete();
                    break;
                case 1:
                    Toast.makeText(getContext(), (String)msg.obj,Toast.LENGTH_SHORT).show();
                    onListRequestFailed();
                    vPrRefresh.onRefreshComplete();
                    break;
                case 2:
                    Toast.makeText(getContext(), (String)msg.obj,Toast.LENGTH_SHORT).show();
                    onListRequestFailed();
                    vPrRefresh.onRefreshComplete();
                    break;
            }
        }
    }
}
