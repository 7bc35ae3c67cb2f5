/*
 * Lists CarApplyModel records as history rows of the list_apply_his layout, each with the plate
 * number, a labeled applicant, reason, start time and return time, plus an approval status. The
 * status code drives two things: DataDictionary.getApprovalStatus turns it into display text, and
 * a switch over the same code picks the status icon and text color. Child views are found once per
 * inflated row and cached in a ViewHolder kept in the view's tag.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.tool.DataDictionary;

import java.util.List;

public class XyApplyHisAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarApplyModel> mData;

    public XyApplyHisAdapter(Context context, List<CarApplyModel> data) {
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
            convertView = mInflater.inflate(R.layout.list_apply_his, parent,
                    false);
            holder = new ViewHolder();
            holder.vTvCarId = (TextView) convertView.findViewById(R.id.vTvCarId);
            holder.vTvApplicant = (TextView) convertView
                    .findViewById(R.id.vTvApplicant);
            holder.vTvReason = (TextView) convertView.findViewById(R.id.vTvReason);
            holder.vTvBeginTime = (TextView) convertView
                    .findViewById(R.id.vTvBeginTime);
            holder.vTvEndTime = (TextView) convertView
                    .findViewById(R.id.vTvEndTime);
            holder.vTvStatus = (TextView) convertView.findViewById(R.id.vTvStatus);
            holder.vIvStatus = (ImageView) convertView.findViewById(R.id.vIvStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarApplyModel item = mData.get(position);
        holder.vTvCarId.setText(item.getRecordCarno());
        holder.vTvApplicant.setText("申请人：" + item.getRecordUsername());
        holder.vTvReason.setText("申请事由：" + item.getRecordReason());
        holder.vTvBeginTime.setText("用车：" + item.getRecordStarttime());
        holder.vTvEndTime.setText("还车：" + item.getRecordEndtime());

        // The text comes from DataDictionary, while the icon and color come from the switch below,
        // so a new status code needs handling in both places.
        String status = DataDictionary.getApprovalStatus(item
                .getRecordApprovalStatus());
        holder.vTvStatus.setText(status);
        // Color and icon are reset before the switch on every call, so a recycled row never keeps
        // the last record's status look; any code not listed keeps these defaults, the not-audited
        // icon and the same color as 02.
        holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
        int iconId = R.mipmap.approval_status_not_audited;
        switch (item.getRecordApprovalStatus()) {
            case "01":
                iconId = R.mipmap.approval_status_not_audited;
                holder.vTvStatus.setTextColor(Color.parseColor("#FF985A"));
                break;
            case "02":
                iconId = R.mipmap.approval_status_agree;
                holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
                break;
            case "03":
                iconId = R.mipmap.approval_status_disagree;
                holder.vTvStatus.setTextColor(Color.parseColor("#FF8C8C"));
                break;
            // 07 is the only code that uses a color resource and the overdue icon.
            case "07":
                iconId = R.mipmap.overdue;
                holder.vTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                break;
            // 08 matches 03, and 09 and 05 match 02, in both icon and color.
            case "08":
                iconId = R.mipmap.approval_status_disagree;
                holder.vTvStatus.setTextColor(Color.parseColor("#FF8C8C"));
                break;
            case "09":
                iconId = R.mipmap.approval_status_agree;
                holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
                break;
            case "05":
                iconId = R.mipmap.approval_status_agree;
                holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
                break;
            default:
                break;

        }
        // The icon is set on every call, including the default case, so no earlier row's icon
        // survives recycling.
        holder.vIvStatus.setImageResource(iconId);
        return convertView;
    }

    private static class ViewHolder {
        TextView vTvCarId; // 车牌号
        TextView vTvApplicant; // 姓名
        TextView vTvReason; // 申请事由
        TextView vTvBeginTime; // 用车
        TextView vTvEndTime; // 还车
        TextView vTvStatus; // 审批状态
        ImageView vIvStatus; // 审批状态icon
    }
}
