/*
 * Builds one ViewPager page per park in mLists, showing its name, today's income, capacity,
 * occupied and idle counts, and a two-bar chart of the idle and occupied shares as percentages.
 * instantiateItem inflates a page, fills its texts from the ParkModel at that position, attaches
 * it to the container, makes a tap open ParkInfoActivity with the park's id and name, and then
 * calls initBarChart. The inflated View itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same View. Each page built
 * overwrites the shared mBarData field.
 */
package com.bradeno.park.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.bradeno.park.R;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.tool.MyLargeIntValueFamatter;
import com.bradeno.park.tool.PieChartValueNoneFormatter;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.ui.ParkInfoActivity;
import com.bradeno.park.widget.chart.GradientBarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面停车场列表数据适配器
 */
public class MainParkListAdapter extends PagerAdapter {

	/**
	 * Used to inflate pages, read chart colors from resources and start the detail activity.
	 */
	private Context context;
	/**
	 * Held by reference and read on every call, so getCount and every click see the list's current
	 * contents; a null list makes getCount throw.
	 */
	private List<ParkModel> mLists;
	/**
	 * Holds only the chart data of the page built most recently.
	 */
	private BarData mBarData;
	public MainParkListAdapter(Context context, List<ParkModel> mLists) {
		this.context = context;
		this.mLists = mLists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the inflated View as the key object.
		return view == object;
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Inflated without a parent, which is what the lint suppression is for, and attached by
		// container.addView below; the layout root's own layout_ attributes are not applied this
		// way.
		View view = View.inflate(context, R.layout.item_park, null);

		TextView vTvParkName = view.findViewById(R.id.vTvParkName);
		TextView vTvTodayIncomeShow = view.findViewById(R.id.vTvTodayIncomeShow);
		TextView vTvAllCarCount = view.findViewById(R.id.vTvAllCarCount);
		TextView vTvEmploy = view.findViewById(R.id.vTvEmploy);
		TextView vTvFree = view.findViewById(R.id.vTvFree);
		GradientBarChart mBarChart = view.findViewById(R.id.mBarChart);

		// 初始化数据
		vTvParkName.setText(mLists.get(position).getParkName());// 停车场名称
		// The stored amount is divided by 100.00 before formatting, so it is kept in hundredths;
		// for example, 12345 becomes 123.45.
		vTvTodayIncomeShow.setText("今日收入   " + SetUtil.onDigitalFormat(mLists.get(position).getTraceAmt() / 100.00));// 今日收入

		vTvAllCarCount.setText("总车位  " + mLists.get(position).getParkCapacity() + "个");// 总车位

		// The occupied count is derived rather than stored; for example, a capacity of 200 with 35
		// idle shows 165.
		vTvEmploy.setText("已停车  " + (mLists.get(position).getParkCapacity() - mLists.get(position).getParkIdle()) + "个");// 已停车
		vTvFree.setText("空闲  " + mLists.get(position).getParkIdle() + "个");// 空闲

		// PagerAdapter needs instantiateItem itself to add the page to the container before
		// returning the key.
		container.addView(view);

		// 跳转到停车场详情界面
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ParkInfoActivity.class);
				// position is captured as final, so the click reads whatever element sits at that
				// index when it is tapped, not when the page was built.
				intent.putExtra("tag_park_id", mLists.get(position).getParkId());// 停车场ID
				intent.putExtra("tag_park_name", mLists.get(position).getParkName());
				context.startActivity(intent);
			}
		});

		// 条形图数据
		List<Integer> list = new ArrayList<>();
		// Idle comes first and occupied second, and this order matches the x labels and the two
		// colors set in initBarChart.
		list.add(mLists.get(position).getParkIdle());// 空闲
		list.add(mLists.get(position).getParkCapacity() - mLists.get(position).getParkIdle());// 已停车
		List<BarEntry> barEntryList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			barEntryList.add(new BarEntry(i, list.get(i)));
		}
		// The raw counts are passed in, and initBarChart converts them into percentages of their
		// sum.
		initBarChart(list, mBarChart);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the View returned by instantiateItem for this position.
		container.removeView((View) object);
	}

	/**
	 * 设置条形图
	 *
	 * @param mBarChart 条形图对象
	 */
	private void initBarChart(List<Integer> num, GradientBarChart mBarChart) {
		// 设置y轴的数据（各项所占百分比）
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		// sumNum is a float, so the division below is floating point; with 35 idle and 165
		// occupied the sum is 200, giving 17.5 and 82.5.
		float sumNum = 0;
		for (int i = 0; i < num.size(); i++) {
			sumNum += num.get(i);
		}
		for (int i = 0; i < num.size(); i++) {
			float de = num.get(i) / sumNum * 100;
			// With the (value, xIndex) constructor paired with BarData(xValues, ...), the
			// percentage is the bar height and i places the bar under the matching x label.
			yValues.add(new BarEntry(de, i));
		}

		mBarChart.setEnabled(false);// 设置是否可以触摸
		mBarChart.setScaleXEnabled(false);// 收缩、扩张
		mBarChart.setScaleYEnabled(false);// 收缩、扩张
		mBarChart.setScaleEnabled(false);

		// 设置X轴的数据
		ArrayList<String> xValues = new ArrayList<>();
		xValues.add("空闲");
		xValues.add("已停车");

		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setAxisLineWidth(1f);
		xAxis.setAxisLineColor(Color.WHITE);

		YAxis leftAxis = mBarChart.getAxisLeft();
		leftAxis.setValueFormatter(new MyLargeIntValueFamatter());
		leftAxis.setDrawGridLines(false);
		// This leaves 30% headroom above the tallest bar, and a minimum of 0 keeps both bars
		// starting from zero.
		leftAxis.setSpaceTop(30f);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setEnabled(false);

		YAxis rightAxis = mBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		// An empty description keeps the chart's default description text from being drawn.
		mBarChart.setDescription("");
		mBarChart.setNoDataText("图表没有数据");
		mBarChart.setScaleYEnabled(false);
		// 不可以同时缩放
		mBarChart.setPinchZoom(false);

		// 每个矩形的背影阴影
		mBarChart.setDrawBarShadow(false);

		// 设置背景
		mBarChart.setDrawGridBackground(false);
		// 排除拖拽点
		mBarChart.setHighlightPerDragEnabled(false);
		// With highlighting off for both taps and drags, bars are never highlighted.
		mBarChart.setHighlightPerTapEnabled(false);
		// 无图例说明
		Legend mLegend = mBarChart.getLegend();
		mLegend.setEnabled(false);
		// 设置每个柱状的属性
		BarDataSet mBarDataSet = new BarDataSet(yValues, "");
		// 设置柱状图之间的间隔
		mBarDataSet.setBarSpacePercent(50f);
		// 设置柱状图对应颜色的集合
		int[] colors = {
				context.getResources().getColor(R.color.c2), context.getResources().getColor(R.color.c4) };
		// Colors are used in entry order, so the first (idle) bar gets c2 and the second
		// (occupied) bar gets c4.
		mBarDataSet.setColors(colors);
		PieChartValueNoneFormatter mPieChartValueNoneFormatter = new PieChartValueNoneFormatter();
		mBarDataSet.setValueFormatter(mPieChartValueNoneFormatter);
		mBarDataSet.setValueTextSize(10);
		// The two x labels line up one-to-one with the two entries in mBarDataSet.
		mBarData = new BarData(xValues, mBarDataSet);
		// The data is set last, after all axis and dataset configuration is in place.
		mBarChart.setData(mBarData);

	}

}
