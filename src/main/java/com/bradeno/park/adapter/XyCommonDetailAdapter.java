/*
 * Displays a LinkedHashMap of name/value strings as two-column rows, keeping the map's insertion
 * order. The entries are copied into an array in the constructor, and getView colors the value
 * text by matching fixed Chinese names and values, falling back to the text_gray resource.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class XyCommonDetailAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    @SuppressWarnings("unchecked")
    private Map.Entry<String, String>[] mData;

    public XyCommonDetailAdapter(Context context, LinkedHashMap<String, String> data) {
        super();
        mContext = context;

        // The array is sized to the map at construction, so toArray fills it in insertion order;
        // entries put into the map afterwards are not shown.
        mData = new Map.Entry[data.size()];
        data.entrySet().toArray(mData);

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Map.Entry itself, so callers read both the name and the value from it.
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_common_detail, parent, false);

            holder = new ViewHolder();
            holder.vTvName = (TextView) convertView.findViewById(R.id.vTvName);
            holder.vTvValue = (TextView)convertView.findViewById(R.id.vTvValue);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = mData[position].getKey();
        String value = mData[position].getValue();
        holder.vTvName.setText(name);
        holder.vTvValue.setText(value);

        // The color starts from the default on every call, so a recycled row does not keep an
        // earlier highlight.
        int color = ContextCompat.getColor(mContext, R.color.text_gray);
        // Only the 类型 row with 进场 or 出场 and the 状态 row with 待审批 or 允许进场 get a highlight color; any
        // other pair keeps text_gray.
        if (name.equals("类型")) {
            if ("进场".equals(value)) {
                color = Color.parseColor("#30D174");
            } else if ("出场".equals(value)) {
                color = Color.parseColor("#FF985A");
            }
        }

        if (name.equals("状态")) {
            if ("待审批".equals(value) || "允许进场".equals(value)) {
                color = Color.parseColor("#FF985A");
            }
        }

        holder.vTvValue.setTextColor(color);
        return convertView;
    }

    private static class ViewHolder {
        TextView vTvName; // 名称
        TextView vTvValue; // 值
    }
}
