/*
 * Shows a list of sentry boxes, each row with its name, its aisle name in parentheses, an income
 * block, and an exception badge. getView inflates list_sentry_box only for new row views, caches
 * its views in a ViewHolder tag, and rebinds every field on each call. The income block appears
 * only for records whose type is "1". The badge appears only for records with a positive exception
 * count.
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
import com.bradeno.park.model.SentryBoxModel;
import com.bradeno.park.tool.SetUtil;

import java.util.List;

/**
 * 岗亭列表适配器
 */
public class SentryBoxAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and may be null; getCount then returns zero.
     */
    private List<SentryBoxModel> list;

    public SentryBoxAdapter(Context context, List<SentryBoxModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView never indexes into it.
        return null != list ? list.size() : 0;
    }

    @Override
    public SentryBoxModel getItem(int position) {
        // Needs a non-null list and a valid position.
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
            // Inflated without a parent root, so the layout root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_sentry_box,
                    null);
            holder = new ViewHolder();
            holder.vTvName = (TextView) convertView.findViewById(R.id.vTvName);
            holder.vTvAisleName = (TextView) convertView.findViewById(R.id.vTvAisleName);
            holder.vLlIncome = (LinearLayout) convertView.findViewById(R.id.vLlIncome);
            holder.vTvIncome = (TextView) convertView.findViewById(R.id.vTvIncome);
            holder.vTvAbnormal = (TextView) convertView.findViewById(R.id.vTvAbnormal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.vTvName.setText(list.get(position).getName());
        // The aisle name is wrapped in parentheses; a null name would show as "(null)" through
        // string concatenation.
        holder.vTvAisleName.setText("(" + list.get(position).getAisleName() + ")");
        // Calling equals on the constant avoids a null type, which falls to the else branch. Only
        // the exact text "1" shows income.
        if ("1".equals(list.get(position).getType())) {
            holder.vLlIncome.setVisibility(View.VISIBLE);
            // The account total is divided by 100.0 before formatting, so 1200 is shown as the
            // format of 12.0.
            holder.vTvIncome.setText(SetUtil.onDigitalFormat(list.get(position).getTotalAccount()/100.0));
        } else {
            // Explicitly hidden because a recycled row may have shown income for an earlier type
            // "1" record.
            holder.vLlIncome.setVisibility(View.GONE);
        }
        // The exception count shows only when there is one.
        if (list.get(position).getExceptionNum() > 0) {
            holder.vTvAbnormal.setVisibility(View.VISIBLE);
            // Appending an empty string turns the count into its text form.
            holder.vTvAbnormal.setText(list.get(position).getExceptionNum()+"");
        } else {
            // Zero or negative counts hide the badge, which also clears any badge left on a
            // recycled row.
            holder.vTvAbnormal.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's views so that rebinding a recycled row skips the view lookups.
     */
    private static class ViewHolder {
        TextView vTvName;
        TextView vTvAisleName;
        LinearLayout vLlIncome;
        TextView vTvIncome;
        TextView vTvAbnormal;
    }
}
