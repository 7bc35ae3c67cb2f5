/*
 * Runs the filter pop-up for member queries. A full-screen overlay holds an inner panel with a
 * grid of options, a plate input button and a search button. setInitialization binds the views and
 * starts both panels hidden. setData then fills the grid. Tapping an option reports it to the
 * listener and closes the pop-up. Tapping the overlay outside the panel also closes it. The search
 * button gets no listener here, so callers take it from getBtSearch and read the plate through
 * getEtCarno.
 */
package com.bradeno.park.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ice.app.ICEActivity;
import com.ice.model.ICEParameterModel;
import com.bradeno.park.R;
import com.bradeno.park.adapter.SelectRadioAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员查询条件控件
 *
 */
public class SelectMember {

	// 定义选项列表集合
	private List<ICEParameterModel> selects;
	// 定义基本控件
	private LinearLayout vLlSelectParkingWater;
	/**
	 * Inner panel that carries the open and close animations. vLlSelectParkingWater is the overlay
	 * around it.
	 */
	private LinearLayout vLlSelectParkingWaterInfo;
	private GridView vGvRadioList;
	private SelectRadioAdapter selectRadioAdapter;
	private Button vBtCarno;
	private Button vBtnMemberSearch;
	// 车牌号输入窗口
	private CarnoInputDialog carnoInputDialog;

	private boolean bShow = false;

	private ICEActivity activity;

	public SelectMember(ICEActivity activity) {
		activity.getLayoutPopupIds().add(R.layout.select_member);
		this.activity = activity;
	}

	/**
	 * 初始化
	 */
	public void setInitialization() {
		setFindView();
		setListener();
		vLlSelectParkingWater.setVisibility(View.GONE);
		vLlSelectParkingWaterInfo.setVisibility(View.GONE);
		selects = new ArrayList<ICEParameterModel>();
		selectRadioAdapter = new SelectRadioAdapter(activity, selects);
		vGvRadioList.setAdapter(selectRadioAdapter);
	}

	/**
	 * 获取界面控件
	 */
	private void setFindView() {
		vLlSelectParkingWater = (LinearLayout) activity
				.findViewById(R.id.vLlSelectParkingWater);
		vLlSelectParkingWaterInfo = (LinearLayout) activity
				.findViewById(R.id.vLlSelectParkingWaterInfo);
		vBtCarno = (Button) activity.findViewById(R.id.vBtCarno);
		vGvRadioList = (GridView) activity.findViewById(R.id.vGvRadioList);
		vBtnMemberSearch = (Button) activity.findViewById(R.id.vBtnMemberSearch);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		// A tap on the overlay closes the pop-up.
		vLlSelectParkingWater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
			}
		});

		// An empty listener lets the inner panel consume its own taps, so they do not reach the
		// overlay's close handler.
		vLlSelectParkingWaterInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		vGvRadioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onItemClickListener != null) {
					// The position indexes selects directly, in the order setData added the
					// options.
					onItemClickListener.onItemClick(selects.get(position));
				}
				hide();
			}
		});

		vBtCarno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new input dialog is built on each tap, seeded with the button's current text.
				// The result becomes the button label.
				carnoInputDialog = new CarnoInputDialog(activity,
						new CarnoInputDialog.OnCarnoInputListener() {

							@Override
							public void back(String content) {
								vBtCarno.setText(content);

							}
						}, vBtCarno.getText().toString());
				carnoInputDialog.builder(3).show();
			}
		});
	}

	/**
	 * 设置数据
	 * 
	 * @param params
	 */
	public void setData(List<ICEParameterModel> params) {
		// Appends without clearing, so a second call adds the same options again.
		for (ICEParameterModel param : params) {
			this.selects.add(param);
		}
		selectRadioAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取车牌输入框
	 * 
	 * @return
	 */
	public Button getEtCarno() {
		// The button label holds the plate chosen in the input dialog.
		return vBtCarno;
	}

	/**
	 * Exposed so the caller can attach the search action itself.
	 */
	public Button getBtSearch(){
		return vBtnMemberSearch;
	}
	
	/**
	 * 显示控件
	 */
	public void show() {
		if (vLlSelectParkingWater.getVisibility() == View.VISIBLE) {
			hide();
		} else {
			// The overlay becomes visible first, so the inner panel's open animation plays over
			// it.
			vLlSelectParkingWater.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.widget_open);
			vLlSelectParkingWaterInfo.startAnimation(animation);
			vLlSelectParkingWaterInfo.setVisibility(View.VISIBLE);
			bShow = true;
		}
	}

	/**
	 * 关闭控件
	 */
	public void hide() {
		if (vLlSelectParkingWater.getVisibility() != View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.widget_close);
			// The overlay stays visible until the close animation ends, and only then is set to
			// gone.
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
			// The inner panel is set to gone at once while its animation plays. bShow turns false
			// before the overlay disappears.
			vLlSelectParkingWaterInfo.setVisibility(View.GONE);
			bShow = false;
		}
	}

	public boolean isShow() {
		return bShow;
	}

	public interface OnItemClickListener {
		public void onItemClick(ICEParameterModel select);
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
