/*
 * Binds a list of ParkModel rows to a list row layout, one row per park, showing its name, today's
 * amount, an abnormal count badge and an occupancy pie chart. getView inflates a row only when
 * none is recycled, caches its child views in a ViewHolder stored as the view tag, and then
 * rebinds every field from the element at the given position. Formatting of amounts and drawing of
 * the chart are handed to SetUtil.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.R;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.tool.SetUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkAdapter extends BaseAdapter {

    private Context mContext;

    private List<ParkModel> list;

    public ParkAdapter(Context mContext, List<ParkModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing; getItem
        // and getView still index the list directly.
        return list != null ? list.size() : 0;
    }

    public ParkModel getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the findViewById lookups happen only when no recycled view is passed in;
        // otherwise the holder cached in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_park, null);
            viewHolder = new ViewHolder();
            viewHolder.vTvParkName = (TextView) view.findViewById(R.id.vTvParkName);
            viewHolder.vTvTodayIncome = (TextView) view.findViewById(R.id.vTvTodayIncome);
            viewHolder.vTvAbnormal = (TextView) view.findViewById(R.id.vTvAbnormal);
            viewHolder.vPCOccupancy = (PieChart) view.findViewById(R.id.vPCOccupancy);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.vTvParkName.setText(list.get(position).getParkName());
        // The stored amount is divided by 100.00 before formatting, so a value of 12345 reaches
        // onDigitalFormat as 123.45.
        viewHolder.vTvTodayIncome.setText(SetUtil.onDigitalFormat(list.get(position).getTraceAmt() / 100.00));

        // Both branches set visibility because a recycled row may still show the badge from an
        // earlier park that had abnormal entries.
        if (list.get(position).getAbnormalNumber() > 0) {
            viewHolder.vTvAbnormal.setVisibility(View.VISIBLE);
            viewHolder.vTvAbnormal.setText(list.get(position).getAbnormalNumber() + "");
        } else {
            viewHolder.vTvAbnormal.setVisibility(View.GONE);
        }

        List<ICEParameterModel> lstItmes = new ArrayList<>();
        // The occupied count is capacity minus idle, e.g. capacity 50 and idle 12 give 38; counts
        // and colors are passed as strings, the color int in its decimal form.
        ICEParameterModel itmeOne = new ICEParameterModel("占用", (list.get(position).getParkCapacity() - list.get(position).getParkIdle()) + "", "" + ContextCompat.getColor(mContext, R.color.app_main_green));
        ICEParameterModel itmeTwo = new ICEParameterModel("空闲", list.get(position).getParkIdle() + "", "" + ContextCompat.getColor(mContext, R.color.app_main_blue));
        lstItmes.add(itmeOne);
        lstItmes.add(itmeTwo);

        SetUtil.setPieChartShow(viewHolder.vPCOccupancy, lstItmes, 5, "占用率", false);

        return view;
    }

    private static class ViewHolder {
        TextView vTvParkName;
        TextView vTvTodayIncome;
        TextView vTvAbnormal;
        PieChart vPCOccupancy;
    }

}
