package com.bradeno.park.widget.api;

import android.view.View;

/**
 * 滚动边界判断器
 */
 public interface ScrollBoundaryDecider {
    /**
     * 判断内容视图是否可以刷新
     * @param content 内容视图
     * @return 内容视图是否可以刷新
     */
    boolean canRefresh(View content);

    /**
     * 判断内容视图是否可以加载更多
     * @param content 内容视图
     * @return 内容视图是否可以加载更多
     */
    boolean canLoadmore(View content);
}
