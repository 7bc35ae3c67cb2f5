/*
 * Builds a filter screen whose visible rows depend on the integer "type" extra. It lets the user
 * pick an operator, a parking lot, a merchant, a coupon, an exit or entrance kind and times, then
 * hands the choices back to the caller as a SearchModel. Lists arrive asynchronously: requests go
 * out with getHandler(), and replies are handled in onMessageHandler by msg.what, which refills
 * the shared lists the popups display. Picks are chained: an operator pick requests that
 * operator's lots, and a lot pick requests its merchants and coupons, so the lot, merchant and
 * coupon popups have nothing to show until the earlier step has been answered. Tapping the search
 * text packs every field into a SearchModel and finishes with RESULT_OK.
 */
package com.bradeno.park.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.BaseRecyclerAdapter;
import com.bradeno.park.adapter.OperatorAdapter;
import com.bradeno.park.adapter.ParkNameAdapter;
import com.bradeno.park.adapter.SmartViewHolder;
import com.bradeno.park.function.MemberFunction;
import com.bradeno.park.function.OtherFunction;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.AgentListModel;
import com.bradeno.park.model.BoardListModel;
import com.bradeno.park.model.CouponNameModel;
import com.bradeno.park.model.MerchantNameModel;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.util.TimeUtil;
import com.bradeno.park.widget.EasyPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each selection is held twice: the id fields (agentId, parkId, merChantId, couponId) keep what
 * was tapped in a popup, and the TextViews keep the shown name. Both are copied into the result.
 */
public class SearchActivity extends BaseActivity {

    /**
     * 出入口
     */
    private TextView etAisleType;
    /**
     * 筛选
     */
    private TextView tvSearch;
    /**
     * 返回键
     */
    private Button btnFinish;
    /**
     * 运营商
     */
    private TextView SpArea;
    /**
     * 停车场
     */
    private TextView SpParkName;

    /**
     * Each popup is built lazily on its first showing and then reused. A non-null field is also
     * read as "open" by the toggle handlers in onBaseListener, which dismiss the popup and null
     * the field on the next tap of its row.
     */
    private EasyPopup parkNamePop;
    private EasyPopup agentListPop;
    private EasyPopup outNumberPop;
    private EasyPopup merChantNamePop;
    private EasyPopup couponNamePop;
    /**
     * 停车场集合
     */
    private List<ParkModel> parks;
    /**
     * 运营商集合
     */
    private List<AgentListModel> agentListModels;
    /**
     * 商家集合
     */
    private List<MerchantNameModel.DataBean.ParkNameListBean> merchantName;
    /**
     * 优惠券集合
     */
    private List<CouponNameModel.DataBean.CouponNameListBean> couponName;
    /**
     * 数据集合
     */
    private List<BoardListModel.DataBeanX.DataBean> listData;

    /**
     * Filled in onBaseInitialization with exactly two entries, exit then entrance. The tapped
     * entry's text goes into etAisleType and is returned as outName.
     */
    private List<String> outNumberList;

    private LinearLayout llSpParkName;
    private LinearLayout llSpAgentName;
    private LinearLayout llSpOutName;
    /**
     * Its trimmed text is returned as aisleName.
     */
    private EditText etAisleName;
    private EditText etCarNumber;
    /**
     * 类型,1远程开闸 ，2商家结算统计 ，3停车优惠券发放统计，4商家结算统计筛选，5商家优惠券发放统计筛选
     * 6:设备状态监控,7:停车场监控，8:停车记录筛选，9:账单筛选
     */
    private int type;
    /**
     * 结束时间
     */
    private LinearLayout llEndTimeAll;
    /**
     * Hidden for types 7, 8 and 9.
     */
    private LinearLayout llParkNameAll;

    /**
     * Created once in initAdapter and reattached on every showing of their popups. Their click
     * handlers index merchantName and couponName, the same lists passed to refresh, so a tapped
     * position maps to the row shown.
     */
    private BaseRecyclerAdapter merChantAdapter;
    private BaseRecyclerAdapter couponAdapter;
    /**
     * 结束时间
     */
    private TextView tvEndTime;
    /**
     * 商家名称
     */
    private TextView tvBussiness;
    /**
     * 优惠券名称
     */
    private TextView tvCouponName;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * Given the query label in onBaseInitialization.
     */
    private TextView tv_content;
    private LinearLayout ll_car_number;
    private LinearLayout llCouponAll;
    private LinearLayout llSpOutNameAll;
    private LinearLayout llSpAgentAll;
    private LinearLayout llCouponName;
    private LinearLayout llBeginTimeAll;
    /**
     * 开始时间
     */
    private TextView tvBeginTime;
    private LinearLayout llAisle;
    private LinearLayout llMerchant;
    /**
     * 周期时间
     */
    private TextView tvCycle;
    /**
     * 周期时间
     */
    private LinearLayout llCycle;
    /**
     * 周期时间的长布局
     */
    private LinearLayout llCycleAll;
    /**
     * 商家的布局
     */
    private LinearLayout llbussiness;
    /**
     * Free-text field made visible only for type 8. Its text is returned as carParkNameNotPull.
     */
    private LinearLayout llParkNameNotPull;
    private EditText etParkNameNotPull;

    /**
     * Request helpers; every call in this class passes getHandler() so the reply reaches
     * onMessageHandler.
     */
    private ParkFunction parkFunction;
    private MemberFunction memberFunction;
    private OtherFunction otherFunction;
    /**
     * Id of the lot last picked. It stays null until a lot is chosen, is returned as parkName, and
     * is sent with the merchant and coupon requests.
     */
    private String parkId;
    /**
     * Company name of the picked operator, shown in SpArea.
     */
    private String agentName;
    /**
     * pvTime serves both the begin and end rows at date-time precision. pvCycleTime serves the
     * cycle row at year-month precision.
     */
    private TimePickerView pvTime;
    private TimePickerView pvCycleTime;
    /**
     * Null until an operator is picked. The coupon request sends whatever value it holds when a
     * lot is picked.
     */
    private String agentId;
    /**
     * Set only by a tap in the merchant popup, and returned as meChartName.
     */
    private String merChantId;
    /**
     * Text form of the picked coupon's id; null until a coupon is tapped.
     */
    private String couponId;


    /**
     * Sets up the status bar (translucent, with setStatusBarDarkTheme off) before registering
     * activity_search as the layout to inflate.
     */
    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        setLayoutId(R.layout.activity_search);
    }

    /**
     * Reads tv_content, so it relies on onBaseFindView having bound the views first. Every list is
     * created before any request goes out, so replies always find a non-null list to clear and
     * fill.
     */
    @Override
    protected void onBaseInitialization() {
        memberFunction = new MemberFunction();
        parkFunction = new ParkFunction();
        otherFunction = new OtherFunction();
        parks = new ArrayList<>();
        merchantName = new ArrayList<>();
        couponName = new ArrayList<>();
        outNumberList = new ArrayList<>();
        listData = new ArrayList<>();
        agentListModels = new ArrayList<>();
        // The operator request goes out at once. Its reply, a List<AgentListModel>, is handled
        // under 40006 and is what the operator popup shows.
        memberFunction.getAgentList(getHandler());
        // Order matters: position 0 is exit and 1 is entrance, and the out popup maps a tapped
        // position straight back into this list.
        outNumberList.add("出口");
        outNumberList.add("入口");
        tv_content.setText("查询");
        // Both pickers and both adapters must exist before any row that shows them can be tapped.
        initTimePickerView();
        initCycleTimePickerView();
        initAdapter();
    }

    /**
     * Builds the cycle picker. setType enables only the year and month wheels, and the custom
     * lunar layout supplies its own finish button.
     */
    private void initCycleTimePickerView() {
        pvCycleTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The view passed to show() comes back as v, so one picker can write into
                // whichever TextView opened it. The yyyy-MM pattern keeps only year and month, so
                // the day and time in the Date are dropped.
                String time = TimeUtil.getTimeForDate(date, "yyyy-MM");
                TextView textView = (TextView) v;
                textView.setText(time);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 分别对应年月日时分秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTitleSize(18)//标题文字大小
                .setTitleText("请选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(0xFF359FF8)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom finish button must call returnData() to fire onTimeSelect
                        // before dismiss(). Dismissing alone would close the picker without
                        // writing any text.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCycleTime.returnData();
                                pvCycleTime.dismiss();
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Both adapters bind a single name into item_agent's text view. The click listeners fill the
     * id field and the row text, then close their popup.
     */
    private void initAdapter() {
        merChantAdapter = new BaseRecyclerAdapter<MerchantNameModel.DataBean.ParkNameListBean>(R.layout.item_agent) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MerchantNameModel.DataBean.ParkNameListBean model, int position) {
                holder.text(R.id.text, model.getMerchantName());
            }
        };
        merChantAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes merchantName, the list last given to refresh in
                // showMerchantPop, so the id and the name come from the same tapped row.
                merChantId = merchantName.get(position).getId();
                tvBussiness.setText(merchantName.get(position).getMerchantName());
                merChantNamePop.dismiss();
            }
        });
        couponAdapter = new BaseRecyclerAdapter<CouponNameModel.DataBean.CouponNameListBean>(R.layout.item_agent) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, CouponNameModel.DataBean.CouponNameListBean model, int position) {
                holder.text(R.id.text, model.getCouponName());
            }
        };
        couponAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvCouponName.setText(couponName.get(position).getCouponName());
                // Appending an empty string turns the id into text whatever its type; an id of 12
                // becomes "12".
                couponId = couponName.get(position).getId() + "";
                couponNamePop.dismiss();
            }
        });
    }

    /**
     * Builds the shared date-time picker. It has wheels from year through minute and none for
     * seconds, and uses the same custom layout and colours as the cycle picker.
     */
    private void initTimePickerView() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The full pattern includes seconds even though there is no seconds wheel, so that
                // part comes from whatever the returned Date holds.
                String time = TimeUtil.getTimeForDate(date, "yyyy-MM-dd HH:mm:ss");
                TextView textView = (TextView) v;
                textView.setText(time);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 分别对应年月日时分秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTitleSize(18)//标题文字大小
                .setTitleText("请选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(0xFF359FF8)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // As in the cycle picker, calling returnData() before dismiss() is what
                        // delivers the pick to onTimeSelect.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Binds every view and then calls showType, so row visibility is decided once per launch from
     * the intent.
     */
    @Override
    protected void onBaseFindView() {
        etAisleName = (EditText) findViewById(R.id.etAisleName);
        etCarNumber = (EditText) findViewById(R.id.etCarNumber);

        etAisleType = (TextView) findViewById(R.id.etAisleType);
        SpArea = (TextView) findViewById(R.id.SpArea);
        SpParkName = (TextView) findViewById(R.id.SpParkName);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        llSpParkName = (LinearLayout) findViewById(R.id.llSpParkName);
        llSpAgentName = (LinearLayout) findViewById(R.id.llSpAgentName);
        llSpOutName = (LinearLayout) findViewById(R.id.llSpOutName);
        tvCycle = (TextView) findViewById(R.id.tvCycle);
        llAisle = (LinearLayout) findViewById(R.id.llAisle);
        llMerchant = (LinearLayout) findViewById(R.id.llMerchant);
        ll_car_number = (LinearLayout) findViewById(R.id.ll_car_number);
        llCycleAll = (LinearLayout) findViewById(R.id.llCycleAll);
        llCycle = (LinearLayout) findViewById(R.id.llCycle);
        llCouponAll = (LinearLayout) findViewById(R.id.llCouponAll);
        llBeginTimeAll = (LinearLayout) findViewById(R.id.llBeginTimeAll);
        llEndTimeAll = (LinearLayout) findViewById(R.id.llEndTimeAll);
        llParkNameAll = (LinearLayout) findViewById(R.id.llParkNameAll);
        llSpOutNameAll = (LinearLayout) findViewById(R.id.llSpOutNameAll);
        llSpAgentAll = (LinearLayout) findViewById(R.id.llSpAgentAll);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        llbussiness = (LinearLayout) findViewById(R.id.llbussiness);
        tvBussiness = (TextView) findViewById(R.id.tvBussiness);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);
        llCouponName = (LinearLayout) findViewById(R.id.llCouponName);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tv_content = (TextView) findViewById(R.id.tv_content);
        llParkNameNotPull = (LinearLayout) findViewById(R.id.llParkNameNotPull);
        etParkNameNotPull = (EditText) findViewById(R.id.etParkNameNotPull);
        // A missing extra defaults to 1, the remote gate-open layout.
        type = getIntent().getIntExtra("type", 1);
        showType();
    }

    /**
     * Only hides rows, apart from type 8, which also reveals the free-text field. Rows not named
     * in a case keep their layout visibility, and any other value changes nothing, not even the
     * title.
     */
    private void showType() {
        switch (type) {
            // Hides merchant, car number, cycle, coupon, begin and end time. Aisle, exit/entrance,
            // operator and lot are left alone.
            case 1:
                tvTitle.setText("远程开闸");
                llMerchant.setVisibility(View.GONE);
                ll_car_number.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                llCouponAll.setVisibility(View.GONE);
                llBeginTimeAll.setVisibility(View.GONE);
                llEndTimeAll.setVisibility(View.GONE);
                break;
            // Hides aisle, exit/entrance, car number, coupon and both times. Merchant, cycle,
            // operator and lot are left alone.
            case 2:
                tvTitle.setText("商家结算统计筛选");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                ll_car_number.setVisibility(View.GONE);
                llCouponAll.setVisibility(View.GONE);
                llBeginTimeAll.setVisibility(View.GONE);
                llEndTimeAll.setVisibility(View.GONE);
                break;
            // Hides aisle, exit/entrance, car number and cycle. Merchant, coupon, both times,
            // operator and lot are left alone.
            case 3:
                tvTitle.setText("停车优惠券发放统计");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                ll_car_number.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                break;
            // Same as type 3, except the car number row is also left alone.
            case 4:
                tvTitle.setText("商家结算统计筛选");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                break;
            case 5:
                tvTitle.setText("商家优惠券发放统计筛选");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                ll_car_number.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                break;
            // Hides exit/entrance, car number, cycle, merchant, coupon and both times. Aisle,
            // operator and lot are left alone.
            case 6:
                tvTitle.setText("设备状态监控");
                llSpOutNameAll.setVisibility(View.GONE);
                ll_car_number.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                llMerchant.setVisibility(View.GONE);
                llCouponAll.setVisibility(View.GONE);
                llEndTimeAll.setVisibility(View.GONE);
                llBeginTimeAll.setVisibility(View.GONE);
                break;
            // Hides every row handled here except the begin and end time rows, so only those two
            // stay as laid out.
            case 7:
                tvTitle.setText("停车场监控");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                ll_car_number.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                llMerchant.setVisibility(View.GONE);
                llSpAgentAll.setVisibility(View.GONE);
                llParkNameAll.setVisibility(View.GONE);
                llCouponAll.setVisibility(View.GONE);
                break;
            // Leaves car number and both times, and makes the free-text field visible.
            case 8:
                tvTitle.setText("停车记录筛选");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                llMerchant.setVisibility(View.GONE);
                llSpAgentAll.setVisibility(View.GONE);
                llCouponAll.setVisibility(View.GONE);
                llParkNameAll.setVisibility(View.GONE);
                //显示车牌
                llParkNameNotPull.setVisibility(View.VISIBLE);
                break;
            // Same rows as type 8 are hidden, but the free-text field is not revealed.
            case 9:
                tvTitle.setText("账单筛选");
                llAisle.setVisibility(View.GONE);
                llSpOutNameAll.setVisibility(View.GONE);
                llCycleAll.setVisibility(View.GONE);
                llMerchant.setVisibility(View.GONE);
                llSpAgentAll.setVisibility(View.GONE);
                llParkNameAll.setVisibility(View.GONE);
                llCouponAll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Wires the back button, the search action, the popup rows and the picker rows. Each popup row
     * toggles: an open popup is closed, otherwise it opens if it has data.
     */
    @Override
    protected void onBaseListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time, including text in rows that showType hid. The local
                // String named type shadows the field.
                String title = etAisleName.getText().toString().trim();
                String type = etAisleType.getText().toString().trim();
                String beginTime = tvBeginTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                String carNumberNotPull = etParkNameNotPull.getText().toString().trim();
                SearchModel searchModel = new SearchModel();
                searchModel.setAisleName(title);
                // Ids are null for anything never picked, while the *Mname setters carry the names
                // currently shown.
                searchModel.setMeChartName(merChantId);
                searchModel.setOutName(type);
                searchModel.setAgentName(agentId);
                searchModel.setParkName(parkId);
                searchModel.setBeginTime(beginTime);
                searchModel.setEndTime(endTime);
                searchModel.setAgentMname(SpArea.getText().toString().trim());
                searchModel.setParkMname(SpParkName.getText().toString().trim());
                searchModel.setMeChartMname(tvBussiness.getText().toString().trim());
                searchModel.setCouponName(tvCouponName.getText().toString().trim());
                searchModel.setCarNumber(etCarNumber.getText().toString().trim());
                searchModel.setCycleTime(tvCycle.getText().toString().trim());
                searchModel.setCouponId(couponId);
                searchModel.setCarParkNameNotPull(carNumberNotPull);
                Intent intent = new Intent();
                // putExtra with an object requires SearchModel to be Parcelable or Serializable.
                intent.putExtra("model", searchModel);
                // The caller receives the filter with RESULT_OK. Leaving through btnFinish
                // finishes without setResult, so the caller sees RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        llSpParkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null popup is treated as open: this tap closes it and drops the reference,
                // so the next tap rebuilds it.
                if (parkNamePop != null) {
                    parkNamePop.dismiss();
                    parkNamePop = null;
                } else {
                    // parks is filled only by the 20001 reply to an operator pick. An empty list
                    // here means no lots have arrived yet, so the user is asked to choose an
                    // operator first.
                    if (parks.size() != 0) {
                        showEasyPop();
                        // Hides the soft keyboard for this window before the list appears.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        ToastUtil.show("请先选择运营商");
                    }
                }
            }
        });
        llSpAgentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agentListPop != null) {
                    agentListPop.dismiss();
                    agentListPop = null;
                } else {
                    if (agentListModels != null) {
                        showEasyPopAgent();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        llSpOutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outNumberPop != null) {
                    outNumberPop.dismiss();
                    outNumberPop = null;
                } else {
                    if (outNumberList != null) {
                        showEasyPopOutNumber();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });
        // Both time rows share pvTime; the TextView passed to show() is where onTimeSelect writes.
        llBeginTimeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(tvBeginTime);
            }
        });
        llEndTimeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show(tvEndTime);
            }
        });
        llbussiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (merChantNamePop != null) {
                    merChantNamePop.dismiss();
                    merChantNamePop = null;
                } else {
                    // If merchantName is empty, whether before a lot is picked or because the lot
                    // returned none, the tap opens nothing but still hides the keyboard.
                    if (merchantName.size() != 0) {
                        showMerchantPop();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        llCouponName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponNamePop != null) {
                    couponNamePop.dismiss();
                    couponNamePop = null;
                } else {
                    if (couponName.size() != 0) {
                        showCouponPop();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Opens the year-month picker, which writes its result into tvCycle.
        llCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCycleTime.show(tvCycle);
            }
        });
    }

    /**
     * 显示优惠券名称
     */
    private void showCouponPop() {
        // Width is read from llCouponAll when the popup is first built and then kept for later
        // showings. The popup is anchored under llCouponName.
        if (couponNamePop == null) {
            couponNamePop = EasyPopup.create()
                    .setContentView(this, R.layout.recycleview_pop)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(llCouponAll.getWidth())
                    .setDimValue(0f)
                    .setFocusable(false)
                    .apply();
        }
        // The layout manager and adapter are reattached on every showing, and refresh loads the
        // current couponName, so the latest 80004 reply is what appears.
        RecyclerView listView = (RecyclerView) couponNamePop.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(couponAdapter);
        couponAdapter.refresh(couponName);
        couponNamePop.showAtAnchorView(llCouponName, 2, 0, 0, 10);
    }

    /**
     * 显示商家名称
     */
    private void showMerchantPop() {
        // Width comes from llMerchant, while the popup is anchored at llbussiness.
        if (merChantNamePop == null) {
            merChantNamePop = EasyPopup.create()
                    .setContentView(this, R.layout.recycleview_pop)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(llMerchant.getWidth())
                    .setDimValue(0f)
                    .setFocusable(false)
                    .apply();
        }
        RecyclerView listView = (RecyclerView) merChantNamePop.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(merChantAdapter);
        merChantAdapter.refresh(merchantName);
        merChantNamePop.showAtAnchorView(llbussiness, 2, 0, 0, 10);
    }

    /**
     * 显示停车场集合
     */
    private void showEasyPop() {
        // Width is taken from the lot row on first build. The plain ListView layout list_popup is
        // used, unlike the RecyclerView popups.
        if (parkNamePop == null) {
            parkNamePop = EasyPopup.create()
                    .setContentView(this, R.layout.list_popup)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(llSpParkName.getWidth())
                    .setDimValue(0f)
                    .setFocusable(false)
                    .apply();
        }
        ListView listView = (ListView) parkNamePop.findViewById(R.id.list);
        // The listener is set again on every showing and reads parks at tap time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParkModel park = parks.get(position);
                parkId = park.getParkId();
                SpParkName.setText(park.getParkName());
                // A lot pick starts both follow-up requests: merchants (reply 80003) and coupons
                // (reply 80004). The coupon request also sends agentId, the operator that produced
                // this lot list.
                parkNamePop.dismiss();
                /*商家名称*/
                otherFunction.getMerchantName(parkId, getHandler());
                /*优惠券*/
                otherFunction.getCouponName(parkId, agentId, getHandler());
            }
        });
        // A new adapter is built on every showing over the live parks list.
        ParkNameAdapter parkNameAdapter = new ParkNameAdapter(this, parks);
        listView.setAdapter(parkNameAdapter);
        parkNamePop.showAtAnchorView(llSpParkName, 2, 0, 0, 10);
    }

    /**
     * 选择运营商
     */
    private void showEasyPopAgent() {
        // The operator popup lists agentListModels, filled by the 40006 reply to the request sent
        // at start-up.
        if (agentListPop == null) {
            agentListPop = EasyPopup.create()
                    .setContentView(this, R.layout.list_popup)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(llSpAgentName.getWidth())
                    .setDimValue(0f)
                    .setFocusable(false)
                    .apply();
        }
        ListView listView = (ListView) agentListPop.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgentListModel agentListModel = agentListModels.get(position);
                agentId = agentListModel.getAgentId();
                agentName = agentListModel.getAgentCompany();
                agentListPop.dismiss();
                SpArea.setText(agentName);
                // Requests page 0 of this operator's lots. The 20001 reply replaces parks, which
                // is what unlocks the lot row.
                getParkListData(agentId, 0);
            }
        });
        OperatorAdapter operatorAdapter = new OperatorAdapter(this, agentListModels);
        listView.setAdapter(operatorAdapter);
        agentListPop.showAtAnchorView(llSpAgentName, 2, 0, 0, 10);
    }

    /**
     * 显示出入口
     */
    private void showEasyPopOutNumber() {
        if (outNumberPop == null) {
            outNumberPop = EasyPopup.create()
                    .setContentView(this, R.layout.list_popup)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setWidth(llSpOutName.getWidth())
                    .setDimValue(0f)
                    .setFocusable(false)
                    .apply();
        }
        ListView listView = (ListView) outNumberPop.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // outNumberList holds two entries, so position is 0 (exit) or 1 (entrance).
                String outName = outNumberList.get(position);
                etAisleType.setText(outName);
                outNumberPop.dismiss();
            }
        });
        // This ArrayAdapter constructor binds each string's toString() into item_agent, which must
        // be a TextView at its root.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_agent, outNumberList);
        listView.setAdapter(adapter);
        // 显示在下方
        outNumberPop.showAtAnchorView(llSpOutName, 2, 0, 0, 10);
    }

    /**
     * Receives every reply sent to getHandler(). Codes 0, 1 and 2 show a toast and hide the
     * progress prompt; the other codes refill the lists the popups read.
     */
    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:// 网络异常
                Toast.makeText(this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                /* 隐藏圈圈 */
                hidePrompt();
                break;
            case 1:
                // msg.obj must be a String for codes 1 and 2, or the cast throws.
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                /* 隐藏圈圈 */
                hidePrompt();
                break;
            case 2:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                /* 隐藏圈圈 */
                hidePrompt();
                break;
            // Cleared before adding so a new operator's lots replace the old ones. A null payload
            // leaves parks empty, and the lot row then asks for an operator.
            case 20001:// 停车场查询
                List<ParkModel> selParks = (List<ParkModel>) msg.obj;
                parks.clear();
                if (selParks != null) {
                    parks.addAll(selParks);
                }
                break;
            case 40006:
                /*获取运营商集合*/
                List<AgentListModel> modelArray = (List<AgentListModel>) msg.obj;
                // addAll needs a non-null list here, because there is no null check as in the park
                // case.
                agentListModels.clear();
                agentListModels.addAll(modelArray);
                break;
            case 80002:
                // listData is appended to, never cleared, so repeated replies accumulate. A null
                // payload only shows the not-loaded toast.
                List<BoardListModel.DataBeanX.DataBean> dataBeanList = (List<BoardListModel.DataBeanX.DataBean>) msg.obj;
                if (dataBeanList != null) {
                    listData.addAll(dataBeanList);
                } else {
                    Toast.makeText(this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                break;
            case 80003:
                // The DataBean itself must be non-null. A null inner list leaves merchantName
                // empty, which keeps the merchant row from opening.
                MerchantNameModel.DataBean model = (MerchantNameModel.DataBean) msg.obj;
                merchantName.clear();
                if (model.getParkNameList() != null) {
                    merchantName.addAll(model.getParkNameList());
                }
                break;
            case 80004:
                // Same rule as for merchants: dataBean must be non-null, and a null coupon list
                // leaves couponName empty, so the coupon row stays closed.
                CouponNameModel.DataBean dataBean = (CouponNameModel.DataBean) msg.obj;
                couponName.clear();
                if (dataBean.getCouponNameList() != null) {
                    couponName.addAll(dataBean.getCouponNameList());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Within this class it is called only with page 0 after an operator pick. The result comes
     * back as 20001.
     */
    public void getParkListData(String agentId, int page) {
        parkFunction.getParkList(agentId, page, getHandler());
    }
}
