/*
 * Profile and settings screen: shows the user's name, company and park from MyApplication.user and
 * offers an update check, feedback, about, logout and profile editing. The update check goes
 * through OtherFunction with mHandler, and its 90002 reply either opens AppUpdate's dialog or
 * reports that the app is current. Logout signs out of the chat client when DemoHelper reports a
 * login, clears the saved credentials and stored user, and returns to LoginActivity.
 */
package com.bradeno.park.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import chatuidemo.DemoHelper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ice.util.ICEPreferences;
import com.bradeno.park.MyApplication;
import com.bradeno.park.R;
import com.bradeno.park.function.OtherFunction;
import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.AppUpdate;
import com.bradeno.park.tool.SharedPreferencesUtils;
import com.bradeno.park.ui.AboutActivity;
import com.bradeno.park.ui.BaseFragment;
import com.bradeno.park.ui.EditUserInformationActivity;
import com.bradeno.park.ui.LoginActivity;

import java.lang.ref.WeakReference;

public class MyFragment extends BaseFragment
{
	private View rootView;
	private TextView vTvMenuUpdate,vTvMenuFeedback,vTvMenuAbout,vTvMenuQuit,vTvUserName,vTvUserCompany,vTvParkName;
	
	private OtherFunction otherFunction = new OtherFunction();
	private MyHandler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my, container, false);
		} else {
			// A reused view is detached from any earlier parent first, since a view can have only
			// one parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		findView(rootView);
		init();
		return rootView;
	}

	private void init() {
		mHandler = new MyHandler(this);
		initListener();
		// Reads MyApplication.user directly, so it must be set before this view is created.
		String userName=MyApplication.user.getUserName();
		vTvUserName.setText(userName);
		// Company and park name show "-" when missing: TextUtils.isEmpty covers both null and "",
		// and the literal text "null" is treated the same way. So null, "" and "null" all give
		// "-", and any other value is shown as is.
		if (!TextUtils.isEmpty(MyApplication.user.getAgentCompany())){
			if (MyApplication.user.getAgentCompany().equals("null")){
				vTvUserCompany.setText("-");
			}else{
				vTvUserCompany.setText(MyApplication.user.getAgentCompany());
			}
		}else{
			vTvUserCompany.setText("-");
		}
		if (!TextUtils.isEmpty(MyApplication.user.getParkName())){
			if (MyApplication.user.getParkName().equals("null")){
				vTvParkName.setText("-");
			}else{
				vTvParkName.setText(MyApplication.user.getParkName());
			}
		}else{
			vTvParkName.setText("-");
		}
	}

	class MyHandler extends Handler {
		WeakReference<Fragment> mActivityReference;

		MyHandler(Fragment fragment) {
			mActivityReference = new WeakReference<Fragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			Fragment fragment = mActivityReference.get();
			// getContext and getResources below need an attached fragment, so replies that arrive
			// after it is detached stop here.
			if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// Codes 0, 1 and 2 only toast here, code 0 with a fixed network text and 1 and 2 with
			// the String in msg.obj; there is no refresh view to end.
			case 0:// 出错
				Toast.makeText(getContext(), getResources().getString(R.string.text_none_net), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 10002:// 退出
				dealExit();
				break;
			case 90002:// 版本检查结果
				String url = (String) msg.obj;
				// Unlike HomeFragment, no flag gates the toast here, so a null url always reports
				// that the app is current.
				if(url!=null){
					AppUpdate ap= new AppUpdate(getActivity(),url);
					ap.showUpdataDialog();
				}else{
					Toast.makeText(getContext(),"已是最新版本",Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	
	private void initListener(){
		//菜单-软件升级
		vTvMenuUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the version check; the answer comes back as message 90002 on mHandler.
				otherFunction.getAppUpdate("00", mHandler);
			}
		});
		//菜单-意见反馈
		vTvMenuFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			}
		});
		//菜单-关于我们
		vTvMenuAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),AboutActivity.class));
			}
		});
		//菜单-退出系统
		vTvMenuQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealExit();
			}
		});
		// Tapping the user name opens the profile editing screen.
		vTvUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),EditUserInformationActivity.class));

			}
		});
	}

	private void findView(View rootView) {
		vTvMenuUpdate = (TextView) rootView.findViewById(R.id.vTvMenuUpdate);
		vTvMenuFeedback = (TextView) rootView.findViewById(R.id.vTvMenuFeedback);
		vTvMenuAbout = (TextView) rootView.findViewById(R.id.vTvMenuAbout);
		vTvMenuQuit = (TextView) rootView.findViewById(R.id.vTvMenuQuit);
		vTvUserName = (TextView) rootView.findViewById(R.id.vTvUserName);
		vTvUserCompany = (TextView) rootView.findViewById(R.id.vTvUserCompany);
		vTvParkName = (TextView) rootView.findViewById(R.id.vTvParkName);
	}

	/**
	 * 退出系统,清除记录
	 */
	private void dealExit() {
		// The chat logout runs only when DemoHelper reports a login. Its callbacks are empty and
		// the steps below do not wait for it, so local data is cleared and the login screen opens
		// whatever the logout result.
		if(DemoHelper.getInstance().isLoggedIn()){
			EMClient.getInstance().logout(true, new EMCallBack() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {

				}
			});
		}
		// Blanks the saved credentials and removes the stored UserModel, so HomeFragment's check
		// sends the user to login on its next init. Then LoginActivity starts and the host
		// activity finishes.
		ICEPreferences preferences = new ICEPreferences();
		preferences.setData("tag_login_name", "");
		preferences.setData("tag_login_password", "");
		preferences.saveData();
		SharedPreferencesUtils.getInstance(getContext()).clearShare(UserModel.class);
		Intent intent = new Intent(getContext(), LoginActivity.class);
		startActivity(intent);
		getActivity().finish();
	}
}
