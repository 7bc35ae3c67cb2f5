/*
 * Callback that receives the refresh layout for a load-more request.
 */
package com.bradeno.park.widget.listener;

import com.bradeno.park.widget.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
