/*
 * One point of an income chart: x is the label text and y the value.
 */
package com.bradeno.park.model;

/**
 * 收入统计图的一个点：x 为时间标签，y 为金额（分）
 */
public class IncomeColumnStatModel {

    private String x;
    /**
     * A float in cents, so 12345 is shown as 123.45 after dividing by 100.
     */
    private float y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
