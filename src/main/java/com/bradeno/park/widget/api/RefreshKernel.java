package com.bradeno.park.widget.api;

/**
 * 刷新布局在 onInitialized 时交给头部和尾部的内核句柄
 */
public interface RefreshKernel {
}
