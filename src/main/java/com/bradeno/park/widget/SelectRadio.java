/*
 * Shows a popup grid of parameter choices and reports the tapped one to a listener. It uses the
 * same two-layer backdrop and inner panel as the parking-record filter: a tap on the backdrop
 * closes the panel, and the inner panel consumes its own taps. setInitialization must run before
 * setData, show or hide, because it binds the views and creates the list and adapter they use.
 */
package com.bradeno.park.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ice.app.ICEActivity;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.R;
import com.bradeno.park.adapter.SelectRadioAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectRadio {
	private List<ICEParameterModel> selects;
	private LinearLayout vLlSelectParkingWater;
	private LinearLayout vLlSelectParkingWaterInfo;
	private GridView vGvRadioList;
	private SelectRadioAdapter selectRadioAdapter;
	private ICEActivity activity;
	private OnItemClickListener onItemClickListener;
	private boolean bShow = false;
	public SelectRadio(ICEActivity activity) {
		this.activity = activity;
		activity.getLayoutPopupIds().add(R.layout.select_radio);
	}

	/**
	 * Both layers start hidden, and the grid starts with an empty list that the adapter shares by
	 * reference.
	 */
	public void setInitialization(){
		setFindView();
		setListener();
		vLlSelectParkingWater.setVisibility(View.GONE);
		vLlSelectParkingWaterInfo.setVisibility(View.GONE);
		selects = new ArrayList<ICEParameterModel>();
		selectRadioAdapter = new SelectRadioAdapter(activity, selects);
		vGvRadioList.setAdapter(selectRadioAdapter);
	}

	private void setFindView(){
		vLlSelectParkingWater = (LinearLayout)activity.findViewById(R.id.vLlSelectParkingWater);
		vLlSelectParkingWaterInfo = (LinearLayout)activity.findViewById(R.id.vLlSelectParkingWaterInfo);
		vGvRadioList = (GridView)activity.findViewById(R.id.vGvRadioList);
	}

	private void setListener(){
		vLlSelectParkingWater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		// This empty listener makes the inner panel consume taps, so they do not reach the
		// backdrop's close handler.
		vLlSelectParkingWaterInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vGvRadioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions map directly to list indexes, because a grid has no header row.
				if(onItemClickListener != null)
					onItemClickListener.onItemClick(selects.get(position));
				hide();
			}
		});
	}

	/**
	 * Appends to any existing entries instead of replacing them, so calling it twice with the same
	 * list shows every entry twice. Then it refreshes the grid once.
	 */
	public void setData(List<ICEParameterModel> params){
		for(ICEParameterModel param : params){
			selects.add(param);
		}
		selectRadioAdapter.notifyDataSetChanged();
	}

	public void show(){
		if(vLlSelectParkingWater.getVisibility() == View.VISIBLE){
			hide();
		}
		else{
			vLlSelectParkingWater.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.widget_open);
			vLlSelectParkingWaterInfo.startAnimation(animation);
			vLlSelectParkingWaterInfo.setVisibility(View.VISIBLE);
			bShow = true;
		}
	}

	/**
	 * When the panel is already gone, nothing happens. Otherwise the backdrop stays until the
	 * close animation on the inner panel ends.
	 */
	public void hide(){
		if(vLlSelectParkingWater.getVisibility() != View.GONE){
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.widget_close);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					vLlSelectParkingWater.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			vLlSelectParkingWaterInfo.startAnimation(animation);
			vLlSelectParkingWaterInfo.setVisibility(View.GONE);
			bShow = false;
		}
	}

	public boolean isShow(){
		return bShow;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener{
		public void onItemClick(ICEParameterModel parameterModel);
	}
}
