/*
 * Shows an operator's home screen: today's income, member and toll-collector counts, a pager of
 * parks with a dot indicator, and a rotating image banner. onCreateView binds the views and runs
 * init. If no UserModel is stored, init sends the user to login; otherwise it starts two requests
 * through ParkFunction. Both replies come back to MyHandler, which fills the views, appends parks
 * and moves the page offset forward. The shared flags bRefreshInfo and bRefreshPark let the
 * pull-to-refresh spinner stop only after both replies have been handled, whichever arrives first.
 */
package com.bradeno.park.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.lib.pulltorefresh.PullToRefreshBase;
import com.ice.lib.pulltorefresh.PullToRefreshScrollView;
import com.ice.util.ICEPreferences;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.adapter.MainParkListAdapter;
import com.bradeno.park.function.OtherFunction;
import com.bradeno.park.function.ParkFunction;
import com.bradeno.park.model.OperatorsModel;
import com.bradeno.park.model.ParkModel;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.AppUpdate;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.BaseFragment;
import com.bradeno.park.ui.LoginActivity;
import com.bradeno.park.ui.MemberParkActivity;
import com.bradeno.park.ui.ParkingRevenueActivity;
import com.bradeno.park.ui.TollInfoActivity;
import com.bradeno.park.util.GlideImageLoader;
import com.bradeno.park.widget.ScaleCircleNavigator;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HomeFragment extends BaseFragment
{
	/**
	 * Inflated once and kept, so later view recreations return the same view tree.
	 */
	private View rootView;
	private PullToRefreshScrollView vPrRefresh;
	private DrawerLayout drawerlayout;
	private ImageView imageMenu;
	
	private LinearLayout vRlParkIncome,vRlMemberIncome,vRlMemberInfo,vRlTollInfo;
	private TextView vTvTodayIncome,vTvTodayParkIncome,vTvTodayMemberIncome;
	private TextView vTvMemberParkingNumber,vTvMemberAddNumber,vTvMemberSumNumber;
	private TextView vTvTollSumNumber,vTvTollWorkingNumber,vTvParkNumber;
	private TextView vTvMenuUpdate,vTvMenuFeedback,vTvMenuAbout,vTvMenuQuit,vTvName;
	
	//停车场列表
	private ViewPager viewPager;
	private MagicIndicator mMagicIndicator;
	/**
	 * Backing list shared with parkListAdapter; MyHandler appends to it and the pull-down clears
	 * it, so the adapter has to be notified after each change.
	 */
	private List<ParkModel> parks;
	private MainParkListAdapter parkListAdapter;
	/**
	 * Offset sent with the park list request; it grows by 1000 after each list that is not null
	 * and starts at 0 again with each new list.
	 */
	private int parkPage=0;
	private OtherFunction otherFunction = new OtherFunction();
	/**
	 * Set to true once the operator info reply (bRefreshInfo) or a park list reply (bRefreshPark)
	 * has been handled; onRefresh waits for both before ending the refresh.
	 */
	private boolean bRefreshInfo, bRefreshPark;
	private MyHandler mHandler;
	/**
	 * Read by the version-check reply to decide whether to toast that the app is up to date;
	 * getData sets it back to false.
	 */
	public boolean isDriving = false;
	private ParkFunction parkFunction;
	private Banner banner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
		} else {
			// A kept view may still sit in the container it was given before, and a view can have
			// only one parent, so it is detached before being returned again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// findView and init run on every call, so each recreation builds a new handler, list and
		// adapter and requests the data again.
		findView(rootView);
		init();
		return rootView;
	}
	
	private void init(){
		mHandler = new MyHandler(this);
		parks = new ArrayList<ParkModel>();
		// The offset starts at 0 with each new list, matching the empty list just created.
		parkPage=0;
		parkListAdapter = new MainParkListAdapter(getContext(), parks);
		viewPager.setAdapter(parkListAdapter);
		SetUtil.setPullupMore(vPrRefresh);
		// Without a stored user the login screen opens and the host activity finishes, but the
		// listeners and banner below are still set up.
		if (SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class) == null) {
			startActivity(new Intent(getContext(), LoginActivity.class));
			getActivity().finish();
		} else {
			// Shows the park count from the stored user until the first list reply replaces it
			// with the number of parks loaded.
			vTvParkNumber.setText("("+SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getParkNum()+")");
			// Created here, before getData, which uses it to send both requests.
			parkFunction=new ParkFunction();
			getData();
		}
		initListener();
		initBanner();
	}
	
	private void initBanner(){
		List<Integer> images = new ArrayList<Integer>();//要轮播的图片集合
		images.add(R.mipmap.banner_one);
		images.add(R.mipmap.banner_two);
		images.add(R.mipmap.banner_three);
		List<String> titles = new ArrayList<String>();//图片的标题
		// One empty title per image, so the title list lines up with the three images.
		titles.add("");
		titles.add("");
		titles.add("");
		// 设置banner样式
		banner.setBannerStyle(1);
		// 设置图片加载器
		banner.setImageLoader(new GlideImageLoader());
		banner.setImages(images);//设置轮播图片
		// 设置banner动画效果
		banner.setBannerAnimation(Transformer.DepthPage);
		// 设置标题集合（当banner样式有显示title时）
		banner.setBannerTitles(titles);
		// 设置自动轮播
		banner.isAutoPlay(true);
		// 设置轮播时间
		banner.setDelayTime(3000);
		// 设置指示器位置（当banner模式中有指示器时）
		banner.setIndicatorGravity(7);
		// banner设置方法全部调用完毕时最后调用
		banner.start();
	}
	
	private void initListener(){
		//下拉刷新
		vPrRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				bRefreshInfo=false;
				bRefreshPark=false;
				parkPage=0;
				parks.clear();
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Only the park flag is cleared, so bRefreshInfo keeps its earlier value and the
				// spinner ends as soon as this page's reply is handled, provided the info reply
				// arrived before.
				bRefreshPark=false;
				//加载停车场
				parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), parkPage,mHandler);
			}
		});
		//今日收入-停车场取卡收入
		vRlParkIncome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ParkingRevenueActivity.class);
				// Both income rows open the same screen with tag_is_operator true; they differ
				// only in tag_isMemberRevenue, false here for card income and true for member
				// income.
				intent.putExtra("tag_is_operator", true);//区别停车场还是运营商接口
				intent.putExtra("tag_isMemberRevenue", false);//区别是否是会员记录
				startActivity(intent);
			}
		});
		//今日收入-会员收入
		vRlMemberIncome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ParkingRevenueActivity.class);
				intent.putExtra("tag_is_operator", true);//区别停车场还是运营商接口
				intent.putExtra("tag_isMemberRevenue", true);//区别是否是会员记录
				startActivity(intent);
			}
		});

		//会员信息
		vRlMemberInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), MemberParkActivity.class));
			}
		});
		//收费员信息
		vRlTollInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), TollInfoActivity.class);
				startActivity(intent);
			}
		});
	}
	
	//接口调用
	private void getData(){
		// Sends the two requests that refill the screen; replies come back as messages 20000 and
		// 20001 on mHandler in no fixed order. The stored user is read again on each call, so this
		// relies on init having found one.
		isDriving = false;
		//运营商信息
		parkFunction.getOperatorsInfo(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), mHandler);
		//加载停车场
		parkFunction.getParkList(SharedPreferencesUtils.getInstance(MyApplication.getContext()).getObjectFromShare(UserModel.class).getAgentid(), parkPage,mHandler);
	}
	
	private void findView(View rootView) {
		// Must run before init, which uses viewPager, vPrRefresh and vTvParkNumber.
		vPrRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.vPrRefresh);
		drawerlayout = (DrawerLayout) rootView.findViewById(R.id.id_drawerlayout);
		imageMenu = (ImageView) rootView.findViewById(R.id.icon_menu);
		vRlParkIncome = (LinearLayout) rootView.findViewById(R.id.vRlParkIncome);
		vRlMemberIncome = (LinearLayout) rootView.findViewById(R.id.vRlMemberIncome);
		vRlMemberInfo = (LinearLayout) rootView.findViewById(R.id.vRlMemberInfo);
		vRlTollInfo = (LinearLayout) rootView.findViewById(R.id.vRlTollInfo);
		vTvTodayIncome = (TextView) rootView.findViewById(R.id.vTvTodayIncome);
		vTvTodayParkIncome = (TextView) rootView.findViewById(R.id.vTvTodayParkIncome);
		vTvTodayMemberIncome = (TextView) rootView.findViewById(R.id.vTvTodayMemberIncome);
		vTvMemberParkingNumber = (TextView) rootView.findViewById(R.id.vTvMemberParkingNumber);
		vTvMemberAddNumber = (TextView) rootView.findViewById(R.id.vTvMemberAddNumber);
		vTvMemberSumNumber = (TextView) rootView.findViewById(R.id.vTvMemberSumNumber);
		vTvTollWorkingNumber = (TextView) rootView.findViewById(R.id.vTvTollWorkingNumber);
		vTvTollSumNumber = (TextView) rootView.findViewById(R.id.vTvTollSumNumber);
		vTvParkNumber = (TextView) rootView.findViewById(R.id.vTvParkNumber);
		vTvName = (TextView) rootView.findViewById(R.id.vTvName);
		vTvMenuUpdate = (TextView) rootView.findViewById(R.id.vTvMenuUpdate);
		vTvMenuFeedback = (TextView) rootView.findViewById(R.id.vTvMenuFeedback);
		vTvMenuAbout = (TextView) rootView.findViewById(R.id.vTvMenuAbout);
		vTvMenuQuit = (TextView) rootView.findViewById(R.id.vTvMenuQuit);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		mMagicIndicator=(MagicIndicator) rootView.findViewById(R.id.magic_indicator);
		banner = (Banner) rootView.findViewById(R.id.banner);
	}
	/**
	 * 刷新进度
	 */
	private void onRefresh(){
		// Called after each reply; the first of the two replies leaves the spinner running and
		// only the second ends it. Focus then moves to today's income text;
		// setFocusableInTouchMode lets requestFocus take effect while the device is in touch mode.
		if(bRefreshInfo&&bRefreshPark){
			vPrRefresh.onRefreshComplete();
			//自动聚焦到TextView上
			vTvTodayIncome.setFocusable(true);
			vTvTodayIncome.setFocusableInTouchMode(true);
			vTvTodayIncome.requestFocus();
			vTvTodayIncome.requestFocusFromTouch();
		}
	}

	/**
	 * Handles replies from ParkFunction and OtherFunction, and drops them once the fragment held
	 * by the weak reference is gone or detached.
	 */
	class MyHandler extends Handler {
		WeakReference<Fragment> mActivityReference;

		MyHandler(Fragment fragment) {
			mActivityReference = new WeakReference<Fragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			Fragment fragment = mActivityReference.get();
			// getContext and getResources below need an attached fragment, so late replies stop
			// here.
			if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// Codes 0, 1 and 2 each show a toast, code 0 with a fixed text and 1 and 2 with the
			// String in msg.obj, and each ends the refresh so the spinner does not stay on after a
			// failed request.
			case 0:// 出错
				Toast.makeText(getContext(), getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
				vPrRefresh.onRefreshComplete();
				break;
			case 1:
				Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				vPrRefresh.onRefreshComplete();
				break;
			case 2:
				Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				vPrRefresh.onRefreshComplete();
				break;
			case 10002:// 退出
				dealExit();
				break;
			case 20000:// 运营商信息
				// Amounts are divided by 100.0 before formatting. For example, a trace amount of
				// 12345 and a member amount of 500 give 123.45 + 5.0 = 128.45 for the total,
				// 123.45 for card income and 5.0 for member income.
				OperatorsModel operators = (OperatorsModel)msg.obj;
				//今日收入（停车场取卡收入和会员收费）
				vTvTodayIncome.setText(SetUtil.onDigitalFormat(operators.getTraceAmt()/100.0+operators.getMemberAmt()/100.0));
				//停车场取卡收入
				vTvTodayParkIncome.setText(SetUtil.onDigitalFormat(operators.getTraceAmt()/100.0));
				//会员缴费
				vTvTodayMemberIncome.setText(SetUtil.onDigitalFormat(operators.getMemberAmt()/100.0));
				//会员分析
				//停车会员
				vTvMemberParkingNumber.setText(operators.getMemberParkingCount()+"");
				//今日新增
				vTvMemberAddNumber.setText(operators.getNewMemberCount()+"");
				//会员总量
				vTvMemberSumNumber.setText(operators.getTotalMember()+"");
				//收费员
				vTvTollSumNumber.setText(operators.getTotalToll()+"");
				// Each count has "" appended to make it a String, because setText with a plain int
				// would treat the number as a resource id.
				vTvTollWorkingNumber.setText(operators.getWorkingTollCount()+"");
				bRefreshInfo=true;
				onRefresh();
				break;
			case 20001:// 停车场列表
				// Each page is appended; the first load and the pull-down start from an empty list.
				@SuppressWarnings("unchecked")
				List<ParkModel> selParks=(List<ParkModel>)msg.obj;
				// For example, with 3 parks already loaded and 2 arriving, the label becomes "(5)"
				// and the indicator is rebuilt with 5 circles.
				if(selParks!=null){
					for(ParkModel park:selParks){
						parks.add(park);
					}
					vTvParkNumber.setText("("+parks.size()+")");
					initMagicIndicator(parks.size());
					parkListAdapter.notifyDataSetChanged();
					// Moves the offset forward by getParkList's page length (1000, as SelectPark
					// does) only when a list arrived; on a null list it stays put and the same page
					// is asked for again.
					parkPage+=1000;
				}else{
					// A null list only shows a no-data toast, yet bRefreshPark is still set below
					// so the spinner can stop.
					Toast.makeText(getContext(), getString(R.string.text_not_load_data), Toast.LENGTH_SHORT).show();
				}
				bRefreshPark=true;
				onRefresh();
				break;
			case 90002:// 版本检查结果
				String url = (String) msg.obj;
				// A non-null url opens the update dialog; null means no update, and the toast
				// shows only while isDriving is true.
				if(url!=null){
					AppUpdate ap= new AppUpdate(getActivity(),url);
					ap.showUpdataDialog();
				}else{
					if (isDriving) {
						Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	/**
	 * 退出系统,清除记录
	 */
	private void dealExit() {
		// Reached from reply 10002: blanks the saved login name and password, removes the stored
		// UserModel, then calls MyApplication.exit().
		ICEPreferences preferences = new ICEPreferences();
		preferences.setData("tag_login_name", "");
		preferences.setData("tag_login_password", "");
		preferences.saveData();
		SharedPreferencesUtils.getInstance(getActivity()).clearShare(UserModel.class);
		MyApplication.exit();
	}

	/**
	 * 初始化停车场列表
	 * @param count 停车场数量
	 */
	private void initMagicIndicator(int count){
		// A new navigator is built on each list reply, with one circle per loaded park; tapping a
		// circle moves the pager, and bind keeps the selected circle in step with swipes.
		ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getContext());
		scaleCircleNavigator.setCircleCount(count);
		scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.color_573));
		scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.color_793));
		scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
			@Override
			public void onClick(int index) {
				viewPager.setCurrentItem(index);
			}
		});
		mMagicIndicator.setNavigator(scaleCircleNavigator);
		ViewPagerHelper.bind(mMagicIndicator, viewPager);
	}
}
