/*
 * Binds CarApplyModel records to rows of the list_visit_approval layout and forwards taps on each
 * row's action view to an ApprovalCallback supplied by the caller. Rows are reused through a
 * ViewHolder tag. Each bind sets the car number, applicant, interviewee and an entry or exit
 * label, and installs a new click listener.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.CarApplyModel;

import java.util.List;

public class XyVisitApprovalAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CarApplyModel> mData;
	private ApprovalCallback callback;

	public XyVisitApprovalAdapter(Context context, List<CarApplyModel> data,
			ApprovalCallback callback) {
		this.mContext = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(mContext);
		this.callback = callback;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_visit_approval,
					parent, false);

			holder = new ViewHolder();
			holder.vTvCarId = (TextView) convertView
					.findViewById(R.id.vTvCarId);
			holder.vTvApplicant = (TextView) convertView
					.findViewById(R.id.vTvApplicant);
			holder.vTvInterviewer = (TextView) convertView
					.findViewById(R.id.vTvInterviewee);
			holder.vTvType = (TextView) convertView.findViewById(R.id.vTvType);
			holder.vTvApplyAction = (TextView) convertView
					.findViewById(R.id.vTvApplyAction);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CarApplyModel model = mData.get(position);
		holder.vTvCarId.setText(model.getRecordCarno());
		holder.vTvApplicant.setText("申请人：" + model.getRecordUsername());
		holder.vTvInterviewer.setText("访问对象：" + model.getRecordInterviewee());
		
		String inOutType = "";
		int inOutTextColor = 0;
		// Only status "04" shows the exit label 出场 in orange. Every other status, null included,
		// shows the entry label 进场 in green, since equals is called on the literal.
		if("04".equals(model.getRecordApprovalStatus())){
			inOutType = "出场";
			inOutTextColor = Color.parseColor("#FF985A");
		}else{
			inOutType = "进场";
			inOutTextColor = Color.parseColor("#30D174");
		}
		holder.vTvType.setText(inOutType);
		holder.vTvType.setTextColor(inOutTextColor);
		
		// The listener is replaced on every bind, so a recycled action view reports the model and
		// position of the row it now shows, not the row it was first built for.
		holder.vTvApplyAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null callback a tap does nothing.
				if (callback != null) {
					callback.response(model, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Receives the tapped row's model and its position in the list.
	 */
	public interface ApprovalCallback {
		void response(CarApplyModel model, int position);
	}

	private static class ViewHolder {
		TextView vTvCarId, vTvApplicant, vTvInterviewer, vTvType,
				vTvApplyAction;
	}

}
