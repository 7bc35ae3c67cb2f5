package com.bradeno.park.widget.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.bradeno.park.widget.constant.SpinnerStyle;
import com.bradeno.park.widget.listener.OnStateChangedListener;

/**
 * 内部接口
 */
public interface RefreshInternal extends OnStateChangedListener {
    /**
     * 获取真实的视图
     * @return 真实的视图
     */
    @NonNull View getView();

    //<editor-fold desc="刷新事件相关回调">
    /**
     * 开始执行动画
     * @param layout RefreshLayout
     * @param footerHeight 标准高度
     * @param extendHeight 拉伸的最大高度
     */
    void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight);

    /**
     * 动画结束
     * @param layout RefreshLayout
     * @param success 数据是否成功刷新或加载
     * @return 完成动画所需要时间
     */
    int onFinish(RefreshLayout layout, boolean success);
    //</editor-fold>

    //<editor-fold desc="状态改变相关回调">
    void onInitialized(RefreshKernel kernel, int footerHeight, int extendHeight);

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * @param percentX 水平拖动的百分比
     * @param offsetX 水平拖动的偏移量
     * @param offsetMax 最大偏移量
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
    //</editor-fold>


    /**
     * @return 标准形变样式
     */
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);
}
