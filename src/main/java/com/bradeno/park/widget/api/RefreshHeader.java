package com.bradeno.park.widget.api;

/**
 * 刷新头部接口
 */

public interface RefreshHeader extends RefreshInternal {

    //<editor-fold desc="刷新事件相关回调">
    /**
     * 下拉的百分比
     * @param percent 下拉的百分比
     * @param offset 下拉的偏移量
     * @param headerHeight Header标准高度
     * @param extendHeight Header拉伸的最大高度
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 松开后释放过程中的百分比
     * @param percent 百分比
     * @param offset 偏移量
     * @param headerHeight Header标准高度
     * @param extendHeight Header拉伸的最大高度
     */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 释放时
     * @param layout RefreshLayout
     * @param headerHeight Header标准高度
     * @param extendHeight Header拉伸的最大高度
     */
    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);
    //</editor-fold>
}
