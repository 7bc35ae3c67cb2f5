/*
 * One income bucket: the payment-method label is in remark and the amount is in money, in fen as a
 * double, so 1999.0 is 19.99 yuan.
 */
package com.bradeno.park.model;

/**
 * 按付款方式统计的收入：remark 为付款方式名称，money 为金额（分）
 */
public class PayTypeAndMoneyModel {

    private String remark;
    private double money;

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
