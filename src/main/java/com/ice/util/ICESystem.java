/*
 * Returns the screen size in pixels for a requested orientation by swapping the shorter and longer
 * display sides, so the result does not depend on the current rotation. Example: a 1080 by 1920
 * display gives (1920, 1080) for landscape and (1080, 1920) otherwise.
 */
package com.ice.util;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.ice.ICEApplication;

/**
 * ICE框架系统信息
 */
public class ICESystem {

	/**
	 * 获取指定屏幕方向下的屏幕宽高
	 * 
	 * @param orientation
	 *           Configuration.ORIENTATION_*
	 * @return x为宽,y为高
	 */
	public static Point getScreenOrientation(int orientation) {
		DisplayMetrics dm = ICEApplication.getContext().getResources().getDisplayMetrics();
		int nShort = Math.min(dm.widthPixels, dm.heightPixels);
		int nLong = Math.max(dm.widthPixels, dm.heightPixels);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			return new Point(nLong, nShort);
		return new Point(nShort, nLong);
	}
}
