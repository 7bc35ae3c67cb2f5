/*
 * Binds a list of TollModel records to rows of the list_toll layout for an Android list. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, and on
 * each call fills those views from the record at that position. Raw fields are normalized for
 * display: missing park names and times become "--", compact timestamps are reformatted, and the
 * account total is divided by 100 before formatting. The constructor's isWorking flag applies to
 * every row and decides whether the off-work time block is shown, while each record's own working
 * flag toggles a per-row indicator.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.TollModel;
import com.bradeno.park.tool.SetUtil;

import java.util.List;

public class TollAdapter extends BaseAdapter{

	// 数据源
	private List<TollModel> list;

	private Context mContext;

	/**
	 * Adapter-wide mode set once in the constructor; when true, every row hides the off-work time
	 * block regardless of the record.
	 */
	private boolean isWorking = true;

	public TollAdapter(Context mContext, List<TollModel> list, boolean isWorking) {
		super();

		this.mContext = mContext;

		this.list = list;
		
		this.isWorking = isWorking;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public TollModel getItem(int position) {
		// No bounds or null check here; position must lie between 0 and getCount() - 1.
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
			// The holder lookups below run only on this first inflation; recycled views get the
			// same holder back from the tag.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_toll, null);
			holder = new ViewHolder();
			
			holder.vLlWorking = (LinearLayout) convertView.findViewById(R.id.vLlWorking);
			holder.vTvAbnormal = (TextView) convertView.findViewById(R.id.vTvAbnormal);
			holder.vTvTollId = (TextView) convertView.findViewById(R.id.vTvTollId);
			holder.vTvTollName = (TextView) convertView.findViewById(R.id.vTvTollName);
			holder.vTvTollParkName = (TextView) convertView.findViewById(R.id.vTvTollParkName);
			holder.vTvTollIncome = (TextView) convertView.findViewById(R.id.vTvTollIncome);
			holder.vTvTollWorkOnTime = (TextView) convertView.findViewById(R.id.vTvTollWorkOnTime);
			holder.vLlWorkOffTime = (LinearLayout) convertView.findViewById(R.id.vLlWorkOffTime);
			holder.vTvTollWorkOffTime = (TextView) convertView.findViewById(R.id.vTvTollWorkOffTime);
			holder.vTvIsWorking = (TextView) convertView.findViewById(R.id.vTvIsWorking);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.vTvTollId.setText(list.get(position).getId());
		
		holder.vTvTollName.setText(list.get(position).getName());
		
		// Both an empty park name and the literal text "null" show "--".
		if (!TextUtils.isEmpty(list.get(position).getParkName())) {
			if (list.get(position).getParkName().equals("null")) {
				holder.vTvTollParkName.setText("--");
			} else {
				holder.vTvTollParkName.setText(list.get(position).getParkName());
			}
		} else {
			holder.vTvTollParkName.setText("--");
		}
		
		String timeStartWork = list.get(position).getStartWork();
		// Start time arrives as 14 digits in yyyyMMddHHmmss and is shown as yyyy-MM-dd HH:mm:ss;
		// empty or "null" values show "--". The off-work time below follows the same rule.
		if (!TextUtils.isEmpty(timeStartWork) && !"null".equals(timeStartWork)) {
			ICEDate iceDate = new ICEDate(timeStartWork, "yyyyMMddHHmmss");
			timeStartWork = iceDate.getDateToFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			timeStartWork = "--";
		}
		String timeGetOffWork = list.get(position).getGetOffWork();
		if (!TextUtils.isEmpty(timeGetOffWork) && !"null".equals(timeGetOffWork)) {
			ICEDate iceDate = new ICEDate(timeGetOffWork, "yyyyMMddHHmmss");
			timeGetOffWork = iceDate.getDateToFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			timeGetOffWork = "--";
		}
		
		// Every branch here sets visibility explicitly, because a recycled row may still carry the
		// state of an earlier record.
		if (list.get(position).isWorking()) {
			holder.vTvIsWorking.setVisibility(View.VISIBLE);
		} else {
			holder.vTvIsWorking.setVisibility(View.GONE);
		}
		
		holder.vTvTollWorkOnTime.setText(timeStartWork);
		
		holder.vTvTollWorkOffTime.setText(timeGetOffWork);

		// The total is divided by 100. as a double, so 12345 becomes 123.45 before SetUtil formats
		// it.
		holder.vTvTollIncome.setText(SetUtil.onDigitalFormat(list.get(position).getTotalAccount() / 100.));
		
		Log.e("mhr3",SetUtil.onDigitalFormat(list.get(position).getTotalAccount() / 100.));
		
		// Only a positive exception count shows the badge, with the count as its text; zero hides
		// it.
		if (list.get(position).getExcCount() > 0) {
			holder.vTvAbnormal.setVisibility(View.VISIBLE);
			holder.vTvAbnormal.setText("" + list.get(position).getExcCount());
		} else {
			holder.vTvAbnormal.setVisibility(View.GONE);
		}
		
		if (isWorking) {
			holder.vLlWorkOffTime.setVisibility(View.GONE);
		} else {
			holder.vLlWorkOffTime.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private static class ViewHolder {
		
		LinearLayout vLlWorking;
		
		TextView vTvAbnormal;//异常
		
		TextView vTvTollId;
		TextView vTvTollName;
		TextView vTvTollParkName;
		TextView vTvTollIncome;
		TextView vTvTollWorkOnTime;
		LinearLayout vLlWorkOffTime;
		TextView vTvTollWorkOffTime;
		TextView vTvIsWorking;
	}
}
