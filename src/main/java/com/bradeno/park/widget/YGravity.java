package com.bradeno.park.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 垂直方向对齐方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    /**
     * 居中
     */
    int CENTER      = 0;

    /**
     * 在Tag之上
     */
    int ABOVE       = 1;

    /**
     * 在Tag之下
     */
    int BELOW       = 2;

    /**
     * 顶部对齐
     */
    int ALIGN_TOP   = 3;

    /**
     * 底部对齐
     */
    int ALIGN_BOTTOM = 4;
}
