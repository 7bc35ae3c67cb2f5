/*
 * Returns the images folder inside the app cache directory, creating it if needed. The mkdirs
 * result is ignored.
 */
package com.bradeno.park.tool;

import android.content.Context;

import java.io.File;

/**
 * 图片磁盘缓存目录
 */
public class DiscCache {

    public static File getCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
