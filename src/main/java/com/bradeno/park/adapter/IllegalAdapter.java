/*
 * ListView adapter that lists violation records with their content, a creation time reformatted
 * from yyyyMMddHHmmss to yyyy-MM-dd HH:mm, and an image button. The button is hidden when the
 * picture field is the literal text "null". A click passes the row position to the IllegalListener
 * registered through setArrearListener.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ice.util.ICEDate;
import com.rey.material.widget.Button;
import com.bradeno.park.R;
import com.bradeno.park.model.IllegalListModel;

import java.util.List;

public class IllegalAdapter extends BaseAdapter {

	private Context mContext;
	private List<IllegalListModel> list;
	private IllegalListener illegalListener;
	private static class ViewHolder {
		TextView vTvDate;
		TextView vTvContent;
		Button vBtnImage;
	}

	public IllegalAdapter(Context mContext, List<IllegalListModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public IllegalListModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_illegal, null);
			holder = new ViewHolder();
			holder.vTvContent = (TextView) convertView.findViewById(R.id.vTvContent);
			holder.vTvDate = (TextView) convertView.findViewById(R.id.vTvDate);
			holder.vBtnImage = (Button) convertView.findViewById(R.id.vBtnImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.vTvContent.setText(list.get(position).getIllegalContent());
		ICEDate date = new ICEDate(list.get(position).getIllegalCreatetime(),"yyyyMMddHHmmss");
		holder.vTvDate.setText(date.getDateToFormat("yyyy-MM-dd HH:mm"));

		// Compares with the four-letter string "null", so only that text hides the button; an
		// empty string still shows it.
		if(list.get(position).getIllegalPic().equals("null")){
			holder.vBtnImage.setVisibility(View.GONE);
		}else{
			holder.vBtnImage.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind, so it captures this row's final position, not one
		// from a recycled view.
		holder.vBtnImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener has been registered.
				if (illegalListener!=null){
					illegalListener.onImage(position);
				}
			}
		});
		return convertView;
	}

	public void setArrearListener(IllegalListener illegalListener){
		this.illegalListener=illegalListener;
	}

	public interface IllegalListener{
		void onImage(int position);
	}

}
