/*
 * Callback given the refresh layout plus its previous and new RefreshState on every change.
 */
package com.bradeno.park.widget.listener;

import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.constant.RefreshState;

/**
 * 刷新状态改变监听器
 */
public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
