/*
 * Shows a horizontal bar chart of merchant coupon totals per month, in either issued or used mode
 * depending on the "isUsed" intent extra. On start it requests the totals with no search model.
 * The reply reaches onMessageHandler as message 20014, and initHorizontalBarChart turns it into
 * bars, month labels and a year caption. Choosing a search filter on SearchActivity (request code
 * 3) retitles the page and requests the data again with that filter. Tapping a bar opens
 * CouponChartDetailActivity for that month, passing the mode, the current filter and the row's raw
 * time string.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.bradeno.park.R;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.CouponListModel;
import com.bradeno.park.model.SearchModel;
import com.bradeno.park.tool.DataUtils;
import com.bradeno.park.tool.MyLargeIntValueFamatter;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.chart.HBarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 商家优惠券表
 */
public class CouponChartActivity extends BaseActivity {
    private HBarChart barChart;
    private ImageView btn_finish;
    private ImageView btn_right;
    private TextView tv_year;
    private TextView tv_title;
    private ParkFunction parkFunction;
    /**
     * Filter returned by SearchActivity; it stays null until a search result arrives and is handed
     * as-is to the detail page.
     */
    private SearchModel searchModel;
    private String agentId;
    private BarData mBarData;
    /**
     * Year parsed from the last dashed time string in the data; it keeps its value across reloads.
     */
    private String mYear;
    /**
     * True selects the "used" endpoints and title, false the "issued" ones; it is set from the
     * intent in onBaseFindView.
     */
    private boolean isUsed;

    @Override
    protected void setBaseLayout() {
        // Status bar styling is applied before the layout id is set, in the same order as the
        // other activities here.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_coupon_chart);
    }

    @Override
    protected void onBaseInitialization() {
        parkFunction = new ParkFunction();
        // This reads isUsed and tv_title, so onBaseFindView must have run before this method.
        if (isUsed) {
            tv_title.setText("商家优惠券使用统计");
            // The first load sends no search model; the result comes back as message 20014 on this
            // activity's handler.
            parkFunction.getCouponUsedTotal(null, getHandler());//获取得柱技表数据
        } else {
            tv_title.setText("商家优惠券发放统计");
            parkFunction.getCouponReceiveTotal(null, getHandler());//获取得柱技表数据
        }
    }

    @Override
    protected void onBaseFindView() {
        barChart = (HBarChart) findViewById(R.id.bar_chart);
        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        btn_right = (ImageView) findViewById(R.id.btn_right);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_title = (TextView) findViewById(R.id.tvTitle);
        // A missing extra defaults to false, so the page shows issuance statistics.
        isUsed = getIntent().getBooleanExtra("isUsed", false);
        barChart.setNoDataText("暂无数据");
        // The current year is shown as a placeholder until the loaded data supplies a year.
        tv_year.setText(DataUtils.dateToStringYear(new Date()));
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
                Intent goSearch = new Intent(CouponChartActivity.this, SearchActivity.class);
                // Request code 3 is the one onActivityResult checks to pick up the chosen filter.
                goSearch.putExtra("type", 5);
                startActivityForResult(goSearch, 3);

            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            // 优惠券统计数据
            case 20014:
                // For message 20014, msg.obj is expected to hold the whole CouponListModel whose
                // coupon list is charted.
                CouponListModel couponListModel = (CouponListModel) msg.obj;
                initHorizontalBarChart(couponListModel);
                break;
        }
    }

    private void initHorizontalBarChart(CouponListModel model) {
        List<CouponListModel> mlist = model.getCouponList();
        // The list is reversed in place. The selection listener below indexes this same reversed
        // list, so bar i still maps to mlist item i.
        Collections.reverse(mlist);//倒序
        if (mlist.size() == 0) {
            // When the list is empty, clearing the chart shows the "暂无数据" text set in
            // onBaseFindView.
            barChart.clear();
        } else {
            barChart.clear();
            String xVallabel[] = {"12月", "11月", "10月", "9月", "8月", "7月", "6月", "5月", "4月", "3月", "2月", "1月"};

            int yVallabel[] = {20, 40, 20, 40, 20, 120, 20, 40, 20, 40, 20, 40};
            // 1 设置基本属性
            // 设置 绘制bar 时 是否打开 阴影
            barChart.setDrawBarShadow(false);
            // 设置 bar上是否显示值
            barChart.setDrawValueAboveBar(true);
            // 不显示
            barChart.setDescription("");
            // 缩放
            // 设置触摸 x轴 y轴是否 允许缩放
            barChart.setScaleXEnabled(false);
            barChart.setScaleYEnabled(false);
            // This disables scaling on both axes at once, on top of the separate X and Y switches
            // above.
            barChart.setScaleEnabled(false);

            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);
            // 2 x-axis
            barChart.getLegend().setEnabled(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setGridLineWidth(0.3f);

            // 2 左侧y轴
            YAxis leftAxis = barChart.getAxisLeft();
            //设置是否绘制轴线
            leftAxis.setDrawAxisLine(true);
            //设置是否绘制网格线
            leftAxis.setDrawGridLines(true);
            leftAxis.setGridLineWidth(0.3f);
            leftAxis.setAxisMinValue(0f);
            // The left axis is hidden, so only the right axis draws values, through
            // MyLargeIntValueFamatter.
            leftAxis.setEnabled(false);

            //4  右侧
            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setDrawAxisLine(true);
            rightAxis.setDrawGridLines(false);
            rightAxis.setGridLineWidth(0.3f);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setValueFormatter(new MyLargeIntValueFamatter());
            // 5 集合
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            ArrayList<String> xVals = new ArrayList<>();

            // 循环这两个集合
            for (int i = 0; i < mlist.size(); i++) {
                String mTime;
                if (!TextUtils.isEmpty(mlist.get(i).getTime())) {
                    mTime = mlist.get(i).getTime();
                    // For a dashed time, the text before the first dash becomes mYear and the text
                    // after the last dash becomes the label, followed by "月". A time without a
                    // dash is used whole.
                    if (mTime.contains("-")) {
                        mYear = mTime.substring(0, mTime.indexOf("-"));
                        mTime = mTime.substring(mTime.lastIndexOf("-") + 1);
                    }
                    xVals.add(mTime + "月");
                } else {
                    xVals.add("");
                }
                // The bar height is the row's receive count in both modes, and its x index is the
                // list position i.
                yVals1.add(new BarEntry(mlist.get(i).getReceiveCount(), i));
            }

            // If no row had a dashed time, the year caption keeps its previous text.
            if (!TextUtils.isEmpty(mYear)) {
                tv_year.setText(mYear + "年");
            }
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
            //7 颜色
            set1.setColors(new int[]{Color.rgb(200, 179, 255)});
            set1.setValueFormatter(new MyLargeIntValueFamatter());

            //8 BarData
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(xVals, dataSets);
            // 文字大小
            data.setValueTextSize(10f);
            barChart.setData(data);
            // The chart is redrawn with the new data, then the bars grow upward over 1500 ms.
            barChart.invalidate();
            barChart.animateY(1500);
            // Each load installs a new listener that captures the current mlist.
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
                    Log.e("mhr3", "被选中");
                    // The entry's x index equals the loop index used to build it, so it finds the
                    // tapped month's row.
                    int index = e.getXIndex();
                    String time = mlist.get(index).getTime();
                    Intent intent = new Intent(CouponChartActivity.this, CouponChartDetailActivity.class);
                    intent.putExtra("isUsed", isUsed);
                    // searchModel may still be null here if no search has been made.
                    intent.putExtra("model", searchModel);
                    intent.putExtra("time", time);
                    startActivity(intent);
                    Log.e("TimeMhr", String.valueOf(time));
                }

                @Override
                public void onNothingSelected() {

                }
            });

        }
    }

    //带过来的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SearchActivity result started with code 3 is handled; a cancelled result or one
        // without data changes nothing.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                searchModel = (SearchModel) data.getSerializableExtra("model");
                // When the merchant, park and agent names are all empty, the title is hidden
                // rather than left blank.
                if (TextUtils.isEmpty(searchModel.getAgentMname()) && TextUtils.isEmpty(searchModel.getParkMname()) && TextUtils.isEmpty(searchModel.getMeChartMname())) {
                    tv_title.setVisibility(View.INVISIBLE);
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    // The most specific name wins: the merchant name, then the park name, then the
                    // agent name.
                    if (!TextUtils.isEmpty(searchModel.getMeChartMname())) {
                        tv_title.setText(searchModel.getMeChartMname() + "月度优惠券发放统计");
                    } else if (!TextUtils.isEmpty(searchModel.getParkMname())) {
                        tv_title.setText(searchModel.getParkMname() + "月度优惠券发放统计");
                    } else if (!TextUtils.isEmpty(searchModel.getAgentMname())) {
                        tv_title.setText(searchModel.getAgentMname() + "月度优惠券发放统计");
                    }

                }
                // The data is reloaded only if onBaseInitialization has already created
                // parkFunction. A fresh instance is then used with the new filter, and the reply
                // is again message 20014.
                if (parkFunction != null) {
                    parkFunction = new ParkFunction();
                    if (isUsed) {
                        parkFunction.getCouponUsedTotal(searchModel, getHandler());
                    } else {
                        parkFunction.getCouponReceiveTotal(searchModel, getHandler());
                    }
                }
            }

        }
    }
}
