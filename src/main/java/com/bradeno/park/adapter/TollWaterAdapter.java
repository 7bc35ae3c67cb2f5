/*
 * Binds RevenueDetailModel records to revenue detail rows, in one of two modes fixed at
 * construction: member revenue or ordinary parking revenue. The mode picks the row layout when a
 * view is first inflated and changes which labels and times getView writes, so one adapter
 * instance always recycles rows of a single layout. Each row shows the plate number, an amount
 * divided by 100, a park name built from the park, area and agent fields, and entry and exit times
 * reformatted from compact timestamps.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.RevenueDetailModel;
import com.bradeno.park.tool.SetUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TollWaterAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<RevenueDetailModel> mData;
    /**
     * Never changes after construction, which keeps recycled views matching the layout chosen when
     * they were inflated.
     */
    private boolean bMemberRevenue = false; // 是否月卡收入

    public TollWaterAdapter(Context context, List<RevenueDetailModel> data,
            boolean bMemberRevenue) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        this.bMemberRevenue = bMemberRevenue;
    }

    @Override
    public int getCount() {
        // data must be non-null, since its size is read directly.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            // The holder lookups below are shared by both layouts.
            if (bMemberRevenue) {
                convertView = mInflater.inflate(
                        R.layout.list_account_detail_member, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.item_account_details,
                        parent, false);
            }

            holder = new ViewHolder();
            holder.vTvCarId = (TextView) convertView.findViewById(R.id.vTvCarId);
            holder.vTvAmount = (TextView) convertView.findViewById(R.id.vTvAmount);
            holder.vTvInTime = (TextView) convertView.findViewById(R.id.vTvInTime);
            holder.vTvOutTime = (TextView) convertView.findViewById(R.id.vTvOutTime);
            holder.vTvParkDuration = (TextView) convertView
                    .findViewById(R.id.vTvParkDuration);
            holder.vTvParkName = (TextView) convertView
                    .findViewById(R.id.vTvParkName);
            holder.vTvTextInTime = (TextView) convertView
                    .findViewById(R.id.vTvTextInTime);
            holder.vTvTextParkDuration = (TextView) convertView
                    .findViewById(R.id.vTvTextParkDuration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RevenueDetailModel item = mData.get(position);

        // Member mode relabels the in-time field as the pay time and puts the order-type label
        // followed by the trace time into the duration label.
        if (bMemberRevenue) {
            holder.vTvTextInTime.setText(mContext
                    .getText(R.string.text_member_pay_time));
            holder.vTvTextParkDuration.setText(mContext
                    .getText(R.string.text_member_order_type)
                    + item.getTraceTime());
        }

        holder.vTvCarId.setText(item.getTraceCarno());

        // 分转换成元
        double amt = (double)item.getTraceParkamt() / 100;
        // A stored 1250 becomes 12.5 here before SetUtil formats it.
        holder.vTvAmount.setText(SetUtil.onDigitalFormat(amt));

        String parkName = item.getTraceParkname();
        String agengName = item.getAgentName();
        String areaName = item.getAreaName();
        // With no park name but an agent name the row reads "全部停车场"; with neither, the text is
        // cleared, so a recycled view does not keep an earlier row's name.
        if (TextUtils.isEmpty(parkName)) {
            if (!TextUtils.isEmpty(agengName)) {
                holder.vTvParkName.setText("全部停车场");
            } else {
                holder.vTvParkName.setText("");
            }
        } else {
            // An area name is appended with no separator, so park "P1" and area "B" give "P1B".
            if (!TextUtils.isEmpty(areaName)) {
                parkName += areaName;
            }

            holder.vTvParkName.setText(parkName);
        }

        // Defaults shown when parsing fails or no end time exists: an empty entry time and the
        // text 未离场.
        String strInTime = "";
        String strOutTime = "未离场";
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date inTime = inSdf.parse(item.getTraceBegin());
            SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            strInTime = outSdf.format(inTime);
            // Exit time is handled inside the try, so if the entry time fails to parse, the exit
            // keeps its default text even when an end time is present.
            if (item.getTraceEnd() != null) {
                // Member records carry an end date as yyyyMMdd and show only the date; others
                // carry a full 14-digit timestamp shown to the minute.
                if (bMemberRevenue) {
                    ICEDate iceDate = new ICEDate(item.getTraceEnd(), "yyyyMMdd");
                    strOutTime = iceDate.getDateToFormat("yyyy-MM-dd");
                } else {
                    ICEDate iceDate = new ICEDate(item.getTraceEnd(), "yyyyMMddHHmmss");
                    strOutTime = iceDate.getDateToFormat("yyyy-MM-dd HH:mm");
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.vTvInTime.setText(strInTime);
        holder.vTvOutTime.setText(strOutTime);

        // The duration is written only outside member mode, where the duration label already
        // holds the order type text.
        if (!bMemberRevenue) {
            holder.vTvParkDuration.setText(item.getTraceTime());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView vTvCarId;
        TextView vTvAmount;
        TextView vTvInTime;
        TextView vTvOutTime;
        TextView vTvParkDuration;
        TextView vTvParkName;

        TextView vTvTextInTime;
        TextView vTvTextParkDuration;
    }
}
