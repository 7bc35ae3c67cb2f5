/*
 * Shows a park's or its members' income: four summary totals (today, week, month, year), a line
 * chart of income over a date range, and a pie chart split by payment method or payment type.
 * Loading is chained: queryIncomeInfo fetches the totals, the 30001 message fills them and calls
 * querySelectedStat, which checks the range length and calls queryIncomeStatFromServer, and the
 * 30002 message redraws both charts. The summary tiles and the query button set mStatType and the
 * date range before querying. A pull-to-refresh or a park chosen in the selector starts the chain
 * again from the totals. Every query uses the mParkId and bMemberRevenue flag held by the
 * activity.
 */
package com.bradeno.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ice.debug.ICELog;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.view.ICEMessagebox;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.IncomeFunction;
import com.bradeno.park.model.IncomeColumnStatModel;
import com.bradeno.park.model.IncomeStatModel;
import com.bradeno.park.model.ParkIncomeModel;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.DateTool;
import com.bradeno.park.tool.MyLargeValueFormatter;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.DateRangeView;
import com.bradeno.park.widget.MyMarkerView;
import com.bradeno.park.widget.MyToast;
import com.bradeno.park.widget.SelectPark;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class ParkingRevenueActivity extends BaseActivity {

    /**
     * Intent extra keys. This screen reads the operator, member and park id keys, and passes the
     * member, park and date keys on to RevenueDetailActivity.
     */
    public static final String TAG_IS_OPERATOR = "tag_is_operator";
    public static final String TAG_IS_MEMBER_REVENUE = "tag_isMemberRevenue";
    public static final String TAG_PARK_ID = "tag_park_id";
    public static final String TAG_BEGEIN_DATE = "tag_begin_date";
    public static final String TAG_END_DATE = "tag_end_date";

    /**
     * Only when true is selectPark created, so every use of selectPark sits behind this flag or a
     * null check.
     */
    private boolean bIsOperator;
    private boolean bMemberRevenue;  //会员收入
    /**
     * Never null after setBaseLayout, where a missing extra becomes an empty string.
     */
    private String mParkId;
    // 统计粒度: h 按小时, d 按天, m 按月
    private String mStatType;

    private Activity mActivity;
    private SelectPark selectPark;

    private PullToRefreshScrollView vPrRefresh;
    private Button btnFinish;
    private TextView tvTitle;
    private ImageView ivSelect;

    // 上方的收入汇总部分
    private TextView vTiToday, vTiWeek, vTiMonth, vTiYear;
    private TextView tvToday, tvMonth, tvWeek, tvYear;
    private RelativeLayout rlToday, rlMonth, rlWeek, rlYear;

    // 查询部分
    private DateRangeView vDrParkingRevenue;
    private TextView vIvQuery;

    // 图表部分
    private LineChart vLCRevenueStatistic;

    private PieChart vPCPayType;

    private LinearLayout llRevenueDetail;

    /**
     * Points for the line chart, from the raw x key sent by the server to its raw amount, kept in
     * String key order. It is emptied before each stat query so points from an earlier range do
     * not mix in.
     */
    private TreeMap<String, Float> mLcData = new TreeMap<>();

    @Override
    protected void setBaseLayout() {
        // Sets up the window and reads the intent before the views are found, so the title chosen
        // here can be handed to the SelectPark dialog.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        setLayoutId(R.layout.activity_parking_revenue);

        // The first chart load uses hourly points.
        mStatType = "h";
        mActivity = this;

        Intent intent = getIntent();
        // A missing extra counts as an operator, which enables the park selector.
        this.bIsOperator = intent.getBooleanExtra(TAG_IS_OPERATOR, true);
        this.bMemberRevenue = intent.getBooleanExtra(TAG_IS_MEMBER_REVENUE, false);
        String title;
        if (bMemberRevenue) {
            title = getString(R.string.text_today_member_income);
        } else {
            title = getString(R.string.text_today_park_income);
        }

        if (bIsOperator) {
            selectPark = new SelectPark(this, title);
        }
        this.mParkId = intent.getStringExtra(TAG_PARK_ID);
        if (mParkId == null) {
            this.mParkId = "";
        }
    }

    /**
     * Uses views from onBaseFindView, so it needs that method to have run first. It ends by
     * showing the loading prompt and starting the totals query, which in turn loads the charts.
     */
    @Override
    protected void onBaseInitialization() {

        if (bMemberRevenue) {
            tvTitle.setText(getString(R.string.text_today_member_income));
            // In member mode the four tile captions change to today's, this week's, this month's
            // and this year's payments.
            vTiToday.setText("今日缴费");
            vTiWeek.setText("本周缴费");
            vTiMonth.setText("本月缴费");
            vTiYear.setText("本年缴费");
        } else {
            tvTitle.setText(getString(R.string.text_today_park_income));
        }

        if (bIsOperator) {
            ivSelect.setImageResource(R.mipmap.icon_park_search);
            // Only built for operators, because selectPark is null otherwise.
            selectPark.setInitialization(null);
        }

        initLineChart();
        initPieChart();


        showPrompt(getString(R.string.text_load_data));
        queryIncomeInfo();
    }

    @Override
    protected void onBaseFindView() {
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);

        vTiToday = (TextView) findViewById(R.id.vTiToday);
        vTiWeek = (TextView) findViewById(R.id.vTiWeek);
        vTiMonth = (TextView) findViewById(R.id.vTiMonth);
        vTiYear = (TextView) findViewById(R.id.vTiYear);
        tvToday = (TextView) findViewById(R.id.tvToday);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvWeek = (TextView) findViewById(R.id.tvWeek);
        tvYear = (TextView) findViewById(R.id.tvYear);

        rlToday = (RelativeLayout) findViewById(R.id.rlToday);
        rlMonth = (RelativeLayout) findViewById(R.id.rlMonth);
        rlWeek = (RelativeLayout) findViewById(R.id.rlWeek);
        rlYear = (RelativeLayout) findViewById(R.id.rlYear);

        vDrParkingRevenue = (DateRangeView) findViewById(R.id.vDrParkingRevenue);
        vIvQuery = (TextView) findViewById(R.id.vIvQuery);

        vLCRevenueStatistic = (LineChart) findViewById(R.id.vLCRevenueStatistic);
        vPCPayType = (PieChart) findViewById(R.id.vPCPayType);
        llRevenueDetail = (LinearLayout) findViewById(R.id.llRevenueDetail);
    }

    @Override
    protected void onBaseListener() {

        // Each tile click sets both the stat granularity and the date range before querying, so
        // the chart labels in setLcData match the key format the server returns for that
        // granularity.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (bIsOperator) {
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPark.show();
                }
            });

            selectPark.setOnItemClickListener(new SelectPark.OnItemClickListener() {
                @Override
                public void onItemClick(ParkModel park) {
                    // Switching park reloads the totals first, and that result then reloads the
                    // charts for the current date range.
                    mParkId = park.getParkId();
                    queryIncomeInfo();
                    showPrompt(getString(R.string.text_load_data));
                }
            });
        }

        rlToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today is sent as the same instant for begin and end, with hourly points.
                long timeStamp = System.currentTimeMillis();
                mStatType = "h";
                queryIncomeStatFromServer(timeStamp, timeStamp);
                showPrompt(getString(R.string.text_load_data));
            }
        });

        rlWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The week runs from this Monday to this Sunday, with daily points.
                long begin = DateTool.getThisMonday();
                long end = DateTool.getThisSunday();
                mStatType = "d";
                queryIncomeStatFromServer(begin, end);
                showPrompt(getString(R.string.text_load_data));
            }
        });


        rlMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The month runs from its first day up to now, with daily points.
                long begin = DateTool.getThisMonthFirst();
                long end = System.currentTimeMillis();
                mStatType = "d";
                queryIncomeStatFromServer(begin, end);
                showPrompt(getString(R.string.text_load_data));
            }
        });


        rlYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The year runs from New Year's Day up to now, with monthly points.
                long begin = DateTool.getNewYearDay();
                long end = System.currentTimeMillis();
                mStatType = "m";
                queryIncomeStatFromServer(begin, end);
                showPrompt(getString(R.string.text_load_data));
            }
        });


        vIvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An invalid range shows a dialog saying the end date must be later than the start
                // date. A single-day range is charted by hour, and any longer range by day.
                if (!vDrParkingRevenue.isRangeValid()) {

                    SetUtil.showDialog(mActivity, "结束日期应晚于开始日期!", "确定");
                } else {

                    if (vDrParkingRevenue.isSameDate()) {
                        mStatType = "h";
                    } else {
                        mStatType = "d";
                    }

                    showPrompt(getString(R.string.text_load_data));
                    querySelectedStat();
                }
            }
        });

        llRevenueDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ranges over 730 days, about two years, show a "range too long" box instead of
                // opening the detail list. The same limit applies in querySelectedStat.
                if (vDrParkingRevenue.getBeweenDayCount() > 730) {
                    ICEMessagebox.showMessagebox(mActivity, "选取时间过长", "OK");
                } else {
                    Intent intent = new Intent(mActivity, RevenueDetailActivity.class);
                    intent.putExtra(TAG_IS_MEMBER_REVENUE, bMemberRevenue);
                    intent.putExtra(TAG_PARK_ID, mParkId);
                    intent.putExtra(TAG_BEGEIN_DATE, vDrParkingRevenue.getBeginDate());
                    intent.putExtra(TAG_END_DATE, vDrParkingRevenue.getEndDate());
                    startActivity(intent);
                }
            }
        });

        // A pull-down reloads the totals, which then reload the charts. Every result message ends
        // the refresh animation except 30001, which chains into a further request.
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                queryIncomeInfo();
            }
        });
    }

    @Override
    protected void onMessageHandler(Message msg) {
        // Codes 0, 1 and 2 end loading with a toast. Code 0 shows the no-network text, while 1 and
        // 2 show the String carried in msg.obj. For 30001 the prompt stays up, because
        // querySelectedStat either sends another request or hides the prompt itself.
        switch (msg.what) {

            case 0:
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                Toast.makeText(mActivity, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                break;

            case 1:
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                Toast.makeText(mActivity, (String) (msg.obj), Toast.LENGTH_SHORT).show();
                break;

            case 2:
                vPrRefresh.onRefreshComplete();
                hidePrompt();
                Toast.makeText(mActivity, (String) (msg.obj), Toast.LENGTH_SHORT).show();
                break;

            case 30001:
                ParkIncomeModel summaryModel = (ParkIncomeModel) msg.obj;
                // Amounts arrive scaled by 100 and are divided before formatting, so 12345 becomes
                // 123.45.
                tvToday.setText(SetUtil.onDigitalFormat(summaryModel.getDayIncome() / 100.0d));
                tvWeek.setText(SetUtil.onDigitalFormat(summaryModel.getWeekIncome() / 100.0d));
                tvMonth.setText(SetUtil.onDigitalFormat(summaryModel.getMonthIncome() / 100.0d));
                tvYear.setText(SetUtil.onDigitalFormat(summaryModel.getYearIncome() / 100.0d));
                querySelectedStat();
                break;

            case 30002:
                // Zoom is reset and both charts are emptied first. If the model is null, the break
                // leaves both charts blank so they show their no-data text.
                vLCRevenueStatistic.fitScreen();
                vPrRefresh.onRefreshComplete();
                hidePrompt();

                vLCRevenueStatistic.clear();
                vPCPayType.clear();

                float sumRevenue = 0;
                IncomeStatModel incomeStatModel = (IncomeStatModel) msg.obj;
                if (incomeStatModel == null) {
                    ICELog.d("revenue_debug", "incomeStatModel is null.");
                    break;
                }
                if (incomeStatModel.getColumnData() != null) {
                    for (IncomeColumnStatModel entity : incomeStatModel.getColumnData()) {
                        mLcData.put(entity.getX(), entity.getY());
                        sumRevenue += entity.getY();
                    }
                    // The total is only logged, in the same units as the chart after dividing by
                    // 100.
                    sumRevenue /= 100;
                    ICELog.d("revenue_debug", vDrParkingRevenue.getBeginDate() + "--" + vDrParkingRevenue.getEndDate() + ": " + sumRevenue);
                }
                // Runs even without column data. mLcData is then still empty from the query, so
                // the chart gets an empty data set.
                setLcData(mLcData, mStatType);

                if (incomeStatModel.getPieData() != null) {
                    // The pie is titled "payment type" in member mode and "payment method"
                    // otherwise.
                    String pieTitle = bMemberRevenue ? "缴费类型" : "付款方式";
                    SetUtil.setPieChartShow(vPCPayType, incomeStatModel.getPieData(), 0, pieTitle, true);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the park selector is open, Back closes it instead of leaving the screen.
        if (selectPark != null && selectPark.isShow()) {
            selectPark.hide();
        } else {
            super.onBackPressed();
        }
    }

    private void initLineChart() {

        vLCRevenueStatistic.clear();
        vLCRevenueStatistic.setDescription("");
        vLCRevenueStatistic.setNoDataText("图表没有数据");
        // With Y scaling off, pinch zoom stretches only the time axis.
        vLCRevenueStatistic.setScaleYEnabled(false);

        MyMarkerView mv = new MyMarkerView(mActivity, R.layout.custom_marker_view);
        vLCRevenueStatistic.setMarkerView(mv);

        XAxis xAxis = vLCRevenueStatistic.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);

        vLCRevenueStatistic.getAxisLeft().setDrawGridLines(false);
        vLCRevenueStatistic.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {

                // Left-axis labels keep at most one decimal, so 12.34 shows as "12.3" and 12.0 as
                // "12".
                DecimalFormat decimalFormat = new DecimalFormat("0.#");
                return decimalFormat.format(value);
            }
        });
        vLCRevenueStatistic.getAxisRight().setEnabled(false);
        Legend legend = vLCRevenueStatistic.getLegend();
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
    }

    /**
     * Builds the x labels and points in the TreeMap's String key order, using the running index i
     * as each point's x position. For type "h" the key "09" with value 1250 becomes the label "9点"
     * and y 12.5. For "m" the key "03" becomes "3月", and for "d" the key goes through
     * DateTool.formatMonthDay. Any other type still adds a point, with an empty label.
     */
    private void setLcData(TreeMap<String, Float> mData, String type) {

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();

        int i = 0;
        for (Map.Entry<String, Float> entry : mData.entrySet()) {

            try {
                String xVal = "";
                switch (type) {
                    case "h":
                        int hour = Integer.parseInt(entry.getKey());
                        xVal = hour + "点";
                        break;
                    case "d":
                        xVal = DateTool.formatMonthDay(entry.getKey());
                        break;
                    case "m":
                        int month = Integer.parseInt(entry.getKey());
                        xVal = month + "月";
                        break;
                    default:
                        break;
                }
                xVals.add(xVal);
                yVals.add(new Entry(entry.getValue() / 100, i));
                i++;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                MyToast.showToast("接口数据异常!");
                return;
            }


        }

        LineDataSet set1;
        // The legend reads "income (yuan)", which matches the values already divided by 100 above.
        set1 = new LineDataSet(yVals, "收入(元)");
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(ContextCompat.getColor(mActivity, R.color.colorLineChart));
        set1.setCircleColor(ContextCompat.getColor(mActivity, R.color.colorLineChart));
        set1.setCircleRadius(3f);
        set1.setDrawCircles(true);
        set1.setLineWidth(1f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        LineData data = new LineData(xVals, dataSets);
        data.setValueFormatter(new MyLargeValueFormatter());

        vLCRevenueStatistic.setData(data);
        vLCRevenueStatistic.invalidate();
        vLCRevenueStatistic.animateY(1500);
    }

    private void initPieChart() {

        vPCPayType.setNoDataText("图表没有数据");
    }

    /**
     * Member mode sends the income type "member", and park income sends an empty type. The agent
     * id comes from the UserModel stored in shared preferences. getHandler() goes with the
     * request, and the totals come back as the 30001 message that onMessageHandler casts to
     * ParkIncomeModel.
     */
    private void queryIncomeInfo() {

        IncomeFunction incomeFunction = new IncomeFunction();
        String incomeType;
        if (bMemberRevenue) {
            incomeType = "member";
        } else {
            incomeType = "";
        }

        incomeFunction.getIncomeInfo(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(),
                mParkId, incomeType, getHandler() );
    }

    /**
     * The date range view is updated to the queried range first. querySelectedStat and the detail
     * click read their dates from this view, so it has to match what the chart shows.
     */
    private void queryIncomeStatFromServer(long begin, long end) {

        vDrParkingRevenue.setBeginDate(begin);
        vDrParkingRevenue.setEndDate(end);

        mLcData.clear();
        DecimalFormat format = new DecimalFormat("00");


        IncomeFunction incomeFunction = new IncomeFunction();
        // The member and park calls take the same values, but in a different argument order, so
        // mStatType sits in a different position for each.
        if (bMemberRevenue) {
            incomeFunction.getMemberIncomeStat(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(),
                    mParkId, DateTool.getYearMonthDate(begin), DateTool.getYearMonthDate(end), mStatType, getHandler());
        } else {
            incomeFunction.getIncomeStat(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(),
                    mStatType, mParkId,DateTool.getYearMonthDate(begin), DateTool.getYearMonthDate(end), getHandler());
        }

    }

    /**
     * Used by the query button and after the totals arrive. An over-long range sends no request,
     * so the refresh and prompt must be closed here or they would stay on screen.
     */
    private void querySelectedStat() {

        // 查询范围最多约两年
        if (vDrParkingRevenue.getBeweenDayCount() > 730) {
            vPrRefresh.onRefreshComplete();
            hidePrompt();
            ICEMessagebox.showMessagebox(mActivity, "选取时间过长", "OK");
        } else {
            queryIncomeStatFromServer(vDrParkingRevenue.getBeginTimeMillis(), vDrParkingRevenue.getEndTimeMillis());
        }
    }

    private float getDefaultValue() {
        Random random = new Random();
        return 0;
    }
}
