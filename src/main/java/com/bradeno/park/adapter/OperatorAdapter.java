/*
 * Shows each AgentListModel's agent company as one text row, for spinners and popup lists alike.
 * The list is kept by reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.AgentListModel;

import java.util.List;

/**
 * 运营商列表适配器（下拉框和弹窗列表共用）：每行显示运营商公司名
 */
public class OperatorAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, not a copy.
     */
    private List<AgentListModel> list;

    public OperatorAdapter(Context context, List<AgentListModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView index the list without this check, so
        // they are only called while the count is above zero.
        return null != list ? list.size() : 0;
    }

    @Override
    public AgentListModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. The cast below requires the root of item_simple_text
        // to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getAgentCompany());
        return convertView;
    }
}
