/*
 * Keeps the running Application as a process-wide static context, sets up the crash handler at
 * startup, and offers static helpers for resource strings, package version data, hiding the soft
 * keyboard and shutting down. Each helper reads mContext, so none works until onCreate has run.
 * exit() depends on the shared listActivitys list that callers fill through getListActivitys().
 */
package com.ice;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ice.app.ICEActivityManage;
import com.ice.debug.ICECrashHandler;
import com.ice.debug.ICEDebug;
import com.ice.debug.ICELog;

import java.util.ArrayList;

/**
 * Application类
 */
public class ICEApplication extends Application {
	private static final String TAG = "ICEApplication";
	/**
	 * One static list shared by the whole process; exit() closes every entry in it.
	 */
	private static ArrayList<ICEActivityManage> listActivitys = new ArrayList<ICEActivityManage>();
	private static Context mContext = null;
	
	public static ICECrashHandler crashHandler = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before any static helper is called, because each of them dereferences
		// mContext.
		ICEApplication.mContext = this;
		
	    // Gets the crash handler and initialises it once per process start, keeping it in a public
	    // static field.
	    crashHandler = ICECrashHandler.getInstance();  
	    crashHandler.init();
	      // 初始化debug  
	    ICEDebug.setState("state");  
	}

	/**
	 * 返回全局mContext
	 * 
	 * @return
	 */
	public static Context getContext() {
		return mContext;
	}
	
	public static ArrayList<ICEActivityManage> getListActivitys() {
		return listActivitys;
	}
	
	/**
	 * 根据字符串code找到对应的内容转换成String返回
	 * @param code 字符串code
	 * @return
	 */
	public static String getResourcesString(int code) {	
		String value = mContext.getResources().getString(code);
		return value;
	}
	
	/**
	 * 获得当前应用的内部版本号
	 * 
	 * @return
	 */
	public static int getVersionCode() {
		// Stays 0 if the package lookup fails, so callers get 0 instead of an exception.
		int version_Code = 0;
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(
					mContext.getPackageName(), 0);
			version_Code = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			ICELog.e(TAG, "获取当前应用的内部版本号失败."+"原因为："+e.getMessage());
			e.printStackTrace();
		}
		return version_Code;
	}
	
	/**
	 * 获得当前应用的外部版本号
	 * 
	 * @return
	 */
	public static String getVersionString() {
		// Returned unchanged as an empty string when the package lookup fails.
		String version_String = "";
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(
					mContext.getPackageName(), 0);
			version_String = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ICELog.e(TAG, "获取当前应用的外部版本号失败."+"原因为："+e.getMessage());
			e.printStackTrace();
		}
		return version_String;
	}
	
	/**
	 * 关闭键盘
	 * @param paramView
	 */
	public static void closeKeyboard(View paramView) {
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(paramView.getWindowToken(), 2);
	}
	
	/**
	 * 程勋退出，关闭已经打开的Activity
	 */
	public static void exit() {
		// Closes the entries in list order and then ends the process with status 0.
		for (int i = 0; i < listActivitys.size(); i++) {
			listActivitys.get(i).close();
		}
		System.exit(0);
	}

}
