/*
 * Shows plain strings, one per text row, for a drop-down popup. The list is the caller's and is
 * used without a copy.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;

import java.util.List;

/**
 * 下拉选择弹窗的文字列表适配器
 */
public class PopChooseAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public PopChooseAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is not checked for null here, so it must be non-null before the adapter is
        // attached.
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the chosen string itself, which a click handler can use directly.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_simple_text must be a TextView, because the string is set on the
            // recycled or new view by a cast.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
