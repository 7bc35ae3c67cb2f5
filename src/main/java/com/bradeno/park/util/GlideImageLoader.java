/*
 * Banner image loader. An Integer path is set directly as a drawable resource id; any other path
 * is turned into a string with String.valueOf and handed to the Universal-Image-Loader singleton.
 */
package com.bradeno.park.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：资源id直接显示，网络地址交给 Universal-Image-Loader 加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(String.valueOf(path), imageView);
        }
    }
}
