/*
 * Fills a grid of cars currently parked. Each cell shows the entry thumbnail, loaded through the
 * shared ImageLoader, the plate on a yellow or blue background, and the parked time formatted by
 * SetUtil. Cells are recycled through a ViewHolder kept in each view's tag. The caller's list is
 * read on every getView call.
 */
package com.bradeno.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.park.R;
import com.bradeno.park.model.ParkingModel;
import com.bradeno.park.tool.DisplayImageOption;
import com.bradeno.park.tool.SetUtil;

import java.util.List;

/**
 * 在场车辆宫格：入场小图、车牌（按车牌颜色显示底色）、停车时长
 */
public class ParkingManageAdapter extends BaseAdapter {

	private Context mContext;
	private List<ParkingModel> list;

	/**
	 * Built once per adapter from DisplayImageOption with the given drawable, and shared by every
	 * cell's image load.
	 */
	private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.mipmap.icon_carno_phone_big_none).build();

	/**
	 * Holds the three child views so that findViewById runs once per inflated cell, not once per
	 * bind.
	 */
	private static class ViewHolder {
		ImageView vIvPhoto;
		TextView vTvCarno;
		TextView vTvParkTime;
	}

	public ParkingManageAdapter(Context mContext, List<ParkingModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public ParkingModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell gets its views looked up and stored with setTag. A recycled cell reads them
		// back with getTag, which only works because every new cell is tagged here.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_parking_manage, null);
			holder = new ViewHolder();
			holder.vIvPhoto = (ImageView) convertView.findViewById(R.id.vIvParkingPhoto);
			holder.vTvCarno = (TextView) convertView.findViewById(R.id.vTvParkingCarno);
			holder.vTvParkTime = (TextView) convertView.findViewById(R.id.vTvParkingTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Everything below runs on every bind, including reused cells, so each field is
		// overwritten and no old row's data remains.
		ParkingModel parking = list.get(position);
		// The load is started for each bind, so a recycled cell's image is replaced by this row's
		// small photo.
		ImageLoader.getInstance().displayImage(parking.getSmallPhoto(), holder.vIvPhoto, options);
		holder.vTvCarno.setText(parking.getCarno());
		// Calling equals on the literal means a null colour does not throw. Only an exact match
		// picks the yellow background; null and every other value get blue.
		if ("黄".equals(parking.getCarNoColor())) {
			holder.vTvCarno.setBackgroundResource(R.mipmap.icon_license_plate_yellow);
		} else {
			holder.vTvCarno.setBackgroundResource(R.mipmap.icon_license_plate_blue);
		}
		// parkTime is turned into the displayed text by SetUtil.minuteChange.
		holder.vTvParkTime.setText(SetUtil.minuteChange(parking.getParkTime()));
		return convertView;
	}
}
