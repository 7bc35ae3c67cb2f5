/*
 * Reads and writes strings in one private preferences file through a single Editor per instance.
 * setData only stages a value and saveData commits it synchronously. getData does not see staged
 * values before that commit.
 */
package com.ice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ice.ICEApplication;

/**
 * ICE框架配置存储(SharedPreferences)<br>
 * setData后需saveData才写入
 */
public class ICEPreferences {

	private static final String NAME = "ice_preferences";

	private final SharedPreferences preferences;

	private final SharedPreferences.Editor editor;

	public ICEPreferences() {
		preferences = ICEApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public String getData(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void setData(String key, String value) {
		editor.putString(key, value);
	}

	public void saveData() {
		editor.commit();
	}
}
