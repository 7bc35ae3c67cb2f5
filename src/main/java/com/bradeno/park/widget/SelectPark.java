/*
 * Shows a sliding panel that lists parks, loads them from the server page by page into a
 * pull-to-refresh list, and reports the tapped park to a registered listener. The constructor
 * registers the popup layout, and setInitialization binds the views, creates the list and adapter,
 * and starts the first load. Each load posts message 20001 to mHandler, which appends the results,
 * moves the page counter and stops the refresh indicator. Pull-down clears the list and starts
 * again from page 0, and pull-up asks for the current page. In analyze mode, a single loaded park
 * is handed straight to the analyze screen.
 */
package com.bradeno.park.widget;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.app.ICEActivity;
import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshListView;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.SelectParkAdapter;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.ParkingSwiftAnalyzeActivity;
import com.bradeno.park.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPark{
	private LinearLayout vLlSelectPark;
	private PullToRefreshListView vLvParkList;
	private TextView tvGetTitle;
	private Button ivFinsh;
	private ICEActivity activity;

	private OnItemClickListener onItemClickListener;
	private List<ParkModel> parks;
	private SelectParkAdapter selectParkAdapter;
	private ParkFunction parkFunction;
	/**
	 * Offset sent with each list request. It starts at 0, grows by 1000 after each successful load
	 * and is reset to 0 by pull-down, so after two loads the next request sends 2000.
	 */
	private int page = 0;
	private boolean bShow = false;
	private ImageView ivSelect;
	private String title;
	private boolean isAnalyze = false;
	/**
	 * Runs on the thread whose looper it was created with, so the list and adapter change on the
	 * UI thread that owns them.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// park list loaded
				case 20001:
					List<ParkModel> selParks = (List<ParkModel>)msg.obj;
					if(selParks != null){
						// Results are appended rather than replacing the list, which is how
						// pull-up paging builds the full list.
						for(ParkModel park : selParks){
							parks.add(park);
							selectParkAdapter.notifyDataSetChanged();
						}
						// The counter moves only when data arrived, so a failed load retries the
						// same offset on the next pull-up.
						page += 1000;
					}
					else
					{
						Toast.makeText(activity,
							activity.getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
					}

					// This check runs on both outcomes, so it also fires when a failed load leaves
					// exactly one park from an earlier load. Resetting the flag makes the shortcut
					// fire only once per setAnalyze(true).
					if(parks.size() == 1 && isAnalyze && activity instanceof ParkingSwiftAnalyzeActivity) {
						ParkingSwiftAnalyzeActivity analyzeActivity = (ParkingSwiftAnalyzeActivity) activity;
						analyzeActivity.getParkData(parks.get(0).getParkId());
						hide();
						setAnalyze(false);
					}
					// Called in every case, so the refresh indicator stops whether or not data
					// arrived.
					vLvParkList.onRefreshComplete();
					break;
			}
		};
	};

	public LinearLayout getvLlSelectPark() {
		return vLlSelectPark;
	}

	public void setvLlSelectPark(LinearLayout vLlSelectPark) {
		this.vLlSelectPark = vLlSelectPark;
	}

	public List<ParkModel> getParks() {
		return parks;
	}

	public void setParks(List<ParkModel> parks) {
		this.parks = parks;
	}

	/**
	 * Only records the popup layout id and adjusts the status bar. Views are looked up in
	 * setInitialization, so that method must run once the layout is in the activity's view tree.
	 */
	public SelectPark(ICEActivity activity, String title) {
		this.activity = activity;
		this.title = title;

		StatusBarUtil.setTranslucentStatus(activity);
		StatusBarUtil.setStatusBarDarkTheme(activity, false);
		StatusBarUtil.setRootViewFitsSystemWindows(activity,false);

		activity.getLayoutPopupIds().add(R.layout.select_park);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isAnalyze() {
		return isAnalyze;
	}

	public void setAnalyze(boolean analyze) {
		isAnalyze = analyze;
	}

	/**
	 * Must run before show, hide, getParks or setAllPark, because it creates the views, the list
	 * and the adapter those methods use. The panel starts hidden.
	 */
	public void setInitialization(String agentId){
		setFindView();
		setListener();
		vLlSelectPark.setVisibility(View.GONE);
		SetUtil.setPullupMore(vLvParkList);
		parks = new ArrayList<ParkModel>();
		selectParkAdapter = new SelectParkAdapter(activity, parks);
		vLvParkList.setAdapter(selectParkAdapter);
		tvGetTitle.setText(title);
		parkFunction = new ParkFunction();
		// An empty or null agent id falls back to the one stored with the saved user. Both refresh
		// handlers below always use that stored id.
		if(TextUtils.isEmpty(agentId))
			parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), page, mHandler);
		else{
			parkFunction.getParkList(agentId, page, mHandler);
		}

	}
	private void setFindView(){
		vLlSelectPark = (LinearLayout)activity.findViewById(R.id.vLlSelectPark);
		vLvParkList = (PullToRefreshListView)activity.findViewById(R.id.vLvParkList);
		tvGetTitle = (TextView)activity.findViewById(R.id.tvGetTitle);
		ivFinsh = (Button)activity.findViewById(R.id.ivFinish);
		ivSelect = (ImageView)vLlSelectPark.findViewById(R.id.ivSelect);
	}

	private void setListener(){
		vLvParkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is reset and the list is cleared before the request, so the reply
				// rebuilds the list from the first page.
				page = 0;
				parks.clear();
				selectParkAdapter.notifyDataSetChanged();
				parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), page, mHandler);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), page, mHandler);
			}
		});
		vLvParkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a header row, so positions are shifted by one
				int index = position - 1;
				if(onItemClickListener != null)
					onItemClickListener.onItemClick(parks.get(index));
				hide();
			}
		});
		ivFinsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hide();
			}
		});
		ivSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	/**
	 * Acts as a toggle: a visible panel is closed with the close animation, and a hidden one is
	 * opened with the open animation.
	 */
	public void show(){
		if(vLlSelectPark.getVisibility() == View.VISIBLE){
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.widget_close);
			vLlSelectPark.startAnimation(animation);
			vLlSelectPark.setVisibility(View.GONE);
		}
		else{
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.widget_open);
			vLlSelectPark.startAnimation(animation);
			vLlSelectPark.setVisibility(View.VISIBLE);
			bShow = true;
		}
	}

	/**
	 * Always plays the close animation and marks the panel hidden, even if it is already gone.
	 */
	public void hide(){
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.widget_close);
		vLlSelectPark.startAnimation(animation);
		vLlSelectPark.setVisibility(View.GONE);
		bShow = false;
	}

	public boolean isShow(){
		return bShow;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener{
		public void onItemClick(ParkModel selected);
	}
	/**
	 * Appends an entry with an empty park id after whatever is already loaded. It relies on the
	 * list that setInitialization creates.
	 */
	public void setAllPark() {

			ParkModel parkModel = new ParkModel();
			parkModel.setParkId("");
			parkModel.setParkName("全部停车场");
			parks.add(parkModel);

	}
}
