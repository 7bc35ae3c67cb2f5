/*
 * Shows a parking lot's daily vehicle flow for a date range and time-of-day window, and the user
 * can switch lots through a SelectPark picker. A query runs when a lot is picked or the query
 * button passes its range checks. query() fills mData with an empty placeholder model for every
 * date in the range and then asks ParkFunction for data, passing this activity's handler.
 * onMessageHandler case 20006 writes the returned days into mData over the placeholders and draws
 * the grouped bar chart. Tapping a bar redraws the two pie charts and the horizontal in/out chart
 * for the day that was tapped.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.model.WaterAnalyzeModel;
import com.bradeno.park.tool.DateTool;
import com.bradeno.park.tool.MyLargeIntValueFamatter;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.DateRangeView;
import com.bradeno.park.widget.SelectPark;
import com.bradeno.park.widget.TimeRangeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 停车场
 * 流水分析
 */
public class ParkingSwiftAnalyzeActivity extends BaseActivity {

    /**
     * Query trigger; its click handler checks the date range first and then the time range before
     * it calls query().
     */
    private TextView vIvQuery;
    private DateRangeView vDrSwiftAnalyze;
    /**
     * Main grouped bar chart; bar x index i is the i-th key of mData in TreeMap order.
     */
    private BarChart vBcParkingSwiftAnalyz;

    private Activity mActivity;

    private TimeRangeView vTrSwiftAnalyze;
    private PieChart vPcNowToAllDay;
    private HorizontalBarChart vHbcInAndOut;
    private PieChart vPcMemberPercent;

    /**
     * Holds the detail charts; it is made visible the first time a bar is tapped.
     */
    private LinearLayout vLlChartContainer;

    /**
     * Park id sent to the server; never null after onBaseInitialization, because a missing extra
     * becomes "".
     */
    private String mParkId;

    //停车场key-日期，value-数据
    private TreeMap<String, WaterAnalyzeModel> mData = new TreeMap<>();
    private Button btn_finish;
    private Button tv_zm;
    private String name;
    private SelectPark selectPark;
    private TextView tvParkName;

    /**
     * Creates the SelectPark picker here, before the layout is set, because onBaseInitialization
     * and onBaseListener both use it.
     */
    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        selectPark = new SelectPark(this, "请选择停车场");
        setLayoutId(R.layout.activity_parking_swift_analyze);
        mActivity = this;
    }

    /**
     * Uses tvParkName and the range views, so it relies on onBaseFindView having run first. It
     * opens the picker straight away, and no query is started here.
     */
    @Override
    protected void onBaseInitialization() {
        selectPark.setAnalyze(true);
        selectPark.setInitialization(null);
        selectPark.show();
        Intent intent = getIntent();
        mParkId = intent.getStringExtra("tag_park_id");
        name = intent.getStringExtra("title");
        if (mParkId == null) {
            mParkId = "";
        }
        if (!TextUtils.isEmpty(name)) {
            tvParkName.setText(name);
        }
        // The default date range begins this Monday, and the time window covers the whole day from
        // 00:00 to 23:59.
        vDrSwiftAnalyze.setBeginDate(DateTool.getThisMonday());
        vTrSwiftAnalyze.setBegin(0, 0);
        vTrSwiftAnalyze.setEnd(23, 59);
    }


    /**
     * When the park picker is open, Back closes it instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (selectPark.isShow()) {
            selectPark.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBaseFindView() {
        vIvQuery = (TextView) findViewById(R.id.vIvQuery);
        vDrSwiftAnalyze = (DateRangeView) findViewById(R.id.vDrSwiftAnalyze);
        vTrSwiftAnalyze = (TimeRangeView) findViewById(R.id.vTrSwiftAnalyze);
        vBcParkingSwiftAnalyz = (BarChart) findViewById(R.id.vBcParkingSwiftAnalyz);
        vPcNowToAllDay = (PieChart) findViewById(R.id.vPcNowToAllDay);
        vHbcInAndOut = (HorizontalBarChart) findViewById(R.id.vHbcInAndOut);
        vPcMemberPercent = (PieChart) findViewById(R.id.vPcMemberPercent);
        vLlChartContainer = (LinearLayout) findViewById(R.id.vLlChartContainer);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        tv_zm = (Button) findViewById(R.id.tv_zm);
        tvParkName = (TextView) findViewById(R.id.tv_form);
        // These texts show until data arrives; initBarChart replaces the bar chart's text with its
        // own.
        vBcParkingSwiftAnalyz.setNoDataText("暂无数据");
        vPcNowToAllDay.setNoDataText("暂无数据");
        vHbcInAndOut.setNoDataText("暂无数据");
        vPcMemberPercent.setNoDataText("暂无数据");
    }

    @Override
    protected void onBaseListener() {
        selectPark.setOnItemClickListener(new SelectPark.OnItemClickListener() {
            @Override
            public void onItemClick(ParkModel park) {
                // Picking a lot makes it the current park and starts a query with the date and
                // time ranges already chosen.
                getParkData(park.getParkId());
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingSwiftAnalyzeActivity.this.finish();
            }
        });
        tv_zm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPark.isShow()) {
                    selectPark.hide();
                } else {
                    selectPark.show();
                }
            }
        });

        vIvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date range is checked before the time range, so only one error dialog
                // appears at a time.
                if (!vDrSwiftAnalyze.isRangeValid()) {
                    SetUtil.showDialog(mActivity, "结束日期应晚于开始日期!", "确定");
                } else {
                    if (!vTrSwiftAnalyze.isTimeRangeLegal()) {
                        SetUtil.showDialog(mActivity, "结束时间必须晚于开始时间！", "确定");
                    } else {
                        showPrompt(getString(R.string.text_load_data));
                        query();
                    }
                }
            }
        });

        // Opens the detail charts for the day whose bar was tapped. Data set 0 is the entry bar
        // and data set 1 is the exit bar.
        vBcParkingSwiftAnalyz.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                vLlChartContainer.setVisibility(View.VISIBLE);

                //显示具体表
                int xIndex = e.getXIndex();

                // Turns the key set into an array so xIndex can pick a date. This works only
                // because initBarChart numbered the bars in the same TreeMap order, and mData has
                // not been replaced since then.
                Set<String> keySet = mData.keySet();
                String[] dates = new String[keySet.size()];
                keySet.toArray(dates);

                String selectedKey = dates[xIndex];
                WaterAnalyzeModel model = mData.get(selectedKey);

                // An entry bar makes the member pie show entering members against entering
                // non-members; an exit bar makes it show the exit figures instead.
                if (dataSetIndex == 0) {
                    int timeOutCount = model.getTotalInNum() - model.getTimeInnum();
                    initFirstPieChart(model.getTotalInNum(),model.getTotalOutNum(), true);
                    initSecondPieChart(model.getInMember(), model.getInNotMember());
                } else {
                    int timeOutCount = model.getTotalOutNum() - model.getTimeOutNum();
                    initFirstPieChart(model.getTotalInNum(),model.getTotalOutNum(), false);
                    initSecondPieChart(model.getOutMember(), model.getOutNotMember());
                }
                initHorizontalBarChart(model);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Entry point for the picker's callback. It replaces mParkId, so later queries use this lot.
     */
    public void getParkData(String id) {
        mParkId = id;
        showPrompt(getString(R.string.text_load_data));
        query();
    }

    /**
     * Codes 0, 1 and 2 all hide the loading prompt and show a toast: 0 shows the fixed no-network
     * text, while 1 and 2 show the String carried in msg.obj. Code 20006 carries the list of daily
     * results.
     */
    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 1:
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 2:
                Toast.makeText(mActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                hidePrompt();
                break;
            case 20006:
                hidePrompt();
                // Resets any zoom or pan left from an earlier query before the chart gets new
                // data.
                vBcParkingSwiftAnalyz.fitScreen();
                List<WaterAnalyzeModel> list = (List<WaterAnalyzeModel>) msg.obj;

                // Rows whose date lies outside the selected range are dropped. Rows inside the
                // range replace the placeholder that query() stored under the same date key.
                for (WaterAnalyzeModel model : list) {
                    long occurDate = DateTool.parseYearMonthDate(model.getOccurDate());
                    if (occurDate >= vDrSwiftAnalyze.getBeginTimeMillis() &&
                            occurDate <= vDrSwiftAnalyze.getEndTimeMillis()) {
                        mData.put(model.getOccurDate(), model);
                    }
                }
                // If mData has a key equal to the range's end date, the detail charts show that
                // day at once, without waiting for a tap.
                for(Map.Entry<String,WaterAnalyzeModel> me:mData.entrySet()){
                    if (me.getKey().equals(vDrSwiftAnalyze.getEndDate())){
                        WaterAnalyzeModel waterAnalyzeModel=me.getValue();
                        initFirstPieChart(waterAnalyzeModel.getTotalInNum(),waterAnalyzeModel.getTotalOutNum(),false);
                        initSecondPieChart(waterAnalyzeModel.getInMember(), waterAnalyzeModel.getInNotMember());
                        initHorizontalBarChart(waterAnalyzeModel);
                    }
                }

                initBarChart(mData);
                break;
        }
    }

    /**
     * Each date becomes one group of two bars, entries (getTimeInnum) and exits (getTimeOutNum),
     * at x index i. For a Mon–Wed range, Mon is index 0, Tue is 1 and Wed is 2. Days with no
     * server row show the empty placeholder's values.
     */
    private void initBarChart(TreeMap<String, WaterAnalyzeModel> data) {
        vBcParkingSwiftAnalyz.clear();
        vBcParkingSwiftAnalyz.setDescription("");
        vBcParkingSwiftAnalyz.setNoDataText("图表没有数据");

        // Only horizontal zoom is allowed, so the counts stay anchored at zero.
        vBcParkingSwiftAnalyz.setScaleYEnabled(false);
        vBcParkingSwiftAnalyz.setPinchZoom(false);

        vBcParkingSwiftAnalyz.setDrawBarShadow(false);
        vBcParkingSwiftAnalyz.setDrawGridBackground(false);

        Legend legend = vBcParkingSwiftAnalyz.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        legend.setYOffset(0f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(8f);

        XAxis xAxis = vBcParkingSwiftAnalyz.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = vBcParkingSwiftAnalyz.getAxisLeft();
        leftAxis.setValueFormatter(new MyLargeIntValueFamatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(30f);
        // With the minimum at 0 and 30% headroom on top, value labels have room above the tallest
        // bar.
        leftAxis.setAxisMinValue(0f);

        vBcParkingSwiftAnalyz.getAxisRight().setEnabled(false);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        int i = 0;
        for (Map.Entry<String, WaterAnalyzeModel> entry : data.entrySet()) {
            WaterAnalyzeModel model = entry.getValue();

            xVals.add(DateTool.formatMonthDay(entry.getKey()));
            yVals1.add(new BarEntry(model.getTimeInnum(), i));
            yVals2.add(new BarEntry(model.getTimeOutNum(), i));
            i++;
        }
        // The order in which the data sets are added decides dataSetIndex in the tap listener: the
        // entry set is 0 and the exit set is 1.
        BarDataSet set1 = new BarDataSet(yVals1, getString(R.string.text_legend_in));
        set1.setColor(Color.rgb(0, 198, 255));
        BarDataSet set2 = new BarDataSet(yVals2, getString(R.string.text_legend_out));
        set2.setColor(Color.rgb(9, 184, 0));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData barData = new BarData(xVals, dataSets);
        barData.setValueFormatter(new LargeValueFormatter());
        barData.setGroupSpace(80f);

        vBcParkingSwiftAnalyz.setData(barData);
        vBcParkingSwiftAnalyz.animateY(1500);
        vBcParkingSwiftAnalyz.invalidate();

        // The first day's entry bar is highlighted only when the detail panel is already open from
        // an earlier tap.
        if (vLlChartContainer.getVisibility() == View.VISIBLE) {
            vBcParkingSwiftAnalyz.highlightValue(0, 0);
        }
    }

    private void initOtherChart(WaterAnalyzeModel model) {
        //全天-当前进厂
        int timeOutCount = model.getTotalInNum() - model.getTimeInnum();
        initFirstPieChart(timeOutCount, model.getTimeInnum(), true);

        initHorizontalBarChart(model);

        //当天进厂的人数与会员百分比
        int memberSum = model.getInMember();
        int tempCar = model.getInNotMember();//临时车辆
        initSecondPieChart(memberSum, tempCar);
    }

    /**
     * The first argument is drawn as the "进场" (entry) slice and the second as the "出场" (exit)
     * slice, whatever the parameter names say. Both branches pick the same pair of colors.
     */
    private void initFirstPieChart(int timeOutNum, int allDay, boolean isParkIn) {
        int colorSelected = 0, colorOther = 0;
        if (isParkIn) {
            colorSelected = Color.rgb(213, 250, 11);
            colorOther = Color.rgb(255, 215, 106);
        } else {
            colorSelected = Color.rgb(213, 250, 11);
            colorOther = Color.rgb(255, 215, 106);
        }

        List<ICEParameterModel> models = new ArrayList<ICEParameterModel>();
        ICEParameterModel model1 = new ICEParameterModel("进场", timeOutNum + "", colorSelected + "");
        ICEParameterModel model2 = new ICEParameterModel("出场", allDay + "", colorOther + "");
        models.add(model1);
        models.add(model2);
        SetUtil.setPieChartShow(vPcNowToAllDay, models, 4, "所占比例", true);
    }

    /**
     * Members against temporary vehicles, using the same yellow as the first pie's second slice.
     */
    private void initSecondPieChart(int memberSum, int tempCar) {
        List<ICEParameterModel> models = new ArrayList<ICEParameterModel>();
        ICEParameterModel model1 = new ICEParameterModel("会员", memberSum + "", Color.rgb(11, 250, 242) + "");
        ICEParameterModel model2 = new ICEParameterModel("临时车辆", tempCar + "", Color.rgb(255, 215, 106) + "");
        models.add(model1);
        models.add(model2);
        SetUtil.setPieChartShow(vPcMemberPercent, models, 3, "会员比例图", true);
    }


    /**
     * Draws total entries and total exits for one day as two bars. Touch is turned off so the
     * chart cannot be selected.
     */
    private void initHorizontalBarChart(WaterAnalyzeModel model) {

        vHbcInAndOut.clear();
        vHbcInAndOut.setTouchEnabled(false);
        String[] mDates = new String[]{getString(R.string.text_legend_in), getString(R.string.text_legend_out)};

        int[] mNumbers = new int[]{model.getTotalInNum(), model.getTotalOutNum()};

        vHbcInAndOut.setDrawBarShadow(false);
        vHbcInAndOut.setDrawValueAboveBar(true);

        vHbcInAndOut.setDescription("");

        vHbcInAndOut.setPinchZoom(false);

        vHbcInAndOut.setDrawGridBackground(false);
        vHbcInAndOut.getLegend().setEnabled(false);

        XAxis xl = vHbcInAndOut.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(true);
        xl.setGridLineWidth(0.3f);

        YAxis yl = vHbcInAndOut.getAxisLeft();
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        yl.setGridLineWidth(0.3f);
        yl.setAxisMinValue(0f);
        // The left axis is hidden, and the right axis shows values through
        // MyLargeIntValueFamatter.
        yl.setEnabled(false);

        YAxis yr = vHbcInAndOut.getAxisRight();
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setGridLineWidth(0.3f);
        yr.setAxisMinValue(0f);

        yr.setValueFormatter(new MyLargeIntValueFamatter());

        //-----------加入数据------------
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<>();

        // Each of the two bars gets its own color. The colors match the slice colors used by the
        // first pie.
        for (int i = 0; i < 2; i++) {
            xVals.add(mDates[i]);
            yVals1.add(new BarEntry(mNumbers[i], i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setColors(new int[]{Color.rgb(213, 250, 11), Color.rgb(255, 215, 106)});
        set1.setValueFormatter(new MyLargeIntValueFamatter());

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData barData = new BarData(xVals, dataSets);
        barData.setValueTextSize(10f);

        vHbcInAndOut.setData(barData);
        vHbcInAndOut.invalidate();
        vHbcInAndOut.animateY(1500);
    }

    /**
     * Reads the agent id from the UserModel stored in shared preferences and sends it with the
     * park, date range and time window. The result is expected back through getHandler() and is
     * handled in onMessageHandler.
     */
    private void queryDataFromServer() {
        ParkFunction parkFunction = new ParkFunction();
        parkFunction.getWaterAnalyze(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), mParkId, vDrSwiftAnalyze.getBeginDate(),
                vDrSwiftAnalyze.getEndDate(), vTrSwiftAnalyze.getBeginTime(), vTrSwiftAnalyze.getEndTime(),
                getHandler());
    }

    /**
     * Replaces mData instead of clearing it, so a tap that arrives before the new data is drawn
     * looks up keys in the new map.
     */
    private void query() {
        mData = new TreeMap<>();  //排序的

        Calendar calBegin = Calendar.getInstance();
        calBegin.setTimeInMillis(vDrSwiftAnalyze.getBeginTimeMillis());

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(vDrSwiftAnalyze.getEndTimeMillis());

        // One model instance is shared by every placeholder date. Server rows replace entries;
        // they never change this shared model.
        WaterAnalyzeModel emptyModel = new WaterAnalyzeModel();
        // Adds one key per day, starting from the begin time and stopping before the end time. For
        // begin Mon 00:00 and end Wed, the loop adds Mon and Tue, and the put below adds Wed. When
        // begin and end fall on the same day, the loop does not run.
        while (calBegin.before(calEnd)) {
            mData.put(DateTool.getYearMonthDate(calBegin.getTimeInMillis()), emptyModel);
            calBegin.add(Calendar.DATE, 1);
        }

        // The end date is put separately because the loop stops before it. If the loop already
        // added this date, the same key is just overwritten.
        mData.put(DateTool.getYearMonthDate(calEnd.getTimeInMillis()), emptyModel);

        queryDataFromServer();
    }
}
