/*
 * Shows the parking records of one car park in a pull-to-refresh grid, with a pie chart that
 * counts parked cars by how long they have stayed. Two requests go through ParkFunction and answer
 * on this activity's handler: what 20007 delivers a page of ParkingModel rows and what 20008
 * delivers the ParkingManageTimeModel counts. The flags bList and bInfo track those two replies,
 * and the refresh spinner and prompt close only once both have arrived. The active filters are
 * shared by every reload: a duration range picked on the chart, and either an area or a plate
 * number picked in SelectCarno. setBaseLayout must run before onBaseFindView, because the latter
 * initialises the two popup widgets created there.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshGridView;
import com.ice.model.ICEParameterModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.park.R;
import com.bradeno.park.adapter.ParkingManageAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.ParkingManageTimeModel;
import com.bradeno.park.model.ParkingModel;
import com.bradeno.park.tool.DisplayImageOption;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.ParkingManageInfo;
import com.bradeno.park.widget.SelectCarno;
import com.bradeno.park.widget.TextFunctionTitle;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 停车管理界面
 */
@SuppressWarnings("all")
public class ParkingManageActivity extends BaseActivity {

    /**
     * Intent extra key for the park id. The park name is read under the literal key
     * "tag_park_name" instead.
     */
    public static final String TAG_PARK_ID = "tag_park_id";

    /**
     * Used as the row count of every list request and also as the step by which the offset in page
     * grows.
     */
    private static final int PAGE_SIZE = 18;                                                // 每页大小

    /**
     * Despite its name this is a row offset, not a page index: after each non-null list reply it
     * grows by PAGE_SIZE (0, 18, 36, ...). Every full reload resets it to 0.
     */
    private int page = 0;                                                                   // 第几页

    /**
     * Lower and upper duration bounds taken from the selected pie slice. An empty string leaves
     * that side open, so two empty strings mean no duration filter.
     */
    private String minSecond = "", maxSecond = "";                                          // 查询的范围参数

    /**
     * Only one of these is set at a time. Choosing an area clears the plate, and choosing a plate
     * clears the area.
     */
    private String traceCarno = "", traceArea = "";                                         // 查询的范围参数（车牌及区域）

    private TextFunctionTitle title;

    private PieChart vPCParkingTime;                                                        // 停车时长统计

    private PullToRefreshGridView vGvParkingManage;                                         // 停车管理列表

    private ParkingManageAdapter parkingManageAdapter;                                      // 停车管理适配器

    private List<ParkingModel> parkingManages;                                              // 停车管理集合

    private ParkingManageInfo parkingInfo;                                                  // 停车信息

    private TextView vTvOccupancy;                                                          // 车位占有率（多少/车位总数）

    private RelativeLayout vRlPhotoView;                                                    // PhotoView的父布局

    private PhotoView vPhotoView;                                                           // 显示图片

    private TextView tvParkName;                                                            // 停车场名称

    private Button btnFinish;                                                               // 退出

    private ImageView ivSelect;                                                             // 选择

    private ParkFunction parkFunction;

    /**
     * bList becomes true when list rows arrive and bInfo when the statistics arrive. onRefresh
     * completes the refresh only when both are true, so each reload first clears the flag of every
     * request it sends.
     */
    private boolean bList, bInfo;                                                           // 状态（是否完成停车列表及停车信息）

    private String parkId;                                                                  // 停车场编号

    private String parkName;                                                                // 停车场名称

    private SelectCarno selectCarno;                                                        // 选择组件

    /**
     * Last statistics received. setPieChartData does nothing while this is null, which is the case
     * until the first 20008 reply arrives.
     */
    private ParkingManageTimeModel parkTime;

    private LinearLayout ll_one_hour;
    private LinearLayout ll_more_one_hour;
    private LinearLayout ll_four_hour;
    private LinearLayout ll_eight_hour;
    private LinearLayout ll_one_day;
    private LinearLayout ll_three_day;

    private TextView tvOneHour;
    private TextView tvMoreOneHour;
    private TextView tvFourHour;
    private TextView tvEightHour;
    private TextView tvOneDay;
    private TextView tvThreeDay;

    /**
     * Built once and reused for every photo loaded into vPhotoView.
     */
    DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.mipmap.icon_carno_phone_big_none)
            // 加载图片时的图片
            .build(); // 创建配置过得DisplayImageOption对象

    /**
     * One show/hide flag per duration bucket, in chart order. All start true so that all six
     * slices appear. Each flag is flipped by setTextSelected when its legend row is clicked.
     */
    private boolean oneIsChecked = true;
    private boolean moreOnerIsChecked = true;
    private boolean forIsChecked = true;
    private boolean eightIsChecked = true;
    private boolean oneDayIsChecked = true;
    private boolean threeDatIsChecked = true;

    /**
     * Creates the info and selection popups here rather than in onBaseFindView, because that
     * method calls setInitialization on both of them.
     */
    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);

        selectCarno = new SelectCarno(ParkingManageActivity.this);                          // 选择组件
        parkingInfo = new ParkingManageInfo(ParkingManageActivity.this);                    // 信息组件

        setLayoutId(R.layout.activity_parking_manage);                                      // 主体布局
        getLayoutPromptIds().add(R.layout.parking_manage_image);                            // 提示布局
    }

    /**
     * Fills the chart with six zero-valued slices so it has its layout before any data arrives. It
     * then creates the empty list that the adapter wraps and sends the first list request and the
     * first statistics request.
     */
    @Override
    protected void onBaseInitialization() {
        // 设置停车场名称
        tvParkName.setText(parkName);
        // 停车统计
        List<ICEParameterModel> pieChartData = new ArrayList<>();                            // 饼图数据
        // Each slice's colour is passed as the decimal string of the colour int returned by
        // ContextCompat.getColor.
        ICEParameterModel oneItem = new ICEParameterModel("1小时内", "0",
                "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay4));
        ICEParameterModel twoItem = new ICEParameterModel("1小时-4小时", "0",
                "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay3));
        ICEParameterModel threeItem = new ICEParameterModel("4小时-8小时", "0",
                "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay2));
        ICEParameterModel fourItem = new ICEParameterModel("8小时-1天", "0",
                "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay5));
        ICEParameterModel fiveItem = new ICEParameterModel("1-3天", "0",
                "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay1));
        ICEParameterModel sixItem = new ICEParameterModel(">3天", "0",
                "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorAccentHalf));
        pieChartData.add(oneItem);
        pieChartData.add(twoItem);
        pieChartData.add(threeItem);
        pieChartData.add(fourItem);
        pieChartData.add(fiveItem);
        pieChartData.add(sixItem);
        // 设置数据
        SetUtil.setPieChartShowParkManage(vPCParkingTime, pieChartData, 3, "停车时长", true);

        // 停车管理
        parkingManages = new ArrayList<ParkingModel>();

        // The adapter keeps this same list instance. Every later update mutates parkingManages in
        // place and then calls notifyDataSetChanged, and never replaces the list.
        parkingManageAdapter = new ParkingManageAdapter(ParkingManageActivity.this, parkingManages);
        vGvParkingManage.setAdapter(parkingManageAdapter);

        parkFunction = new ParkFunction();
        // The first request uses the overload without duration bounds or filters, which at this
        // point are all still empty strings.
        parkFunction.getParkManage(parkId, page, PAGE_SIZE, getHandler());

        // The statistics request is filtered by area and plate only. Duration bounds never reach
        // it, which is why choosing a slice does not reload it.
        parkFunction.getParkManageInfo(parkId, traceArea, traceCarno, getHandler());
    }

    /**
     * Reads the park id and name from the launch Intent extras. selectCarno is initialised after
     * parkId is assigned so that it receives the real id.
     */
    @Override
    protected void onBaseFindView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // 停车场编号
        parkId = bundle.getString(TAG_PARK_ID);
        // 停车场名称
        parkName = bundle.getString("tag_park_name");

        parkingInfo.setInitialization();                                                    // 信息组件初始化

        selectCarno.setInitialization(parkId);                                              // 选择组件初始化

        vPCParkingTime = (PieChart) findViewById(R.id.vPCParkingTime);
        vGvParkingManage = (PullToRefreshGridView) findViewById(R.id.vGvParkingManage);
        vTvOccupancy = (TextView) findViewById(R.id.vTvOccupancy);
        vRlPhotoView = (RelativeLayout) findViewById(R.id.vRlPhotoView);
        vPhotoView = (PhotoView) findViewById(R.id.vPhotoView);
        tvParkName = (TextView) findViewById(R.id.tvParkName);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        ll_one_hour = (LinearLayout) findViewById(R.id.ll_one_hour);
        ll_more_one_hour = (LinearLayout) findViewById(R.id.ll_more_one_hour);
        ll_four_hour = (LinearLayout) findViewById(R.id.ll_four_hour);
        ll_eight_hour = (LinearLayout) findViewById(R.id.ll_eight_hour);
        ll_one_day = (LinearLayout) findViewById(R.id.ll_one_day);
        ll_three_day = (LinearLayout) findViewById(R.id.ll_three_day);

        tvOneHour = (TextView) findViewById(R.id.tv_one_hour);
        tvMoreOneHour = (TextView) findViewById(R.id.tv_more_one_hour);
        tvFourHour = (TextView) findViewById(R.id.tv_four_hour);
        tvEightHour = (TextView) findViewById(R.id.tv_eight_hour);
        tvOneDay = (TextView) findViewById(R.id.tv_one_day);
        tvThreeDay = (TextView) findViewById(R.id.tv_three_day);
    }

    @Override
    protected void onBaseListener() {
        // 退出
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 饼图点击
        vPCParkingTime.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Choosing a slice reloads the list from offset 0 for that duration range. Only bList
            // is cleared, because bInfo is still true from the earlier statistics reply, so
            // onRefresh hides the prompt as soon as the list arrives.
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                bList = false;
                page = 0;
                parkingManages.clear();
                parkingManageAdapter.notifyDataSetChanged();
                showPrompt(getString(R.string.text_load_data));
                // 选择不同时间范围
                switch ((String) entry.getData()) {
                    // The entry's data is matched against the slice labels. Each bound equals the
                    // label's hours times 60: 4小时 → 240, 1天 → 1440, 3天 → 4320. A label that
                    // matches no case leaves the previous bounds in place.
                    case "1小时内":
                        minSecond = "";
                        maxSecond = "60";
                        break;

                    case "1小时-4小时":
                        minSecond = "60";
                        maxSecond = "240";
                        break;

                    case "4小时-8小时":
                        minSecond = "240";
                        maxSecond = "480";
                        break;

                    case "8小时-1天":
                        minSecond = "480";
                        maxSecond = "1440";
                        break;

                    case "1-3天":
                        minSecond = "1440";
                        maxSecond = "4320";
                        break;

                    // The open-ended bucket has an empty upper bound, so only cars with 4320 or
                    // more match.
                    case ">3天":
                        minSecond = "4320";
                        maxSecond = "";
                        break;
                }
                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());
            }

            // Clearing the chart selection removes both bounds and reloads the list from offset 0,
            // keeping any area or plate filter.
            @Override
            public void onNothingSelected() {
                minSecond = "";
                maxSecond = "";
                bList = false;
                page = 0;
                parkingManages.clear();
                parkingManageAdapter.notifyDataSetChanged();
                showPrompt(getString(R.string.text_load_data));
                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());
            }
        });

        // 用户操作下拉刷新
        vGvParkingManage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A full reload clears both flags, because both requests are sent again.
                bList = bInfo = false;                                                      // 还原状态为未完成
                page = 0;
                parkingManages.clear();
                parkingManageAdapter.notifyDataSetChanged();
                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());

                parkFunction.getParkManageInfo(parkId, traceArea, traceCarno, getHandler());
            }

            // Loading more keeps the current offset and the current filters and requests only the
            // list. bInfo stays true, so the spinner stops when the rows arrive.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                bList = false;
                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());
            }
        });

        // The grid position doubles as an index into parkingManages. The same index is handed back
        // by the verification listener.
        vGvParkingManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                parkingInfo.setData(parkingManages.get(i), i);                                // 设置数据
                parkingInfo.show();                                                         // 显示
            }
        });

        // 停车管理信息（认证车牌）
        parkingInfo.setOnCompleteVerificationListener(new ParkingManageInfo.OnCompleteVerificationListener() {
            // Replaces the plate of the row at the given position in place, without going back to
            // the server.
            @Override
            public void onCompleteVerification(String carno, int position) {
                parkingManages.get(position).setCarno(carno);
                parkingManageAdapter.notifyDataSetChanged();
            }
        });
        // 停车管理信息（完成撤台刷新页面）
        parkingInfo.setOnCompleteDeleteListener(new ParkingManageInfo.OnCompleteDeleteListener() {
            // After a record is removed, both the list and the statistics are reloaded from offset
            // 0, because the row order and the counts both change.
            @Override
            public void onCompleteDelete(int position) {
                bInfo = bList = false;                                                      // 还原状态为未完成
                page = 0;
                parkingManages.clear();
                parkingManageAdapter.notifyDataSetChanged();
                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());

                parkFunction.getParkManageInfo(parkId, traceArea, traceCarno, getHandler());
            }
        });
        // 点击照片
        parkingInfo.setOnClickImageListener(new ParkingManageInfo.OnClickImageListener() {
            // Opens the full-size photo overlay with a scale-in animation and loads the photo URL
            // of the row at position into vPhotoView.
            @Override
            public void onClickImageListener(int position) {
                // 加载动画
                Animation animation = AnimationUtils.loadAnimation(
                        ParkingManageActivity.this, R.anim.anim_scale_in);
                // 设置动画并显示
                vRlPhotoView.setAnimation(animation);
                vRlPhotoView.setVisibility(View.VISIBLE);
                // 加载图片
                ImageLoader.getInstance().displayImage(parkingManages.get(position).getPhoto(), vPhotoView, options);
            }
        });
        // 点击图片退出
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(vPhotoView);
        // Tapping the photo hides the overlay at once. Only the back button plays the scale-out
        // animation.
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                vRlPhotoView.setVisibility(View.GONE);
            }
        });

        // 选择车辆
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCarno.show();
            }
        });
        // 选择类返回信息
        selectCarno.setOnItemClickListener(new SelectCarno.OnItemClickListener() {
            // An area choice stores cooperant.getParkId() as traceArea and clears any plate
            // filter. The duration bounds are kept. Both requests are then resent from offset 0.
            @Override
            public void onItemClick(ParkModel cooperant) {
                bInfo = bList = false;                                                      // 还原状态为未完成
                page = 0;
                // 清空停车管理集合
                parkingManages.clear();
                parkingManageAdapter.notifyDataSetChanged();
                // 附表范围
                traceArea = cooperant.getParkId();
                traceCarno = "";

                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());

                parkFunction.getParkManageInfo(parkId, traceArea, traceCarno, getHandler());
                // 隐藏
                selectCarno.hide();
            }

            // A plate choice stores it as traceCarno and clears the area filter. Otherwise it
            // reloads exactly as an area choice does.
            @Override
            public void onCarnoClick(String carno) {
                bInfo = bList = false;                                                      // 还原状态为未完成
                page = 0;
                // 清空停车管理集合
                parkingManages.clear();
                parkingManageAdapter.notifyDataSetChanged();
                // 附表范围
                traceArea = "";
                traceCarno = carno;

                parkFunction.getParkManage(parkId, page, PAGE_SIZE, minSecond, maxSecond, traceCarno, traceArea, getHandler());

                parkFunction.getParkManageInfo(parkId, traceArea, traceCarno, getHandler());
                // 隐藏
                selectCarno.hide();
            }
        });

        // Each legend row flips its own flag and then rebuilds the chart from the last statistics.
        // No request is sent.
        ll_one_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneIsChecked = setTextSelected(tvOneHour,oneIsChecked);
                setPieChartData();
            }
        });

        ll_more_one_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreOnerIsChecked = setTextSelected(tvMoreOneHour, moreOnerIsChecked);
                setPieChartData();
            }
        });

        ll_four_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forIsChecked = setTextSelected(tvFourHour,forIsChecked);
                setPieChartData();
            }
        });

        ll_eight_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eightIsChecked = setTextSelected(tvEightHour,eightIsChecked);
                setPieChartData();
            }
        });

        ll_one_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneDayIsChecked = setTextSelected(tvOneDay,oneDayIsChecked);
                setPieChartData();
            }
        });

        ll_three_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threeDatIsChecked = setTextSelected(tvThreeDay,threeDatIsChecked);
                setPieChartData();
            }
        });
    }
    /**
     * Rebuilds the pie from parkTime, keeping only the buckets whose flag is true. For example, if
     * the first two rows were clicked off, the chart gets four slices starting at 4小时-8小时. It only
     * changes the display: the list and its duration filter stay as they were.
     */
    private void setPieChartData(){
        if (null != parkTime) {
            List<ICEParameterModel> pieChartData = new ArrayList<>();                            // 饼图数据
            ICEParameterModel oneItem = new ICEParameterModel("1小时内", "" + parkTime.getOneHour(),
                    "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay4));
            ICEParameterModel twoItem = new ICEParameterModel("1小时-4小时", "" + parkTime.getLessFourHour(),
                    "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay3));
            ICEParameterModel threeItem = new ICEParameterModel("4小时-8小时", "" + parkTime.getLessEightHour(),
                    "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay2));
            ICEParameterModel fourItem = new ICEParameterModel("8小时-1天", "" + parkTime.getLessTwelveHour(),
                    "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay5));
            ICEParameterModel fiveItem = new ICEParameterModel("1-3天", "" + parkTime.getLessThreeDay(),
                    "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay1));
            ICEParameterModel sixItem = new ICEParameterModel(">3天", "" + parkTime.getMoreThreeDay(),
                    "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorAccentHalf));

            // Slices are added in fixed bucket order. Removing one does not shift the colours of
            // the others, because each item carries its own colour.
            if (oneIsChecked) {
                pieChartData.add(oneItem);
            }
            if (moreOnerIsChecked) {
                pieChartData.add(twoItem);
            }
            if (forIsChecked) {
                pieChartData.add(threeItem);
            }
            if (eightIsChecked) {
                pieChartData.add(fourItem);
            }
            if (oneDayIsChecked) {
                pieChartData.add(fiveItem);
            }
            if (threeDatIsChecked) {
                pieChartData.add(sixItem);
            }
            // 设置数据
            SetUtil.setPieChartShowParkManage(vPCParkingTime, pieChartData, 3, "停车时长", true);
        }
    }

    /**
     * Shows the new state of a legend label and returns the flipped flag. A visible bucket (true)
     * turns gray and returns false. A hidden one turns black and returns true.
     */
    private boolean setTextSelected(TextView tv,boolean isSelected){
        if (isSelected) {
            tv.setTextColor(Color.GRAY);
        }else {
            tv.setTextColor(Color.BLACK);
        }
        return !isSelected ? true : false;
    }

    /**
     * Back closes layers from the top down: first the photo overlay with a scale-out animation,
     * then the info popup, and only then the activity itself. The photo check is nested because
     * the overlay is opened only from the info popup.
     */
    @Override
    public void onBackPressed() {
        // 若显示则隐藏否则退出页面
        if (parkingInfo.isShow()) {
            // 若显示图片，则先隐藏效果图否则先隐藏详细数据
            if (vRlPhotoView.getVisibility() == View.VISIBLE) {
                // 加载动画
                Animation animation = AnimationUtils.loadAnimation(
                        ParkingManageActivity.this, R.anim.anim_scale_out);
                // 设置动画并隐藏
                vRlPhotoView.setAnimation(animation);
                vRlPhotoView.setVisibility(View.GONE);
            } else {
                parkingInfo.hide();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 此方法判断是否已经完成所有数据
     */
    private void onRefresh() {
        // Both replies must have arrived. The error cases in onMessageHandler skip this check and
        // end the refresh straight away.
        if (bInfo && bList) {
            vGvParkingManage.onRefreshComplete();

            hidePrompt();
        }
    }

    /**
     * Receives the replies to the ParkFunction requests. Codes 0, 1 and 2 end any refresh and hide
     * the prompt without touching bList or bInfo. 20007 and 20008 set their flag and then call
     * onRefresh.
     */
    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:                                                                         // 无网络
                Toast.makeText(ParkingManageActivity.this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();

                vGvParkingManage.onRefreshComplete();

                hidePrompt();
                break;

            // Cases 1 and 2 both show the message string carried in msg.obj.
            case 1:                                                                         // 异常提示消息
                Toast.makeText(ParkingManageActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();

                vGvParkingManage.onRefreshComplete();

                hidePrompt();
                break;

            case 2:
                Toast.makeText(ParkingManageActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();

                vGvParkingManage.onRefreshComplete();

                hidePrompt();
                break;

            // Appends rows instead of replacing them, so a pull-up load adds after the existing
            // ones. Full reloads clear the list before sending their request.
            case 20007:                                                                     // 停车管理成功
                // 获取数据
                List<ParkingModel> parkings = (List<ParkingModel>) msg.obj;

                // The offset grows by PAGE_SIZE for any non-null list, whatever its length: a
                // reply of 5 rows still moves page from 0 to 18. A null list only shows a toast
                // and leaves page unchanged. bList is set in both cases, so the spinner still
                // stops.
                if (parkings != null) {
                    for (ParkingModel tmpParking : parkings) {
                        parkingManages.add(tmpParking);
                    }
                    // 增加页标
                    page = page + PAGE_SIZE;
                } else {
                    Toast.makeText(ParkingManageActivity.this, getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
                }
                // 刷新适配器数据
                parkingManageAdapter.notifyDataSetChanged();
                bList = true;
                onRefresh();
                break;

            case 20008:                                                                     // 停车管理信息成功

                parkTime = (ParkingManageTimeModel) msg.obj;
                // Occupied spaces are capacity minus idle: with capacity 100 and 30 idle, this
                // shows "70/100".
                vTvOccupancy.setText((parkTime.getParkCapacity() - parkTime.getParkIdle()) + "/" + parkTime.getParkCapacity());

                // Unlike setPieChartData, this path adds all six slices without consulting the
                // bucket flags.
                List<ICEParameterModel> pieChartData = new ArrayList<>();                            // 饼图数据
                ICEParameterModel oneItem = new ICEParameterModel("1小时内", "" + parkTime.getOneHour(),
                        "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay4));
                ICEParameterModel twoItem = new ICEParameterModel("1小时-4小时", "" + parkTime.getLessFourHour(),
                        "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay3));
                ICEParameterModel threeItem = new ICEParameterModel("4小时-8小时", "" + parkTime.getLessEightHour(),
                        "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay2));
                ICEParameterModel fourItem = new ICEParameterModel("8小时-1天", "" + parkTime.getLessTwelveHour(),
                        "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay5));
                ICEParameterModel fiveItem = new ICEParameterModel("1-3天", "" + parkTime.getLessThreeDay(),
                        "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorMemberPay1));
                ICEParameterModel sixItem = new ICEParameterModel(">3天", "" + parkTime.getMoreThreeDay(),
                        "" + ContextCompat.getColor(ParkingManageActivity.this, R.color.colorAccentHalf));
                pieChartData.add(oneItem);
                pieChartData.add(twoItem);
                pieChartData.add(threeItem);
                pieChartData.add(fourItem);
                pieChartData.add(fiveItem);
                pieChartData.add(sixItem);

                // Legend rows show the label followed by a space and the count, such as "1小时内 12".
                // The gray or black colour set by setTextSelected is left as it was.
                tvOneHour.setText("1小时内" + " " + parkTime.getOneHour());
                tvMoreOneHour.setText("1小时-4小时" + " " + parkTime.getLessFourHour());
                tvFourHour.setText("4小时-8小时" + " " + parkTime.getLessEightHour());
                tvEightHour.setText("8小时-1天" + " " + parkTime.getLessTwelveHour());
                tvOneDay.setText("1-3天" + " " + parkTime.getLessThreeDay());
                tvThreeDay.setText(">3天" + " " + parkTime.getMoreThreeDay());

                // 设置数据
                SetUtil.setPieChartShowParkManage(vPCParkingTime, pieChartData, 3, "停车时长", true);
                // Set only after the chart has been drawn, so onRefresh never hides the prompt
                // before the statistics are shown.
                bInfo = true;
                onRefresh();
                break;
        }
    }

}
