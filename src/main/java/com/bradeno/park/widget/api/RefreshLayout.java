package com.bradeno.park.widget.api;

import android.support.annotation.ColorRes;

/**
 * 刷新布局接口，头部、尾部和监听器通过它操作刷新布局
 */
public interface RefreshLayout {
    /**
     * 设置主题颜色：第一个为背景色，第二个为文字颜色
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    /**
     * 结束刷新，头部收回
     */
    RefreshLayout finishRefresh();

    /**
     * 结束加载更多，尾部收回
     */
    RefreshLayout finishLoadmore();
}
