/*
 * Holds a process-wide debug switch and a framework state string in statics. The switch starts
 * true and stays on until init(false), and ICELog reads it to decide whether debug and info lines
 * are written.
 */
package com.ice.debug;

import android.app.Activity;

/**
 * ICE框架调试环境<br>
 * 保存调试开关与框架状态
 */
public class ICEDebug {

	private static final String TAG = "ICEDebug";

	/**
	 * 调试模式(显示异常调试框、输出调试日志)
	 */
	private static boolean debug = true;

	/**
	 * 框架状态,由ICEApplication设置
	 */
	private static String state = null;

	public static void init(boolean isDebug) {
		debug = isDebug;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setState(String sState) {
		state = sState;
	}

	/**
	 * 检测调试环境状态并记录创建的Activity
	 * 
	 * @return 允许Activity加入框架管理
	 */
	public static boolean checkStatusAndCreat(Activity activity) {
		ICELog.i(TAG, "state:" + state + ",create:" + activity.getClass().getName());
		// Every activity is accepted; the state is only logged.
		return true;
	}
}
