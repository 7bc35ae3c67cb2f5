/*
 * Binds CarApplyModel records to rows of the list_visit_his layout. Each row shows the car number,
 * the applicant, a status text from DataDictionary, a status image and an entry or exit label.
 * getView reuses rows through a ViewHolder tag. A switch maps the approval status code to an image
 * and a text color, and a separate check then maps it to the entry/exit label.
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

public class XyVisitHisAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarApplyModel> mData;

	public XyVisitHisAdapter(Context context, List<CarApplyModel> data) {
		this.mContext = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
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
			convertView = mInflater.inflate(R.layout.list_visit_his, parent,
					false);
			holder = new ViewHolder();
			holder.vTvCarId = (TextView) convertView.findViewById(R.id.vTvCarId);
			holder.vTvApplicant = (TextView) convertView.findViewById(R.id.vTvApplicant);
			holder.vTvInOutType = (TextView) convertView.findViewById(R.id.vTvInOutType);
			holder.vTvStatus = (TextView) convertView.findViewById(R.id.vTvStatus);
			holder.vIvStatus = (ImageView) convertView.findViewById(R.id.vIvStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CarApplyModel model = mData.get(position);
		holder.vTvCarId.setText(model.getRecordCarno());
		holder.vTvApplicant.setText("申请人："+ model.getRecordUsername());

		String status = DataDictionary.getApprovalStatus(model.getRecordApprovalStatus());
		holder.vTvStatus.setText(status);

		// The green color is set before the switch because a recycled row keeps the previous row's
		// color. Codes with no case, such as "04", fall to default and keep this color.
		holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
		// The image likewise starts as the not-audited icon. A status of "04" therefore ends with
		// that icon, green text and the exit label.
		int statusImageResId = R.mipmap.approval_status_not_audited;
		// A switch on a String calls hashCode on it, so a null status throws NullPointerException
		// here.
		switch (model.getRecordApprovalStatus()) {
			case "01":
				statusImageResId = R.mipmap.approval_status_not_audited;
				holder.vTvStatus.setTextColor(Color.parseColor("#FF985A"));
				break;
			case "02":
				statusImageResId = R.mipmap.approval_status_agree;
				holder.vTvStatus.setTextColor( Color.parseColor("#79DC74"));
				break;
			case "03":
				statusImageResId = R.mipmap.approval_status_disagree;
				holder.vTvStatus.setTextColor(Color.parseColor("#FF8C8C"));
				break;
			case "05":
				statusImageResId = R.mipmap.approval_status_agree;
				holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
				break;
			// "07" is the only code whose color comes from a color resource, resolved through the
			// Context kept by the adapter.
			case "07":
				statusImageResId = R.mipmap.overdue;
				holder.vTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
				break;
			case "08":
				statusImageResId = R.mipmap.approval_status_disagree;
				holder.vTvStatus.setTextColor(Color.parseColor("#FF8C8C"));
				break;
			case "09":
				statusImageResId = R.mipmap.approval_status_agree;
				holder.vTvStatus.setTextColor(Color.parseColor("#79DC74"));
				break;
			default:
				break;
		}
		holder.vIvStatus.setImageResource(statusImageResId);
		
		String inOutType = "";
		int inOutTextColor = 0;
		// As in the approval list, only "04" gives the exit label. Because equals is called on the
		// literal, a null status never reaches this line; it has already thrown at the switch.
		if("04".equals(model.getRecordApprovalStatus())){
			inOutType = "出场";
			inOutTextColor = Color.parseColor("#FF985A");
		}else{
			inOutType = "进场";
			inOutTextColor = Color.parseColor("#30D174");
		}
		holder.vTvInOutType.setText(inOutType);
		holder.vTvInOutType.setTextColor(inOutTextColor);
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView vTvCarId,vTvApplicant,vTvInOutType,vTvStatus;
		ImageView vIvStatus;
	}

}
