/*
 * Binds XyNoticeModel records to rows of the list_xy_notice layout, showing a user name, a status
 * line with the car number in brackets, and a relative time. getView reuses recycled rows through
 * a ViewHolder tag. For each row it builds new color spans, resolving the colors through the
 * adapter's Context.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.bradeno.park.R;
import com.bradeno.park.model.XyNoticeModel;
import com.bradeno.park.tool.DateTool;

import java.util.List;

public class XyNoticeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<XyNoticeModel> mData;

	public XyNoticeAdapter(Context context, List<XyNoticeModel> data) {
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
			convertView = mInflater.inflate(R.layout.list_xy_notice, parent,
					false);
			holder = new ViewHolder();
			holder.vTvName = (TextView) convertView.findViewById(R.id.vTvName);
			holder.vTvContent = (TextView) convertView.findViewById(R.id.vTvContent);
			holder.vTvNoticeTime = (TextView) convertView.findViewById(R.id.vTvNoticeTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XyNoticeModel model = mData.get(position);

		holder.vTvName.setText(model.getRecordUsername());

		// For status 借入 and car number A1 this builds 借入【A1】, which is six characters long.
		String contentText = model.getStatus() + "【" + model.getRecordCarno() + "】";
		SpannableStringBuilder builder = new SpannableStringBuilder(contentText);

		ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_main_red));
		// Only status 借入 swaps the red span for a green one; any other status, null included,
		// keeps red.
		if("借入".equals(model.getStatus())){
			redSpan = new ForegroundColorSpan(Color.GREEN);
		}
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_black));

		// The first span covers only indexes 0 and 1, which fits a two-character status. In the
		// example, 借入 is colored green and 【A1】, from index 2 to 6, is black.
		builder.setSpan(redSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(blackSpan, 2, contentText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		holder.vTvContent.setText(builder);

		// Here the creation time is expected in yyyy-MM-dd HH:mm form, unlike the compact pattern
		// used by the latest-news adapter.
		ICEDate icd = new ICEDate(model.getRecordCtime(),
				"yyyy-MM-dd HH:mm");
		long noticeTimeStamp = icd.getTimestamp();
		String friendlyTime = DateTool.friendly_time(noticeTimeStamp);
		holder.vTvNoticeTime.setText(friendlyTime);
		return convertView;
	}

	private static class ViewHolder {
		TextView vTvName;
		TextView vTvContent;
		TextView vTvNoticeTime;
	}

}
