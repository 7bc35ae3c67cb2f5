/*
 * Shows a filter panel for parking records and reports a (status, pay) pair of code strings to a
 * listener. The outer backdrop layer closes the panel on tap, and the inner panel slides in and
 * out over it. Choosing a status or pay option updates the shared selectStatus and selectPay
 * fields, closes the panel and notifies the listener with both fields. The pay-type row is visible
 * only while the second status option is chosen. The other status options clear the pay filter, so
 * any pay code is always sent alongside that status.
 */
package com.bradeno.park.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ice.app.ICEActivity;
import com.rey.material.widget.Button;
import com.bradeno.park.R;

public class SelectParkingWater {
	private LinearLayout vLlSelectParkingWater;
	private LinearLayout vLlSelectParkingWaterInfo;
	private TextView vTvStatusAll;
	private TextView vTvStatusNoOut;
	private TextView vTvStatusOut;
	private LinearLayout vLlPayType;
	private TextView vTvPayAll;
	private TextView vTvPayCash;
	private TextView vTvPayNet;
	private TextView vTvPayCoupon;
	private TextView vTvPayMember;
	private TextView vTvPayAbnormal;
	private Button vBtnQuire;
	private ICEActivity activity;
	/**
	 * Both fields start null and are set to empty strings by setInitialization. An empty string
	 * means no filter on that field.
	 */
	private String selectStatus;
	private String selectPay;

	private OnSelectClickListener onSelectClickListener;
	private boolean bShow = false;
	public SelectParkingWater(ICEActivity activity) {
		this.activity = activity;
		activity.getLayoutPopupIds().add(R.layout.select_parking_water);
	}

	/**
	 * Resets both filters to their first option. The panel is already gone at this point, so the
	 * hide calls inside do nothing. A listener set before this call is notified twice, and one set
	 * after is not notified.
	 */
	public void setInitialization(){
		setFindView();
		setListener();
		vLlSelectParkingWater.setVisibility(View.GONE);
		vLlSelectParkingWaterInfo.setVisibility(View.GONE);
		onSelectStatus(0);
		onSelectPay(0);
	}

	private void setFindView(){
		vLlSelectParkingWater = (LinearLayout)activity.findViewById(R.id.vLlSelectParkingWater);
		vLlSelectParkingWaterInfo = (LinearLayout)activity.findViewById(R.id.vLlSelectParkingWaterInfo);
		vTvStatusAll = (TextView)activity.findViewById(R.id.vTvStatusAll);
		vTvStatusOut = (TextView)activity.findViewById(R.id.vTvStatusOut);
		vTvStatusNoOut = (TextView)activity.findViewById(R.id.vTvStatusNoOut);
		vLlPayType = (LinearLayout)activity.findViewById(R.id.vLlPayType);
		vTvPayAll = (TextView)activity.findViewById(R.id.vTvPayAll);
		vTvPayCash = (TextView)activity.findViewById(R.id.vTvPayCash);
		vTvPayNet = (TextView)activity.findViewById(R.id.vTvPayNet);
		vTvPayCoupon = (TextView)activity.findViewById(R.id.vTvPayCoupon);
		vTvPayMember = (TextView)activity.findViewById(R.id.vTvPayMember);
		vTvPayAbnormal = (TextView)activity.findViewById(R.id.vTvPayAbnormal);
		vBtnQuire = (com.rey.material.widget.Button)activity.findViewById(R.id.vBtnQuire);
	}

	private void setListener(){
		// A tap on the backdrop outside the inner panel closes it.
		vLlSelectParkingWater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		// This empty listener makes the inner panel clickable, so taps on it are consumed and do
		// not reach the backdrop's close handler.
		vLlSelectParkingWaterInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vTvStatusAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each status view maps to an index in onSelectStatus: all → 0, out → 1, no-out →
				// 2.
				onSelectStatus(0);
			}
		});
		vTvStatusOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectStatus(1);
			}
		});
		vTvStatusNoOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectStatus(2);
			}
		});
		vTvPayAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectPay(0);
			}
		});
		vTvPayCash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectPay(1);
			}
		});
		vTvPayNet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectPay(2);
			}
		});
		vTvPayCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectPay(3);
			}
		});
		vTvPayMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectPay(4);
			}
		});
		vTvPayAbnormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectPay(5);
			}
		});
		// Reports the current pair without changing it, after closing the panel.
		vBtnQuire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				onSelectClickListener.onSelectClick(selectStatus, selectPay);
			}
		});
	}

	/**
	 * Acts as a toggle. When opening, the backdrop appears at once and only the inner panel is
	 * animated.
	 */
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
	 * When the panel is already gone, nothing happens and the flag is not changed. Otherwise the
	 * inner panel animates out and the backdrop is removed only when the animation ends, so it
	 * covers the screen until then.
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

	/**
	 * Sets the status code for the chosen index and decides whether pay types can be chosen. An
	 * index outside 0–2 changes nothing and sends no callback.
	 */
	private void onSelectStatus(int status){
		AnimationUtils.loadAnimation(activity, R.anim.widget_close);
		AnimationUtils.loadAnimation(activity, R.anim.widget_open);
		switch (status) {
			case 0:
				selectStatus = "";
				selectPay = "";
				if(vLlPayType.getVisibility() != View.GONE){
					vLlPayType.setVisibility(View.GONE);
				}
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 1:
				// This status keeps the current pay filter and shows the pay-type row.
				selectStatus = "00,99";
				vLlPayType.setVisibility(View.VISIBLE);
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 2:
				selectStatus = "90,66";
				// Clearing the pay code together with hiding the row keeps a hidden pay filter
				// from being sent.
				selectPay = "";
				if(vLlPayType.getVisibility() != View.GONE){
					vLlPayType.setVisibility(View.GONE);
				}
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			default:
				break;
		}
	}

	/**
	 * Maps the pay index to the code string sent to the listener while keeping the current status.
	 * For example, index 1 (cash) gives selectPay "0" and the callback receives (selectStatus,
	 * "0"). An index outside 0–5 does nothing.
	 */
	private void onSelectPay(int pay){
		switch (pay) {
			case 0:
				selectPay = "";
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 1:
				selectPay = "0";
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 2:
				selectPay = "1";
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 3:
				selectPay = "5";
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 4:
				selectPay = "8";
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			case 5:
				selectPay = "异常放行";
				hide();
				if(onSelectClickListener != null)
					onSelectClickListener.onSelectClick(selectStatus, selectPay);
				break;
			default:
				break;
		}
	}

	public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener){
		this.onSelectClickListener = onSelectClickListener;
	}

	public interface OnSelectClickListener{
		public void onSelectClick(String status, String pay);
	}
}
