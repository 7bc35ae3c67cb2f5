/*
 * Wraps android.util.Log: debug and info lines are written only while ICEDebug.isDebug() is true,
 * and errors are always written.
 */
package com.ice.debug;

import android.util.Log;

/**
 * ICE框架日志<br>
 * 调试模式下输出全部日志,正式模式只输出错误日志
 */
public class ICELog {

	public static void d(String tag, String msg) {
		if (ICEDebug.isDebug())
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (ICEDebug.isDebug())
			Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
