/*
 * ListView adapter for data-exception messages that always reports zero rows. The ListView
 * therefore never asks getView for a row, although getView would inflate item_data_message for
 * one.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradeno.park.R;

/**
 * 数据异常消息列表适配器；界面还没有这类消息的数据来源，列表为空
 */
public class DataMessageAdapter extends BaseAdapter {
    private Context mContext;

    public DataMessageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A fixed zero is what keeps the list empty, whatever else the adapter holds.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // The position itself is returned as the item, and also as the id below.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_data_message, null);
        }
        return view;
    }
}
