package com.bradeno.park.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 水平方向对齐方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    /**
     * 居中
     */
    int CENTER      = 0;

    /**
     * 靠左
     */
    int LEFT        = 1;

    /**
     * 靠右
     */
    int RIGHT       = 2;

    /**
     * 左对齐
     */
    int ALIGN_LEFT  = 3;

    /**
     * 右对齐
     */
    int ALIGN_RIGHT = 4;
}
