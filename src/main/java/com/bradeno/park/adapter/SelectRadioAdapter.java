/*
 * Shows each ICEParameterModel's name in one cell of a single-choice grid. Which cell is selected
 * is not tracked here.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.model.ICEParameterModel;
import com.bradeno.park.R;

import java.util.List;

/**
 * 单选条件网格适配器：每格显示一个条件的名称
 */
public class SelectRadioAdapter extends BaseAdapter {
    private Context mContext;
    private List<ICEParameterModel> list;

    public SelectRadioAdapter(Context context, List<ICEParameterModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read with no check.
        return list.size();
    }

    @Override
    public ICEParameterModel getItem(int position) {
        // Hands back the whole parameter model, so the caller can take more than the name from it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false uses the grid's layout params without adding the
            // view. The root of item_select_radio has to be a TextView for the cast below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_radio, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
