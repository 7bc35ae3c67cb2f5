/*
 * Shows a pop-up list of the areas in one park, headed by a "全部区域" entry, plus a plate input
 * button and a member search button. setInitialization must run once after the layout is present.
 * It binds the views, seeds the list with the all-areas entry and asks the server for the park's
 * areas. mHandler appends the answer. Tapping a row hands that area to the listener and closes the
 * panel. The search button hands over the plate text from the input button.
 */
package com.bradeno.park.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ice.app.ICEActivity;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshListView;
import com.bradeno.park.R;
import com.bradeno.park.adapter.SelectAreaAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.tool.SetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件控件
 *
 */
public class SelectCarno {

	// 页数
	private int page = 0;

	// 定义数据列表集合
	private List<ParkModel> parks;
	// 定义基本控件
	private LinearLayout vLlSelectPark;
	/**
	 * Pull-to-refresh list backed by the parks collection through selectParkAdapter.
	 */
	private PullToRefreshListView vLvParkList;
	private SelectAreaAdapter selectParkAdapter;
	private Button btnFinish;
	private Button vBtCarno;
	private Button vBtnMemberSearch;
	// 车牌号输入窗口
	private CarnoInputDialog carnoInputDialog;

	private boolean bShow = false;

	private ICEActivity activity;

	private ParkFunction parkFunction;

	/**
	 * Kept from setInitialization so that a pull-down can repeat the area request.
	 */
	private String parkId;

	public SelectCarno(ICEActivity activity) {
		activity.getLayoutPopupIds().add(R.layout.select_carno);
		this.activity = activity;
	}

	/**
	 * 初始化
	 * 
	 * @param parkId
	 */
	public void setInitialization(String parkId) {
		setFindView();
		setListener();
		vLlSelectPark.setVisibility(View.GONE);
		// Applies the shared pull-up setup to the list before the adapter is attached.
		SetUtil.setPullupMore(vLvParkList);
		parks = new ArrayList<ParkModel>();
		selectParkAdapter = new SelectAreaAdapter(activity, parks);
		vLvParkList.setAdapter(selectParkAdapter);
		parkFunction = new ParkFunction();
		this.parkId = parkId;
		setAllPark();
		parkFunction.getAreaByParkId(parkId, mHandler);
	}

	/**
	 * 获取界面控件
	 */
	private void setFindView() {
		vLlSelectPark = (LinearLayout) activity
				.findViewById(R.id.vLlSelectPark);
		vLvParkList = (PullToRefreshListView) activity
				.findViewById(R.id.vLvParkList);
		btnFinish = (Button) activity.findViewById(R.id.imageFinish);
		vBtCarno = (Button) activity.findViewById(R.id.vBtCarno);
		vBtnMemberSearch = (Button) activity.findViewById(R.id.vBtnMemberSearch);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		vLvParkList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down resets paging, clears the list and re-adds the "全部区域" entry,
						// then reloads the same park's areas.
						page = 0;
						parks.clear();
						setAllPark();
						selectParkAdapter.notifyDataSetChanged();
						parkFunction.getAreaByParkId(parkId, mHandler);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The areas come in one answer, so there is no further page.
						vLvParkList.onRefreshComplete();
					}
				});

		btnFinish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		
		vLvParkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is reduced by one before indexing parks. Position 1 maps to
				// parks.get(0), the "全部区域" entry.
				position -= 1;
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(parks.get(position));
				}
				hide();
			}
		});

		vBtCarno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, seeded with the current button text. The
				// chosen plate is written back as the button label.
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
		
		vBtnMemberSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The plate is read from the button label set by the input dialog.
				onItemClickListener.onCarnoClick(vBtCarno.getText().toString());
			}
		});
	}

	/**
	 * 显示控件
	 */
	public void show() {
		// Works as a toggle: a visible panel animates closed, and a hidden one animates open.
		if (vLlSelectPark.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.widget_close);
			vLlSelectPark.startAnimation(animation);
			vLlSelectPark.setVisibility(View.GONE);
		} else {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.widget_open);
			vLlSelectPark.startAnimation(animation);
			vLlSelectPark.setVisibility(View.VISIBLE);
			bShow = true;
		}
	}

	/**
	 * 关闭控件
	 */
	public void hide() {
		// Always plays the close animation, even when the panel is already gone.
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.widget_close);
		vLlSelectPark.startAnimation(animation);
		vLlSelectPark.setVisibility(View.GONE);
		bShow = false;
	}

	public boolean isShow() {
		return bShow;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取区域列表成功
			case 20001:
				// A null list shows the "not loaded" text. Otherwise every area is appended after
				// the entries already present.
				List<ParkModel> selParks = (List<ParkModel>) msg.obj;
				if (selParks != null) {
					for (ParkModel park : selParks) {
						parks.add(park);
						selectParkAdapter.notifyDataSetChanged();
					}
					// page grows by 10 for each list received and goes back to 0 on pull-down.
					page += 10;
				} else {
					Toast.makeText(activity,
							activity.getString(R.string.text_not_load_data),
							Toast.LENGTH_SHORT).show();
				}
				vLvParkList.onRefreshComplete();
				break;
			}
		};
	};

	/**
	 * 添加全部
	 */
	public void setAllPark() {
		// The empty parkId marks the entry that stands for all areas. It is added right after the
		// list is created or cleared, so it stays first.
		ParkModel park = new ParkModel();
		park.setParkId("");
		park.setParkName("全部区域");
		parks.add(park);
	}

	public interface OnItemClickListener {
		public void onItemClick(ParkModel park);
		
		public void onCarnoClick(String carno);
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
