/*
 * Binds a caller-owned list of CarApplyModel records to rows of the list_xy_latest_msg layout.
 * getView inflates a row only when no recycled view is passed and caches its child views in a
 * ViewHolder kept as the view tag. It then picks an icon, heading and name from the record type
 * and approval status, gives the status label one of two backgrounds, and shows the creation time
 * through DateTool.friendly_time. The adapter keeps the list it is given rather than a copy, so
 * row count and contents follow that list.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.CarApplyModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.tool.DateTool;

import java.util.ArrayList;
import java.util.List;

public class XyLatestNewsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarApplyModel> mData;

	public XyLatestNewsAdapter(Context context, List<CarApplyModel> data) {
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
		// Row ids are just positions, so an id does not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as tag, and every view below is set again
		// on each call, so nothing from the previous row survives.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_xy_latest_msg, parent,
					false);
			holder = new ViewHolder();
			holder.vIv = (ImageView) convertView.findViewById(R.id.vIv);
			holder.vTvMsgType = (TextView) convertView
					.findViewById(R.id.vTvMsgType);
			holder.vTvName = (TextView) convertView.findViewById(R.id.vTvName);
			holder.vTvTime = (TextView) convertView.findViewById(R.id.vTvTime);
			holder.vTvStatus = (TextView) convertView
					.findViewById(R.id.vTvStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarApplyModel model = mData.get(position);

		// Record type 1 takes the first branch. Any other type is split by status: "01" shows the
		// applicant's name, and any other status shows the approver's name under the receipt icon.
		// Because equals is called on the status there, it must be non-null for those records.
		if (model.getRecordType() == 1) {
			holder.vIv.setImageResource(R.mipmap.visitor_apply);
			holder.vTvMsgType.setText("访客申请");
			holder.vTvName.setText(model.getRecordUsername());

			holder.vTvStatus.setText(DataDictionary.getApprovalStatus(model
					.getRecordApprovalStatus()));
		} else {
			if (model.getRecordApprovalStatus().equals("01")) {
				holder.vIv.setImageResource(R.mipmap.car_apply_icon);
				holder.vTvMsgType.setText("车辆申请");
				holder.vTvName.setText(model.getRecordUsername());
				holder.vTvStatus.setText(DataDictionary
						.getApprovalStatus(model.getRecordApprovalStatus()));
			} else {
				holder.vIv.setImageResource(R.mipmap.receipt_icon);
				holder.vTvMsgType.setText("申请回执");
				holder.vTvName
						.setText(model.getRecordApprovalUsername());
				holder.vTvStatus.setText(DataDictionary
						.getApprovalStatus(model
								.getRecordApprovalStatus()));
			}
		}

		String status = model.getRecordApprovalStatus();
		ArrayList<String> greenStatus = new ArrayList<String>();
		greenStatus.add("02");
		greenStatus.add("05");
		greenStatus.add("09");
		greenStatus.add("04");
		greenStatus.add("05");

		// The list holds no null, so a null status gets the pending background.
		if (greenStatus.contains(status)) {
			holder.vTvStatus
					.setBackgroundResource(R.mipmap.passed_bg);
		} else {
			holder.vTvStatus
					.setBackgroundResource(R.mipmap.pending_audit_bg);
		}

		// The creation time string must match the compact pattern yyyyMMddHHmmss, with no
		// separators.
		ICEDate icd = new ICEDate(model.getRecordCtimeView(),
				"yyyyMMddHHmmss");
		long noticeTimeStamp = icd.getTimestamp();
		String friendlyTime = DateTool.friendly_time(noticeTimeStamp);
		holder.vTvTime.setText(friendlyTime);

		return convertView;
	}

	private static class ViewHolder {
		TextView vTvMsgType, vTvTime, vTvName, vTvStatus;
		ImageView vIv;
	}

}
