/*
 * Static helpers shared by screens: they set the bottom-load labels on pull-to-refresh views, fill
 * MPAndroidChart pie charts from parameter model lists, show a drop-down choice popup and two
 * kinds of dialog, format money and minute counts, post error messages to a Handler, and configure
 * the global image loader. The three pie methods follow the same path: reset the chart, configure
 * the legend from iType, turn each model's value and type strings into slice entries and colors,
 * pick a value formatter, then attach data only when the list is non-empty. The popup lives in one
 * static field, so showPopupWindow must run before HidePopupWindow, and the back-press timer is
 * also a static field shared by all callers.
 */
package com.bradeno.park.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ice.lib.pulltorefresh.ILoadingLayout;
import com.ice.lib.pulltorefresh.PullToRefreshListView;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.model.ICEParameterModel;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.rey.material.app.SimpleDialog;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.PopChooseAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetUtil {
    /**
     * Time in milliseconds of the last press that showed the exit toast; it starts at 0, so the
     * first press after launch always shows the toast.
     */
    private static long firstTime;
    /**
     * Most recent popup created by showPopupWindow; each call replaces it, so HidePopupWindow and
     * getPopupWindow act only on the latest one, and it stays null until the first show.
     */
    private static PopupWindow popupWindow;

    /**
     * 初始化上拉刷新
     */
    public static void setPullupMore(PullToRefreshListView mPullRefreshListView) {
        // getLoadingLayoutProxy(false, true) returns the labels of the end (pull-up) loading
        // layout only, so the pull-down header keeps its own text.
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("上拉加载更多...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中...");// 刷新时
        startLabels.setReleaseLabel("释放加载更多...");// 下来达到一定距离时，显示的提示

    }
    /**
     * 初始化上拉刷新
     */
    public static void setPullupMore(PullToRefreshScrollView mPullToRefreshScrollView) {
        // Same end-only label setup as the list overload, applied to a scroll view.
        ILoadingLayout startLabels = mPullToRefreshScrollView
                .getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("上拉加载更多...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("加载中...");// 刷新时
        startLabels.setReleaseLabel("释放加载更多...");// 下来达到一定距离时，显示的提示

    }
    /**
     * Fills a pie chart from list, where each model gives the slice name, a numeric value string
     * and a color int written as a decimal string. iType 0 keeps the library's default legend, 1
     * to 5 choose the legend position and whether slice names and values are drawn, and any other
     * value enables a custom legend at whatever position is already set. A non-numeric value or
     * type string throws NumberFormatException.
     */
    public static void setPieChartShow(PieChart pieChart, List<ICEParameterModel> list,
                                       int iType, String centerText, boolean bTouchEnable) {
         pieChart.setNoDataText("图表没有数据");
         // Clearing first removes the previous data, so a reused chart does not keep stale slices
         // when the new list is empty.
         pieChart.clear();
         pieChart.setTouchEnabled(bTouchEnable);//设置是否可以触摸
         pieChart.setDrawCenterText(true);//绘制饼状图中间的文字
         pieChart.setDrawHoleEnabled(true);//绘制饼状图是否是空心的
         pieChart.setRotationEnabled(true);//设置饼状图是否可以旋转
         // With percent values on, the library passes each slice's share of the total to the value
         // formatter instead of the raw value.
         pieChart.setUsePercentValues(true);

        //根据图例的位置判断是否内嵌或者右侧显示
        if (iType != 0) {
            Legend l = pieChart.getLegend();
            l.setEnabled(true);
            if (iType == 1) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置图例右侧显示
            } else if (iType == 2) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//设置内嵌与饼图的右侧显示
            } else if (iType == 3) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置图例右侧显示
                pieChart.setDrawSliceText(false);
            } else if (iType == 4) {
                l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置图例底部居中显示
                pieChart.setDrawSliceText(true);
            } else if (iType == 5) {
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);//设置图例左侧居中显示
                pieChart.setDrawSliceText(false);
            }
            l.setFormSize(8f);
            // The bottom legend of iType 4 gets 8f text, and every other position gets 12f.
            l.setTextSize(iType == 4 ? 8f:12f);//设置图例标示文字大小
            l.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
            l.setXEntrySpace(7f);
            l.setYEntrySpace(5f);

            ArrayList<String> legendValue = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            // Legend labels and colors are built in list order, so label i matches color i. For
            // iType 4 only the name is shown; otherwise the label is the name plus the raw value,
            // e.g. "Cars 12".
            for (int i = 0; i < list.size(); i++) {
                if(iType == 4){
                    legendValue.add(list.get(i).getName());
                }else{
                    legendValue.add(list.get(i).getName() +" "+list.get(i).getValue());
                }
                // The type string is parsed as a color int, e.g. type "-1" gives color int -1; the
                // same parse feeds the slice colors below.
                colors.add(Integer.parseInt(list.get(i).getType()));
            }
            pieChart.getLegend().setEnabled(true);
            l.setCustom(colors, legendValue);
        } else {
            // With iType 0 the legend stays enabled and uses the entries the library builds from
            // the data set.
            pieChart.getLegend().setEnabled(true);
        }

        pieChart.setDescription("");
        pieChart.setCenterText(centerText);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Each entry uses its list index as its x index, matching position i in xValues and
        // colors; the name is also attached as the entry's data.
        for (int i = 0; i < list.size(); i++) {
            xValues.add(list.get(i).getName());
            Entry entry = new Entry(Float.parseFloat(list.get(i).getValue()), i);
            entry.setData(list.get(i).getName());
            yValues.add(entry);
            colors.add(Integer.parseInt(list.get(i).getType()));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "");//设置Pie的数据
        // iType 3 and 5 hide slice values with the none formatter. iType 4 shows the percentage
        // with at most one decimal, e.g. 33.333 becomes "33.3" and 50.0 becomes "50". Every other
        // iType uses PieChartValueFormatter.
        if (iType == 3 || iType == 5)
            pieDataSet.setValueFormatter(new PieChartValueNoneFormatter());
        else {
            if (iType == 4) {
                pieDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.#");
                        return decimalFormat.format(value);
                    }
                });
            } else
                pieDataSet.setValueFormatter(new PieChartValueFormatter());
        }

        pieDataSet.setValueTextSize(10f);
        pieDataSet.setValueTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_white));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xValues, pieDataSet);
        // Data is attached only when the list has items, so an empty list leaves the cleared chart
        // showing its no-data text.
        if (list.size() > 0)
            pieChart.setData(pieData);
        pieChart.invalidate();//更新图表，将创建的图表重绘
        pieChart.notifyDataSetChanged();//表示图表的数据发生了变化
    }

    /**
     * Follows the same flow as setPieChartShow, with these differences: hole and transparent
     * circle radius are set to 0, and the legend text is larger (10f for iType 4, 14f otherwise).
     * The legend is hidden entirely when iType is 0. An extra iType 10 places the legend at the
     * right center and formats values with PieChartValueNOFormatter. Entries here carry no name
     * data.
     */
    public static void setPieChartShowHoleRadius(PieChart pieChart, List<ICEParameterModel> list,
                                                 int iType, String centerText, boolean bTouchEnable) {
        pieChart.setNoDataText("图表没有数据");
        pieChart.clear();
        pieChart.setTouchEnabled(bTouchEnable);//设置是否可以触摸
        // A hole and transparent-circle radius of 0 leave no visible hole, although hole drawing
        // stays enabled below.
        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleRadius(0);
        pieChart.setDrawCenterText(true);//绘制饼状图中间的文字
        pieChart.setDrawHoleEnabled(true);//绘制饼状图是否是空心的
        pieChart.setRotationEnabled(true);//设置饼状图是否可以旋转
        pieChart.setUsePercentValues(true);

        //根据图例的位置判断是否内嵌或者右侧显示
        if (iType != 0) {
            Legend l = pieChart.getLegend();
            l.setEnabled(true);
            if (iType == 1) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置图例右侧显示
            } else if (iType == 2) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//设置内嵌与饼图的右侧显示
            } else if (iType == 3) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//设置图例右侧居中显示
                pieChart.setDrawSliceText(false);
            } else if (iType == 4) {
                l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置图例底部居中显示
                pieChart.setDrawSliceText(true);
            } else if (iType == 5) {
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);//设置图例左侧居中显示
                pieChart.setDrawSliceText(false);
            } else if (iType == 10) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//设置图例右侧和饼图居中显示
            }
            l.setFormSize(8f);
            l.setTextSize(iType == 4 ? 10f : 14f);//设置图例标示文字大小
            l.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
            l.setXEntrySpace(7f);
            l.setYEntrySpace(5f);

            ArrayList<String> legendValue = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (iType == 4) {
                    legendValue.add(list.get(i).getName());
                } else {
                    legendValue.add(list.get(i).getName() + " " + list.get(i).getValue());
                }
                colors.add(Integer.parseInt(list.get(i).getType()));
            }
            l.setCustom(colors, legendValue);
        } else {
            // Unlike setPieChartShow, iType 0 hides the legend here.
            pieChart.getLegend().setEnabled(false);
        }

        pieChart.setDescription("");
        pieChart.setCenterText(centerText);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            xValues.add(list.get(i).getName());
            yValues.add(new Entry(Float.parseFloat(list.get(i).getValue()), i));
            colors.add(Integer.parseInt(list.get(i).getType()));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "");//设置Pie的数据
        // The formatter choice matches setPieChartShow, plus iType 10, which gets
        // PieChartValueNOFormatter.
        if (iType == 3 || iType == 5)
            pieDataSet.setValueFormatter(new PieChartValueNoneFormatter());
        else {
            if (iType == 4) {
                pieDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.#");
                        return decimalFormat.format(value);
                    }
                });
            } else if (iType == 10) {
                pieDataSet.setValueFormatter(new PieChartValueNOFormatter());
            } else {
                pieDataSet.setValueFormatter(new PieChartValueFormatter());
            }
        }

        pieDataSet.setValueTextSize(10f);
        pieDataSet.setValueTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_white));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xValues, pieDataSet);
        if (list.size() > 0)
            pieChart.setData(pieData);
        pieChart.invalidate();//更新图表，将创建的图表重绘
        pieChart.notifyDataSetChanged();//表示图表的数据发生了变化

    }
    /**
     * 双击退出程序
     *
     * @param mContext
     */
    public static void editApp(Context mContext) {
        // A second call within 2500 ms of the call that showed the toast exits the app. For
        // example, with firstTime 10000, a call at 11200 gives 1200 and exits, while a call at
        // 13000 gives 3000, shows the toast again and resets the timer.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2500) {
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            MyApplication.exit();
        }
    }

    /**
     * Shows a focusable drop-down list of dataList under parent, dipWidth wide after dip-to-pixel
     * conversion. context must be an Activity because its window is cast and its alpha changed.
     * listener receives item clicks, and closing the popup on a pick is left to it, e.g. via
     * HidePopupWindow.
     */
    public static void showPopupWindow(final Context context, View parent, final List<String> dataList, int dipWidth, AdapterView.OnItemClickListener listener) {
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_choose_list, null);
        int width = DensityUtil.dip2px(context, dipWidth);
        // Stored in the static field so HidePopupWindow can later dismiss it, for example from the
        // item listener.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity window's alpha is changed while the popup is open; the dismiss listener
        // below sets it back to 1 through setBlackgroundLucency.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = 150.0f;
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBlackgroundLucency(context);
            }
        });

        ListView vPopChooseList = (ListView) contentView.findViewById(R.id.vPopChooseList);

        PopChooseAdapter popChooseAdapter = new PopChooseAdapter(context, dataList);

        vPopChooseList.setAdapter(popChooseAdapter);
        vPopChooseList.setOnItemClickListener(listener);

        // showAsDropDown anchors the popup's top-left corner below parent's bottom-left corner.
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Requires a prior showPopupWindow call; dismissing fires the listener that resets the window
     * alpha.
     */
    public static void HidePopupWindow() {
        popupWindow.dismiss();
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Same as setPieChartShow, except that the legend is kept disabled for every iType, although
     * its position, style and custom entries are still set.
     */
    public static void setPieChartShowParkManage(PieChart pieChart, List<ICEParameterModel> list,
                                                 int iType, String centerText, boolean bTouchEnable) {
        pieChart.setNoDataText("图表没有数据");
        pieChart.clear();
        pieChart.setTouchEnabled(bTouchEnable);//设置是否可以触摸
        pieChart.setDrawCenterText(true);//绘制饼状图中间的文字
        pieChart.setDrawHoleEnabled(true);//绘制饼状图是否是空心的
        pieChart.setRotationEnabled(true);//设置饼状图是否可以旋转
        pieChart.setUsePercentValues(true);

        //根据图例的位置判断是否内嵌或者右侧显示
        if (iType != 0) {
            Legend l = pieChart.getLegend();
            // The legend is disabled here and again after setCustom, so no legend is drawn
            // whatever iType is.
            l.setEnabled(false);
            if (iType == 1) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置图例右侧显示
            } else if (iType == 2) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//设置内嵌与饼图的右侧显示
            } else if (iType == 3) {
                l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置图例右侧显示
                pieChart.setDrawSliceText(false);
            } else if (iType == 4) {
                l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置图例底部居中显示
                pieChart.setDrawSliceText(true);
            } else if (iType == 5) {
                l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);//设置图例左侧居中显示
                pieChart.setDrawSliceText(false);
            }
            l.setFormSize(8f);
            l.setTextSize(iType == 4 ? 8f:12f);//设置图例标示文字大小
            l.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
            l.setXEntrySpace(7f);
            l.setYEntrySpace(5f);

            ArrayList<String> legendValue = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if(iType == 4){
                    legendValue.add(list.get(i).getName());
                }else{
                    legendValue.add(list.get(i).getName() +" "+list.get(i).getValue());
                }
                colors.add(Integer.parseInt(list.get(i).getType()));
            }
            pieChart.getLegend().setEnabled(false);
            l.setCustom(colors, legendValue);
        } else {
            pieChart.getLegend().setEnabled(false);
        }

        pieChart.setDescription("");
        pieChart.setCenterText(centerText);

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            xValues.add(list.get(i).getName());
            Entry entry = new Entry(Float.parseFloat(list.get(i).getValue()), i);
            entry.setData(list.get(i).getName());
            yValues.add(entry);
            colors.add(Integer.parseInt(list.get(i).getType()));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "");//设置Pie的数据
        if (iType == 3 || iType == 5)
            pieDataSet.setValueFormatter(new PieChartValueNoneFormatter());
        else {
            if (iType == 4) {
                pieDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.#");
                        return decimalFormat.format(value);
                    }
                });
            } else
                pieDataSet.setValueFormatter(new PieChartValueFormatter());
        }

        pieDataSet.setValueTextSize(10f);
        pieDataSet.setValueTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_white));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xValues, pieDataSet);
        if (list.size() > 0)
            pieChart.setData(pieData);
        pieChart.invalidate();//更新图表，将创建的图表重绘
        pieChart.notifyDataSetChanged();//表示图表的数据发生了变化
    }

    /**
     * Restores full window opacity. Like showPopupWindow, it casts context to Activity, so any
     * other context throws ClassCastException.
     */
    public static void setBlackgroundLucency(Context context) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = 1.00f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 保留两位小数
     *
     * @param digital
     * @return
     */
    public static String onDigitalFormat(float digital) {
        // Pattern "0.00" always gives two decimals and at least one integer digit, e.g. 3.456f
        // gives "3.46" and 0.5f gives "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(digital);
    }
    /**
     * 保留两位小数
     * @param digital
     * @return
     */
    public static String onDigitalFormat(double digital) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Appends the currency unit string resource, e.g. 12.5 gives "12.50" followed by that unit
        // text.
        return df.format(digital)+ MyApplication.getContext().getString(R.string.text_unit_rmb);
    }

    /**
     * 保留两位小数不拼接元
     */
    public static String onDigitalFormatWithoutUnit(double digital) {
        // Gives the same two-decimal output without the unit, e.g. 7 gives "7.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(digital);
    }

    /**
     * 网络错误处理
     */
    public static void sendErrorHander(Handler mHandler, String error) {
        // Posts what = 2 with the no-network text resource; the handler tells it apart from what =
        // 1, which sendErrorReturnHander sends.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = MyApplication.getContext().getString(R.string.text_none_net);
        mHandler.sendMessage(msg);
    }
    /**
     * 返回错误处理，空信息时使用默认错误提示
     */
    public static void sendErrorReturnHander(Handler mHandler, String error) {
        // An empty error is replaced by the default error text; a null error is not equal to ""
        // and is posted as null.
        error = "".equals(error) ? MyApplication.getContext().getString(R.string.text_none_error) : error;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    /**
     * Must run before ImageLoader is used, since the library requires init on its singleton before
     * loading.
     */
    public static void initImageLoader(Context m_Context) {

        File cacheDir = DiscCache.getCacheDirectory(m_Context);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(m_Context);
        // NORM_PRIORITY - 2, which is 3, puts loader threads below normal priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO loads the most recently requested images first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Disk cache files go to the directory from DiscCache, each named by the MD5 of its URI
        // through the generator above.
        config.diskCache(new UnlimitedDiskCache(cacheDir));

        // Turns on the library's debug logging.
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 将分钟转为xx天xx小时xx分钟
     * @param m
     * @return
     */
    @SuppressWarnings("unused")
    public static String minuteChange(int m) {
        // Splits minutes into days, hours and minutes; e.g. 1500 gives day 1, hour 1500/60 - 24 =
        // 1, minute 1500 - 60 - 1440 = 0, so "1天1小时0分钟". Zero days or hours are left out, but
        // minutes are always appended, so 45 gives "45分钟".
        String time = "";
        int day = 0, hour = 0, minute = 0, mod = 0;
        // 根据原始数据，计算小时、分钟和天数
        mod = m;
        day = mod / 1440;

        mod = m / 60;
        hour = mod - day * 24;

        minute = m - hour * 60 - day * 24 * 60;

        // 动态拼接文本内容
        if (day > 0) {
            time += day + "天";
        }

        if (hour > 0) {
            time += hour + "小时";
        }

        time += minute + "分钟";

        // 最后将文本内容返回
        return time;
    }

    /**
     * Two-button dialog in which cancelable decides whether tapping outside closes it. When
     * positiveActionListener is non-null, the positive button calls it and then dismisses the
     * dialog. The negative button only dismisses.
     */
    public static void showDialog(Context context, String title, String positiveAction, String negativeAction, boolean cancelable, final View.OnClickListener positiveActionListener) {
        final SimpleDialog mDialog = new SimpleDialog(context);
        mDialog.applyStyle(R.style.SimpleDialogLight)
                .title(title)
                .positiveAction(positiveAction)
                .negativeAction(negativeAction)
                .cancelable(cancelable) //点击外部是否消失
                .positiveActionRipple(R.style.LightRaiseColorButtonRippleStyle)
                .positiveActionTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))
                .negativeActionTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))
                .positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveActionListener != null) {
                            positiveActionListener.onClick(v);
                            mDialog.dismiss();
                        }
                    }
                }).negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        })
                .show();
    }

    /**
     * One-button notice that is not cancelable, so the positive button, which dismisses it, is how
     * it is closed.
     */
    public static void showDialog(final Activity activity, String title, String positiveAction) {
        final SimpleDialog mDialog = new SimpleDialog(activity);
        mDialog.applyStyle(R.style.SimpleDialogLight)
                .title(title)
                .positiveAction(positiveAction)
                .cancelable(false)
                .positiveActionRipple(R.style.LightRaiseColorButtonRippleStyle)
                .positiveActionTextColor(ContextCompat.getColor(activity, R.color.colorControlActivated))
                .positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                })
                .show();
    }

}
