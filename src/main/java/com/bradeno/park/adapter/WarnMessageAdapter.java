/*
 * Shows warning message records, each a WarnMessageModel.DataBeanX.DataBean, as rows of the
 * item_data_message layout with the message text and its reformatted creation time. Views are
 * inflated once, and their two text fields are cached in a ViewHolder kept in the view's tag.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.WarnMessageModel;
import com.bradeno.park.util.TimeUtil;

import java.util.List;

public class WarnMessageAdapter extends BaseAdapter {
    private Context mContext;

    private List<WarnMessageModel.DataBeanX.DataBean> list;

    /**
     * Keeps the caller's list reference, so changes to that list appear once the adapter is told
     * its data changed.
     */
    public WarnMessageAdapter(Context context, List<WarnMessageModel.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null, as its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            // Only a fresh inflation looks up the child views; recycled views get them back from
            // the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_data_message, null);
            holder = new ViewHolder();
            holder.vTvMessage = view.findViewById(R.id.vTvMessage);
            holder.vTvTime = view.findViewById(R.id.vTvTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WarnMessageModel.DataBeanX.DataBean bean = list.get(position);
        if (bean != null) {
            // Creation time is reformatted, e.g. "2024-01-02 08:30:00.0" to "2024/01/02 08:30:00".
            // Empty fields are cleared so a recycled view does not show an earlier row's text.
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                holder.vTvTime.setText(TimeUtil.getScheduleTime(bean.getCreateTime(),
                        "yyyy-MM-dd HH:mm:ss.S", "yyyy/MM/dd HH:mm:ss"));
            } else {
                holder.vTvTime.setText("");
            }

            if (!TextUtils.isEmpty(bean.getSmsContent())) {
                holder.vTvMessage.setText(bean.getSmsContent());
            } else {
                holder.vTvMessage.setText("");
            }
        }
        return view;
    }

    private static class ViewHolder {
        //消息
        TextView vTvMessage;

        //时间
        TextView vTvTime;
    }
}
