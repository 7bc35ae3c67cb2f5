/*
 * Shows one parking lot's daily dashboard: income totals, staff and member counts, in and out
 * flow, an occupancy pie chart and a grouped bar chart of transaction counts and amounts. The park
 * id and name come from the launching intent. onBaseInitialization then asks ParkFunction for the
 * data, passing this activity's handler, and pull-to-refresh repeats the same request. Replies
 * arrive as Messages in onMessageHandler, which fills the views from a ParkInfoModel and, for each
 * handled code, closes both the loading prompt and the refresh spinner. Tapping the tiles opens
 * detail activities, each given the current park id and some the park name.
 */
package com.bradeno.park.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.R;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.OverViewMoneyAndNumModel;
import com.bradeno.park.model.ParkInfoModel;
import com.bradeno.park.tool.MyLargeIntValueFamatter;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.util.StatusBarUtil;
import com.bradeno.park.widget.chart.GradientBarChart;

import java.util.ArrayList;
import java.util.List;

public class ParkInfoActivity extends BaseActivity {

    /**
     * Extra key for the park id. It is read from the launching intent in onBaseInitialization and
     * put on every intent this screen starts except the parking-monitor one.
     */
    public final static String TAG_PARK_ID = "tag_park_id";
    /**
     * Extra key for the display name. It is read at start-up and forwarded under this key only to
     * the parking-manage, member and water screens.
     */
    public final static String TAG_PARK_NAME = "tag_park_name";
    /**
     * Tile that opens AbnormalActivity; the abnormal count itself is shown in vBtnAbnormal.
     */
    private RelativeLayout rlErro;                             //安全监控功所属控件
    // view
    private PullToRefreshScrollView vPrRefresh;                //中控详情
    private RelativeLayout vRlParkIncome;                      //停车场营收入口
    private RelativeLayout vRlMemberIncome;                    //会员营收入口
    private LinearLayout vRlSentryBoxInfo;                     //岗亭管理功能
    private PieChart vPCOccupancy;                          //占用概率
    private TextView tvParkName;                   //停车场名称
    private RelativeLayout vRlTodayWaterInfo;      //停车场实时流水
    private RelativeLayout vRlTodayWaterInfo1;      //停车场实时流水
    /**
     * Grouped bar chart with one pair of bars per entry of the model's list, rebuilt by initGbc on
     * each successful load.
     */
    private GradientBarChart gbc;
    private Button vBtnReturn;               //返回按钮

    private LinearLayout vRlMemberInfo;                        //会员管理功能
    private LinearLayout vRlTollInfo;                          //收费员管理功能
    private LinearLayout vBtnParkManage;                       //集团停车管理功能
    private LinearLayout vRlIllegalInfo;                       //违章管理功能
    private LinearLayout vRlParkMonitor;                       //车位监控功能
    private TextView vTvTodayIncome;                           //当日总营收
    private TextView vTvTodayParkIncome;                       //当日停车场营收
    private TextView vTvTodayMemberIncome;                     //当日会员营收
    private TextView vTvSentryBoxingNumber;                    //在岗岗亭数
    private TextView vTvSentryBoxSumNumber;                    //岗亭数量
    private TextView vTvMemberParkingNumber;                   //当前在场车辆 模块数据
    private TextView vTvMemberAddNumber;                       //新增会员      模块数据
    private TextView vTvMemberSumNumber;                       //总会员数     模块数据
    private TextView vTvTollWorkingNumber;                     //在职收费员
    private TextView vTvTollSumNumber;                         //全部入职
    private TextView vTvTodayWaterIn;                          //当日入场流水
    private TextView vTvTodayWaterOut;                         //当日出场流水
    /**
     * Tile that opens ParkingWaterActivity with both the park id and the park name.
     */
    private LinearLayout llParkWaterInfo;
    private TextView vBtnAbnormal;                             //异常点数
    private TextView vTvTodayMemberCar;                        // 会员停车
    private TextView vTvTodayTemporaryCar;                     // 临时停车
    private TextView vTvTodayCashNumber;                       //现金支付笔数
    private TextView vTvTodayCashMoney;                        //现金支付金额
    private TextView vTvTodayNetNumber;                        //网络支付笔数
    private TextView vTvTodayNetMoney;                         //网络支付金额
    private TextView vTvTodayDiscountNumber;                   //优惠支付笔数
    private TextView vTvTodayDiscountMoney;                    //优惠支付金额
    private TextView vTvTodayArrivedNumber;                    //代金到账笔数
    private TextView vTvTodayArrivedMoney;                     //代金到账金额

    /**
     * Created once in onBaseInitialization; the pull-to-refresh listener reuses it for later
     * requests.
     */
    private ParkFunction parkFunction;
    /**
     * Set once from the intent extras and read by every request and outgoing intent;
     * Bundle.getString gives null if the extra is absent.
     */
    private String parkId;
    private String parkName;

    @Override
    protected void setBaseLayout() {
        StatusBarUtil.setTranslucentStatus(this);//设置透明
        StatusBarUtil.setStatusBarDarkTheme(this, false);//设置状态栏字体颜色
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);//防止系统栏遮挡
        setLayoutId(R.layout.activity_park_info);
    }

    @Override
    protected void onBaseInitialization() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        parkId = bundle.getString(TAG_PARK_ID);
        parkName = bundle.getString(TAG_PARK_NAME);
        tvParkName.setText(parkName);
        SetUtil.setPullupMore(vPrRefresh);
        parkFunction = new ParkFunction();
        // The prompt stays up until onMessageHandler handles a reply and calls hidePrompt.
        showPrompt(getString(R.string.text_load_data));
        parkFunction.getParkInfo(parkId, getHandler());
    }

    /**
     * Builds two bar sets, transaction count and transaction amount, with one bar pair per entry
     * of numModelList, each labelled by that entry's remark. For a null list the chart only gets
     * its no-data text, and because clear is not called it keeps any data it already had. With two
     * entries whose counts are 3 and 5 and amounts are 12.5 and 40, set1 gets bars 3 and 5 at
     * indices 0 and 1, and set2 gets 12.5 and 40 at the same indices.
     */
    private void initGbc(List<Integer> num, List<Float> money, List<OverViewMoneyAndNumModel> numModelList) {

        if(numModelList == null){
            gbc.setDescription("");
            gbc.setNoDataText("图表没有数据");
        }else {
            // Clearing first drops the data of an earlier load, so a refresh redraws from scratch.
            gbc.clear();
            gbc.setDescription("");
            gbc.setNoDataText("图表没有数据");
            gbc.setScaleYEnabled(false);//不允许y轴缩放
            gbc.setPinchZoom(false);//不允许对轴进行缩放

            gbc.setDrawBarShadow(false);//阴影样式是否开启
            gbc.setDrawGridBackground(false);//绘制网格的背景

            Legend l1 = gbc.getLegend();
            l1.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l1.setYOffset(0f);
            l1.setYEntrySpace(0f);
            l1.setTextSize(6f);

            XAxis xAxis = gbc.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示的位置
            xAxis.setDrawGridLines(false);//网格线隐藏

            YAxis leftAxis = gbc.getAxisLeft();
            leftAxis.setValueFormatter(new MyLargeIntValueFamatter());//y轴数据格式化
            leftAxis.setDrawGridLines(false);//横向的网格线设为false
            // Leaves 30 percent headroom above the tallest bar, which gives room for the two-line
            // value labels drawn over the count bars.
            leftAxis.setSpaceTop(30f);//距离顶部
            // Bars start from zero, so heights can be compared across both sets.
            leftAxis.setAxisMinValue(0f);//最小值为0

            //不显示左侧y轴
            leftAxis.setEnabled(false);

            //右侧y轴不显示
            YAxis rightAxis = gbc.getAxisRight();
            rightAxis.setEnabled(false);


            //x轴上的缩写
            ArrayList<String> xVals = new ArrayList<>();
            // Each remark's list index is the x index both bar sets use below, which keeps labels
            // and bars aligned.
            for (int i = 0; i < numModelList.size(); i++) {
                xVals.add(i, numModelList.get(i).getRemark());
            }

            //y轴上的刻度显示
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            ArrayList<BarEntry> yVals2 = new ArrayList<>();
            for (int i = 0; i < numModelList.size(); i++) {
                // BarEntry takes the value first and the x index second; the integer count becomes
                // a float bar height.
                yVals1.add(new BarEntry(numModelList.get(i).getNum(), i));
            }
            for (int i = 0; i < numModelList.size(); i++) {
                // The amount is cast to float because chart entries hold float values.
                yVals2.add(new BarEntry((float) numModelList.get(i).getMoney(), i));
            }

            //设置数据
            BarDataSet set1 = new BarDataSet(yVals1, "交易量");
            set1.setColor(getResources().getColor(R.color.c1));
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Truncates toward zero and puts the unit on its own line, so 3.0 is drawn as
                    // 3 above 笔.
                    int num = (int) value;
                    return num + "\n"+"笔";
                }
            });
            set1.setValueTextSize(10f);

            BarDataSet set2 = new BarDataSet(yVals2, "交易额");
            set2.setColor(getResources().getColor(R.color.c3));
            set2.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Uses Java's float-to-string form, so 12.5 is drawn as 12.5元 and 40 as 40.0元.
                    return  value+"元";
                }
            });
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            // Both sets share xVals, so each x index holds a pair of bars, count then amount, in
            // the order the sets were added.
            BarData data = new BarData(xVals, dataSets);

            // 设置组间距离
            data.setGroupSpace(80f);
            gbc.setData(data);
            // Bars grow upward over 1.5 seconds.
            gbc.animateY(1500);
            gbc.invalidate();
        }
    }

    @Override
    protected void onBaseFindView() {
        vPrRefresh = (PullToRefreshScrollView) findViewById(R.id.vPrRefresh);
        vRlParkIncome = (RelativeLayout) findViewById(R.id.vRlParkIncome);
        vRlMemberIncome = (RelativeLayout) findViewById(R.id.vRlMemberIncome);
        rlErro = (RelativeLayout) findViewById(R.id.rlErro);
        vRlSentryBoxInfo = (LinearLayout) findViewById(R.id.vRlSentryBoxInfo);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        vBtnReturn = (Button) findViewById(R.id.btn_finish);
        vRlMemberInfo = (LinearLayout) findViewById(R.id.vRlMemberInfo);
        vRlTollInfo = (LinearLayout) findViewById(R.id.vRlTollInfo);
        vTvTodayIncome = (TextView) findViewById(R.id.vTvTodayIncome);
        vTvTodayParkIncome = (TextView) findViewById(R.id.vTvTodayParkIncome);
        vTvTodayMemberIncome = (TextView) findViewById(R.id.vTvTodayMemberIncome);
        vTvSentryBoxingNumber = (TextView) findViewById(R.id.vTvSentryBoxingNumber);
        vTvSentryBoxSumNumber = (TextView) findViewById(R.id.vTvSentryBoxSumNumber);
        vTvMemberParkingNumber = (TextView) findViewById(R.id.vTvMemberParkingNumber);
        vTvMemberAddNumber = (TextView) findViewById(R.id.vTvMemberAddNumber);
        vTvMemberSumNumber = (TextView) findViewById(R.id.vTvMemberSumNumber);
        vTvTollWorkingNumber = (TextView) findViewById(R.id.vTvTollWorkingNumber);
        vTvTollSumNumber = (TextView) findViewById(R.id.vTvTollSumNumber);
        vTvTodayWaterIn = (TextView) findViewById(R.id.vTvTodayWaterIn);
        vTvTodayWaterOut = (TextView) findViewById(R.id.vTvTodayWaterOut);
        vBtnParkManage = (LinearLayout) findViewById(R.id.vBtnParkManage);
        vRlIllegalInfo = (LinearLayout) findViewById(R.id.vRlIllegalInfo);
        vRlParkMonitor = (LinearLayout) findViewById(R.id.vRlParkMonitor);
        vRlTodayWaterInfo = (RelativeLayout) findViewById(R.id.vRlTodayWaterInfo);
        vRlTodayWaterInfo1 = (RelativeLayout) findViewById(R.id.vRlTodayWaterInfo1);
        vBtnAbnormal = (TextView) findViewById(R.id.vBtnAbnormal);
        vPCOccupancy = (PieChart) findViewById(R.id.vPCOccupancy);
        vTvTodayMemberCar = (TextView) findViewById(R.id.vTvTodayMemberCar);
        vTvTodayTemporaryCar = (TextView) findViewById(R.id.vTvTodayTemporaryCar);
        vTvTodayCashNumber = (TextView) findViewById(R.id.vTvTodayCashNumber);
        vTvTodayCashMoney = (TextView) findViewById(R.id.vTvTodayCashMoney);
        vTvTodayNetNumber = (TextView) findViewById(R.id.vTvTodayNetNumber);
        vTvTodayNetMoney = (TextView) findViewById(R.id.vTvTodayNetMoney);
        vTvTodayDiscountNumber = (TextView) findViewById(R.id.vTvTodayDiscountNumber);
        vTvTodayDiscountMoney = (TextView) findViewById(R.id.vTvTodayDiscountMoney);
        vTvTodayArrivedNumber = (TextView) findViewById(R.id.vTvTodayArrivedNumber);
        vTvTodayArrivedMoney = (TextView) findViewById(R.id.vTvTodayArrivedMoney);
        llParkWaterInfo = (LinearLayout) findViewById(R.id.llParkWaterInfo);
        gbc = (GradientBarChart) findViewById(R.id.gbc);
    }


    @Override
    protected void onBaseListener() {
        vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The reply comes back to onMessageHandler, which ends the refresh animation.
                parkFunction.getParkInfo(parkId, getHandler());
            }

        });

        //岗亭管理功能
        vRlSentryBoxInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, SentryBoxInfoActivity.class);
                intent.putExtra(TAG_PARK_ID, parkId);
                // The sentry box screen receives the name under the key type_name, not
                // TAG_PARK_NAME.
                intent.putExtra("type_name", parkName);
                startActivity(intent);
            }
        });
        //收费员管理功能
        vRlTollInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, TollInfoActivity.class);
                intent.putExtra(TAG_PARK_ID, parkId);
                startActivity(intent);
            }
        });
        //集团停车管理
        vBtnParkManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, ParkingManageActivity.class);
                intent.putExtra(TAG_PARK_ID, parkId);
                intent.putExtra(TAG_PARK_NAME, parkName);
                startActivity(intent);
            }
        });
        //违章管理
        vRlIllegalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, CarManageIllegalActivity.class);
                intent.putExtra(TAG_PARK_ID, parkId);
                startActivity(intent);
            }
        });
        //车位监控
        vRlParkMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, ParkMonitorActivity.class);
                // ParkMonitorActivity reads the id under its own TAG_PARKID key.
                intent.putExtra(ParkMonitorActivity.TAG_PARKID, parkId);
                startActivity(intent);
            }
        });
        rlErro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, AbnormalActivity.class);
                intent.putExtra(TAG_PARK_ID, parkId);
                startActivity(intent);
            }
        });
        //当日停车场营收入口
        vRlParkIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, ParkingRevenueActivity.class);
                // This tile and the member income tile open the same activity and differ only in
                // tag_isMemberRevenue, which is false here and true there.
                intent.putExtra("tag_is_operator", false);
                intent.putExtra("tag_isMemberRevenue", false);
                intent.putExtra(TAG_PARK_ID, parkId);
                intent.putExtra(TAG_PARK_ID, parkId);
                startActivity(intent);
            }
        });
        //会员营收入口
        vRlMemberIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, ParkingRevenueActivity.class);
                intent.putExtra("tag_is_operator", false);
                intent.putExtra("tag_isMemberRevenue", true);
                intent.putExtra(TAG_PARK_ID, parkId);
                startActivity(intent);
            }
        });
        //会员管理
        vRlMemberInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoActivity.this, MemberParkActivity.class);
                intent.putExtra(TAG_PARK_ID, parkId);
                intent.putExtra(TAG_PARK_ID, parkId);
                intent.putExtra("isPark", true);
                intent.putExtra(TAG_PARK_NAME, parkName);
                startActivity(intent);
            }
        });
        //关闭
        vBtnReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llParkWaterInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParkInfoActivity.this, ParkingWaterActivity.class);
                intent.putExtra(ParkInfoActivity.TAG_PARK_ID, parkId);
                intent.putExtra(ParkInfoActivity.TAG_PARK_NAME, parkName);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onMessageHandler(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(ParkInfoActivity.this, getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;
            case 1:
                // Cases 1 and 2 both expect obj to be a String and are handled the same way.
                String resultSuc = (String) msg.obj;
                Toast.makeText(ParkInfoActivity.this, resultSuc, Toast.LENGTH_SHORT).show();
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;
            case 2:
                String resultError = (String) msg.obj;
                Toast.makeText(ParkInfoActivity.this, resultError, Toast.LENGTH_SHORT).show();
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;


            case 20002:
                // For this code obj must be a ParkInfoModel, or the cast throws
                // ClassCastException.
                ParkInfoModel model = (ParkInfoModel) msg.obj;
                // Money values are divided by 100.0 before formatting. A park income of 150000 and
                // a member income of 25000 give 1500.0 plus 250.0, so the total shown is built
                // from 1750.0.
                vTvTodayIncome.setText(SetUtil.onDigitalFormat(model.getTodayParkIncome() / 100.0
                    + model.getTodayMemberIncome()/ 100.0));
                vTvTodayParkIncome.setText(SetUtil.onDigitalFormat(model.getTodayParkIncome() / 100.0));
                vTvTodayMemberIncome.setText(SetUtil.onDigitalFormat(model.getTodayMemberIncome() / 100.0));
                // Counts are joined with an empty string because TextView.setText with an int
                // argument looks up a string resource id.
                vTvSentryBoxingNumber.setText(model.getSentryBoxingNumber() + "");
                vTvSentryBoxSumNumber.setText(model.getSentryBoxSumNumber() + "");
                vTvMemberParkingNumber.setText(model.getMemberParkingNumber() + "");
                vTvMemberAddNumber.setText(model.getMemberAddNumber() + "");
                vTvMemberSumNumber.setText(model.getMemberSumNumber() + "");
                vTvTollWorkingNumber.setText(model.getTollWorkingNumber() + "");
                vTvTollSumNumber.setText(model.getTollSumNumber() + "");
                vTvTodayWaterIn.setText(model.getWaterIn() + "");
                vTvTodayWaterOut.setText(model.getWaterOut() + "");
                vBtnAbnormal.setText(model.getExceptionNumber() + "");
                //占用概率饼图
                List<ICEParameterModel> iceParameterModels = new ArrayList<>();
                // The pie gets two slices, used and free, where free is capacity minus used. A
                // capacity of 200 with 150 used gives slices of 150 and 50. Both counts and the
                // colour ints are passed as strings.
                iceParameterModels.add(new ICEParameterModel("占用", model.getUsedNumber() + "", ContextCompat.getColor(ParkInfoActivity.this, R.color.app_main_green) + ""));
                iceParameterModels.add(new ICEParameterModel("空闲", (model.getCapacity() - model.getUsedNumber()) + "", ContextCompat.getColor(ParkInfoActivity.this, R.color.app_main_blue) + ""));
                SetUtil.setPieChartShowHoleRadius(vPCOccupancy, iceParameterModels, 10, "占用率", true);

                vTvTodayMemberCar.setText(model.getMemberNum() + "辆");
                vTvTodayTemporaryCar.setText(model.getTempNum() + "辆");
                //柱状统计图
                List<Integer> num=new ArrayList<Integer>();
                num.add(model.getCashIncomeNum());
                num.add(model.getEpayIncomeNum());
                num.add(model.getCouponNum());

                List<Float> money=new ArrayList<Float>();
                // The cast applies to the raw value before the division, so this is float
                // division: 12345 gives 123.45.
                money.add((float)model.getCashIncome()/100);
                money.add((float)model.getEpayIncome()/100);
                money.add((float)model.getCoupon()/100);
                //柱状图
                initGbc(num,money,model.getNumModelList());

                vTvTodayCashNumber.setText(model.getCashIncomeNum() + "笔");
                vTvTodayCashMoney.setText(SetUtil.onDigitalFormat(model.getCashIncome() / 100.0));
                vTvTodayNetNumber.setText(model.getEpayIncomeNum() + "笔");
                vTvTodayNetMoney.setText(SetUtil.onDigitalFormat(model.getEpayIncome() / 100.0));
                vTvTodayDiscountNumber.setText(model.getDiscontIncomeNum() + "笔");
                vTvTodayDiscountMoney.setText(SetUtil.onDigitalFormat(model.getDiscontIncome() / 100.0));
                // The arrived row shows the coupon count and amount, the same values used for the
                // third money entry above.
                vTvTodayArrivedNumber.setText(model.getCouponNum() + "笔");
                vTvTodayArrivedMoney.setText(SetUtil.onDigitalFormat(model.getCoupon() / 100.0));
                // Closing the prompt and the refresh here ends both the first load and any later
                // pull-to-refresh.
                hidePrompt();
                vPrRefresh.onRefreshComplete();
                break;
        }
    }
}
