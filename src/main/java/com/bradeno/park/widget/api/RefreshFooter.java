package com.bradeno.park.widget.api;

/**
 * 刷新尾部接口
 */

public interface RefreshFooter extends RefreshInternal {

    //<editor-fold desc="刷新事件相关回调">
    /**
     * 上拉的百分比
     * @param percent 上拉的百分比
     * @param offset 上拉的偏移量
     * @param footerHeight Footer标准高度
     * @param extendHeight Footer拉伸的最大高度
     */
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 释放过程中的百分比
     * @param percent 百分比
     * @param offset 偏移量
     * @param footerHeight Footer标准高度
     * @param extendHeight Footer拉伸的最大高度
     */
    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 释放时
     * @param layout RefreshLayout
     * @param footerHeight Footer标准高度
     * @param extendHeight Footer拉伸的最大高度
     */
    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);
    //</editor-fold>

    //<editor-fold desc="设置和状态改变相关回调">
    boolean setLoadmoreFinished(boolean finished);
    //</editor-fold>
}
