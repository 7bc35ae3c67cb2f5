/*
 * Shows each ParkModel's park name as one text row in a popup list. The caller's list is kept by
 * reference, so its changes appear after notifyDataSetChanged.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.ParkModel;

import java.util.List;

/**
 * 停车场名称弹窗列表适配器：每行显示停车场名称
 */
public class ParkNameAdapter extends BaseAdapter {
    private Context mContext;
    private List<ParkModel> list;

    public ParkNameAdapter(Context context, List<ParkModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getItem and getView from being called on it.
        return null != list ? list.size() : 0;
    }

    @Override
    public ParkModel getItem(int position) {
        // Returns the model itself, so a click handler can read the chosen park from the adapter.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated only when there is none to recycle. Either way the root must be a
        // TextView for the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getParkName());
        return convertView;
    }
}
