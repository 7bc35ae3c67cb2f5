/*
 * Shows a list of parks. Each row carries the park's name, income, idle spaces and total capacity.
 * An entry whose parkId is the empty string gets a different row form: the counts block is hidden,
 * the income block is removed, and vLlAllPark is shown. getView inflates list_select_park only for
 * new row views, caches its views in a ViewHolder tag, and rebinds all of them on every call.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.tool.SetUtil;

import java.util.List;

/**
 * 停车场列表适配器
 */
public class SelectAreaAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and may be null; getCount treats null as empty.
     */
    private List<ParkModel> list;

    public SelectAreaAdapter(Context context, List<ParkModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not asked for any position.
        return null != list ? list.size() : 0;
    }

    @Override
    public ParkModel getItem(int position) {
        // Assumes a non-null list and an in-range position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root means the layout root's own layout parameters are not
            // applied from the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_select_park,
                    null);
            holder = new ViewHolder();
            holder.vLlParkingNumber = (LinearLayout) convertView.findViewById(R.id.vLlParkingNumber);
            holder.vLlIncome = (LinearLayout) convertView.findViewById(R.id.vLlIncome);
            holder.vLlAllPark = (LinearLayout) convertView.findViewById(R.id.vLlAllPark);

            holder.vTvParkName = (TextView) convertView.findViewById(R.id.vTvParkName);
            holder.vTvTodayIncome = (TextView) convertView.findViewById(R.id.vTvTodayIncome);
            holder.vTvParkingIdle = (TextView) convertView.findViewById(R.id.vTvParkingIdle);
            holder.vTvParkingSum = (TextView) convertView.findViewById(R.id.vTvParkingSum);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty parkId selects the special row form. INVISIBLE keeps the counts' space in the
        // layout while GONE removes the income block. Both branches set all three views because a
        // recycled row may still carry the other form's visibility.
        if ("".equals(list.get(position).getParkId())) {
            holder.vLlParkingNumber.setVisibility(View.INVISIBLE);
            holder.vLlIncome.setVisibility(View.GONE);
            holder.vLlAllPark.setVisibility(View.VISIBLE);
        }else {
            holder.vLlParkingNumber.setVisibility(View.VISIBLE);
            holder.vLlIncome.setVisibility(View.VISIBLE);
            holder.vLlAllPark.setVisibility(View.GONE);
        }

        holder.vTvParkName.setText(list.get(position).getParkName());
        // Divides by 100.0 before formatting, so 30000 is shown as the format of 300.0.
        holder.vTvTodayIncome.setText(SetUtil.onDigitalFormat(list.get(position).getTraceAmt()/100.0));
        // Appending an empty string turns the count into its text form before it is set.
        holder.vTvParkingIdle.setText(list.get(position).getParkIdle() + "");
        holder.vTvParkingSum.setText(list.get(position).getParkCapacity() + "");

        return convertView;
    }

    /**
     * Caches the row's layouts and text views so each recycled row skips findViewById.
     */
    private static class ViewHolder {
        LinearLayout vLlParkingNumber;
        LinearLayout vLlIncome;
        LinearLayout vLlAllPark;

        TextView vTvParkName;
        TextView vTvTodayIncome;
        TextView vTvParkingIdle;
        TextView vTvParkingSum;
    }
}
