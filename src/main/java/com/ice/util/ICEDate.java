/*
 * Wraps a Date that is given, taken as the current time, or parsed from a string with a pattern in
 * the China locale. A failed parse is logged and leaves date null, which the getters turn into 0
 * or an empty string.
 */
package com.ice.util;

import com.ice.debug.ICELog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ICE框架日期<br>
 * 按格式解析日期字符串,转换为时间戳或其他格式
 */
public class ICEDate {

	private static final String TAG = "ICEDate";

	/**
	 * 解析失败时为null
	 */
	private Date date;

	/**
	 * 当前时间
	 */
	public ICEDate() {
		this(new Date());
	}

	public ICEDate(Date date) {
		this.date = date;
	}

	/**
	 * @param sDate
	 *           日期字符串
	 * @param sFormat
	 *           日期字符串的格式,如yyyyMMddHHmmss
	 */
	public ICEDate(String sDate, String sFormat) {
		try {
			date = new SimpleDateFormat(sFormat, Locale.CHINA).parse(sDate);
		} catch (ParseException | NullPointerException e) {
			ICELog.e(TAG, "日期解析失败:" + sDate + "(" + sFormat + ")");
		}
	}

	/**
	 * @return 毫秒时间戳,解析失败时为0
	 */
	public long getTimestamp() {
		return date == null ? 0 : date.getTime();
	}

	/**
	 * @return 按格式输出的日期,解析失败时为空字符串
	 */
	public String getDateToFormat(String sFormat) {
		return date == null ? "" : new SimpleDateFormat(sFormat, Locale.CHINA).format(date);
	}
}
