package com.bradeno.park.widget.constant;

/**
 * 刷新头部/尾部的形变样式
 */
public enum SpinnerStyle {
    /**
     * 随内容一起平移
     */
    Translate
}
