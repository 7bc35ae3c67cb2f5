/*
 * ListView adapter that shows vehicle message records, reusing row views through a ViewHolder kept
 * in the view's tag. Each bind fills the agent, park, toll and gate text and converts the creation
 * time from the yyyy-MM-dd HH:mm:ss.S pattern to yyyy/MM/dd HH:mm:ss through TimeUtil. It shows
 * each of the two image links only when the matching photo or screen path is non-empty. Tapping a
 * link starts ImageViewActivity with that path as the url extra.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradeno.park.R;
import com.bradeno.park.model.MessageListModel;
import com.bradeno.park.ui.ImageViewActivity;
import com.bradeno.park.util.TimeUtil;

import java.util.List;

public class CarMessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<MessageListModel.DataBeanX.DataBean> messageListModels ;

	private static class ViewHolder {
		TextView vTvAgentName;
		TextView vTvParkName;
		TextView vTvUserName;
		TextView vTvGateTitle;
		TextView vTvTime;
		TextView vTvOutImage;
		TextView vTvImage;
	}

	public CarMessageAdapter(Context mContext, List<MessageListModel.DataBeanX.DataBean> messageListModels) {
		this.mContext = mContext;
		this.messageListModels = messageListModels;

	}

	@Override
	public int getCount() {
		// Requires a non-null list.
		return messageListModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record, so getItem yields an Integer equal to its
		// argument.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; otherwise the holder is
			// read back from the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_message, null);
			holder = new ViewHolder();
			holder.vTvAgentName = (TextView) convertView.findViewById(R.id.vTvAgentName);
			holder.vTvParkName = (TextView) convertView.findViewById(R.id.vTvParkName);
			holder.vTvUserName = (TextView) convertView.findViewById(R.id.vTvUserName);
			holder.vTvTime = (TextView) convertView.findViewById(R.id.vTvTime);
			holder.vTvGateTitle = (TextView) convertView.findViewById(R.id.vTvGateTitle);
			holder.vTvOutImage = (TextView) convertView.findViewById(R.id.vTvOutImage);
			holder.vTvImage = (TextView) convertView.findViewById(R.id.vTvImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.vTvAgentName.setText(messageListModels.get(position).getAgentName());
		holder.vTvParkName.setText(messageListModels.get(position).getParkName());
        // The toll name and gate title are cleared when empty, so a recycled row does not keep the
        // previous row's text.
        if (!TextUtils.isEmpty(messageListModels.get(position).getTollName())){
            holder.vTvUserName.setText(messageListModels.get(position).getTollName());
        } else {
            holder.vTvUserName.setText("");
        }
        if (!TextUtils.isEmpty(messageListModels.get(position).getGateTitle())){
            holder.vTvGateTitle.setText(messageListModels.get(position).getGateTitle());
        } else {
            holder.vTvGateTitle.setText("");
        }

		holder.vTvTime.setText(TimeUtil.getScheduleTime(messageListModels.get(position).getCreateTimeReal(),"yyyy-MM-dd HH:mm:ss.S","yyyy/MM/dd HH:mm:ss"));
		// These are final locals so the click listeners created below capture this row's paths;
		// the listeners are replaced on every bind, so a recycled row never opens an earlier row's
		// image.
		final String photopath = messageListModels.get(position).getPhotopath();
		final String screenpath = messageListModels.get(position).getScreenpath();
		// Visibility is set in both branches, so a recycled row with a path does not stay hidden
		// and one without a path does not stay shown.
		if (TextUtils.isEmpty(photopath)){
			holder.vTvOutImage.setVisibility(View.GONE);
		}else {
			holder.vTvOutImage.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(screenpath)){
			holder.vTvImage.setVisibility(View.GONE);
		}else {
			holder.vTvImage.setVisibility(View.VISIBLE);
		}
		holder.vTvOutImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The viewer receives the raw path under the url key; an empty path never reaches
				// here because its link is hidden.
				Intent intent = new Intent(mContext,ImageViewActivity.class);
				intent.putExtra("url",photopath);
				mContext.startActivity(intent);
			}
		});
		holder.vTvImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,ImageViewActivity.class);
				intent.putExtra("url",screenpath);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
