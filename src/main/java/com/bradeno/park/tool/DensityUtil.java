/*
 * Converts dp to whole pixels, rounded to the nearest: 3dp at density 1.5 gives 5.
 */
package com.bradeno.park.tool;

import android.content.Context;

/**
 * dp与像素换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
