/*
 * Holds one income line of the park overview: a label, a count and an amount.
 */
package com.bradeno.park.model;

/**
 * 停车场概览中的一项收入：名称、笔数、金额（元）
 */
public class OverViewMoneyAndNumModel {

    private int num;
    private String remark;
    /**
     * Unlike the whole-fen longs in ParkIncomeModel, this amount is a double that is already in
     * yuan.
     */
    private double money;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
