/*
 * Callback that receives the refresh layout for a refresh request.
 */
package com.bradeno.park.widget.listener;

import com.bradeno.park.widget.api.RefreshLayout;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
