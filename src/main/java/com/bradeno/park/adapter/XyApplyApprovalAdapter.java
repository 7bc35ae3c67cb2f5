/*
 * Lists CarApplyModel records as rows of the list_xy_apply_approval layout. Each row shows the
 * plate number and four labeled fields (applicant, reason, start time and return time), each built
 * by prefixing a fixed Chinese label to the record's value. Child views are found once per
 * inflated row and reused through a ViewHolder stored as the view's tag.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.CarApplyModel;

import java.util.List;

public class XyApplyApprovalAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarApplyModel> mData;

    public XyApplyApprovalAdapter(Context context, List<CarApplyModel> data) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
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

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_xy_apply_approval,
                    parent, false);
            holder = new ViewHolder();
            holder.vTvCarId = (TextView) convertView.findViewById(R.id.vTvCarId);
            holder.vTvApplicant = (TextView) convertView
                    .findViewById(R.id.vTvApplicant);
            holder.vTvDriver = (TextView) convertView.findViewById(R.id.vTvDriver);
            holder.vTvBeginTime = (TextView) convertView
                    .findViewById(R.id.vTvBeginTime);
            holder.vTvEndTime = (TextView) convertView
                    .findViewById(R.id.vTvEndTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call, so a recycled row never keeps an earlier record's
        // text.
        CarApplyModel item = mData.get(position);

        holder.vTvCarId.setText(item.getRecordCarno());
        // Values are joined to their labels by string concatenation, so a null value shows as the
        // text null after the label.
        holder.vTvApplicant.setText("申请人：" + item.getRecordUsername());
        // vTvDriver holds the record's reason, prefixed 事由, not a driver field.
        holder.vTvDriver.setText("事由：" + item.getRecordReason());
        holder.vTvBeginTime.setText("用车：" + item.getRecordStarttime());
        holder.vTvEndTime.setText("还车：" + item.getRecordEndtime());

        return convertView;
    }

    private static class ViewHolder {
        TextView vTvCarId; // 车牌号
        TextView vTvApplicant; // 姓名
        TextView vTvDriver; // 事由
        TextView vTvBeginTime; // 用车
        TextView vTvEndTime; // 还车
    }
}
