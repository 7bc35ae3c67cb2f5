/*
 * Returns a Universal Image Loader options builder that is not yet built, so callers can add
 * settings before calling build().
 */
package com.bradeno.park.tool;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 网络图片的显示参数
 */
public class DisplayImageOption {

    /**
     * 加载中、地址为空、加载失败都显示 defaultImage，图片缓存在内存和磁盘
     */
    public static DisplayImageOptions.Builder getHttpBuilder(int defaultImage) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
