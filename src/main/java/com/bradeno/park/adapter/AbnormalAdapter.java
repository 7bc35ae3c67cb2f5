/*
 * ListView adapter that shows abnormal parking records, one row per AbnormalModel, reusing row
 * views through a ViewHolder stored as the view's tag. Each bind sets the plate number with a blue
 * or yellow plate background and maps the abnormal code through DataDictionary. It reformats the
 * entry and exit timestamps from yyyyMMddHHmmss to yyyy-MM-dd HH:mm and passes the parking time
 * through SetUtil.minuteChange for display.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.AbnormalModel;
import com.bradeno.park.tool.DataDictionary;
import com.bradeno.park.tool.SetUtil;

import java.util.List;

public class AbnormalAdapter extends BaseAdapter {

	private Context mContext;
	private List<AbnormalModel> list;

	private static class ViewHolder {
		TextView vTvCarno;
		TextView vTvAbnormal;
		TextView vTvStartDate;
		TextView vTvEndDate;
		TextView vTvParkTime;
	}

	public AbnormalAdapter(Context mContext, List<AbnormalModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public AbnormalModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_abnormal, null);
			holder = new ViewHolder();
			holder.vTvCarno = (TextView) convertView.findViewById(R.id.vTvCarno);
			holder.vTvAbnormal = (TextView) convertView.findViewById(R.id.vTvAbnormal);
			holder.vTvStartDate = (TextView) convertView.findViewById(R.id.vTvStartDate);
			holder.vTvEndDate = (TextView) convertView.findViewById(R.id.vTvEndDate);
			holder.vTvParkTime = (TextView) convertView.findViewById(R.id.vTvParkTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.vTvCarno.setText(list.get(position).getTraceCarno());
		// Only the blue and yellow color values change the background; any other value leaves it
		// as it is.
		if("蓝".equals(list.get(position).getCarNoColor())){
			holder.vTvCarno.setBackgroundResource(R.mipmap.icon_license_plate_blue);
		}else if("黄".equals(list.get(position).getCarNoColor())){
			holder.vTvCarno.setBackgroundResource(R.mipmap.icon_license_plate_yellow);
		}

		holder.vTvAbnormal.setText(DataDictionary.getAbnormalType((list.get(position).getAbnormal())));
		ICEDate startDate = new ICEDate(list.get(position).getTraceParkbegin(),"yyyyMMddHHmmss");
		// The end time is parsed even when it is the sentinel checked below; it is only displayed
		// otherwise.
		ICEDate endDate = new ICEDate(list.get(position).getTraceParkEnd(),"yyyyMMddHHmmss");
		holder.vTvStartDate.setText(startDate.getDateToFormat("yyyy-MM-dd HH:mm"));
		// An end time of 99991231000000 marks a vehicle still parked, shown as 未离场 instead of a
		// formatted time.
		if(!"99991231000000".equals(list.get(position).getTraceParkEnd())){
			holder.vTvEndDate.setText(endDate.getDateToFormat("yyyy-MM-dd HH:mm"));
		}else{
			holder.vTvEndDate.setText("未离场");
		}

		holder.vTvParkTime.setText(SetUtil.minuteChange(list.get(position).getTraceParktime()));
		return convertView;
	}

}
