/*
 * Holds one payment record entirely as Strings, amounts, discount and pay time included. Nothing
 * is parsed here, so any numeric or time handling is left to whoever reads the values.
 */
package com.bradeno.park.model;

public class PayModel {

    private String traceDetailId;   //停车流水内部关联的主索引
    private String traceIndex2;      //支付流水号
    private String tracePayflag;    //支付标记
    private String tracePreamt;     //扣费方式
    private String traceOrder;      //实时关联订单
    private String traceDiscount;   //优惠折扣
    private String traceDiscountRule; // 优惠规则
    /**
     * Amounts are text, so comparing them as Strings is lexical, not numeric. For example,
     * "9.00".compareTo("10.00") is positive because '9' sorts after '1', so values must be
     * converted before arithmetic or ordering.
     */
    private String traceAmt;        //收费金额
    private String traceDiscountamt;   //折扣金额
    /**
     * Pay time is also plain text, and nothing checks its format or its order relative to other
     * records.
     */
    private String tracePayTime;    //支付时间
    /**
     * A String rather than a boolean, so its range of values is decided by whatever writes it.
     */
    private String traceIsPayback;  //倒车标记

    public String getTraceDetailId() {
        return traceDetailId;
    }

    public void setTraceDetailId(String traceDetailId) {
        this.traceDetailId = traceDetailId;
    }

    public String getTraceIndex2() {
        return traceIndex2;
    }

    public void setTraceIndex2(String traceIndex2) {
        this.traceIndex2 = traceIndex2;
    }

    public String getTracePayflag() {
        return tracePayflag;
    }

    public void setTracePayflag(String tracePayflag) {
        this.tracePayflag = tracePayflag;
    }

    public String getTracePreamt() {
        return tracePreamt;
    }

    public void setTracePreamt(String tracePreamt) {
        this.tracePreamt = tracePreamt;
    }

    public String getTraceOrder() {
        return traceOrder;
    }

    public void setTraceOrder(String traceOrder) {
        this.traceOrder = traceOrder;
    }

    public String getTraceDiscount() {
        return traceDiscount;
    }

    public void setTraceDiscount(String traceDiscount) {
        this.traceDiscount = traceDiscount;
    }

    public String getTraceDiscountRule() {
        return traceDiscountRule;
    }

    public void setTraceDiscountRule(String traceDiscountRule) {
        this.traceDiscountRule = traceDiscountRule;
    }

    public String getTraceAmt() {
        return traceAmt;
    }

    public void setTraceAmt(String traceAmt) {
        this.traceAmt = traceAmt;
    }

    public String getTraceDiscountamt() {
        return traceDiscountamt;
    }

    public void setTraceDiscountamt(String traceDiscountamt) {
        this.traceDiscountamt = traceDiscountamt;
    }

    public String getTracePayTime() {
        return tracePayTime;
    }

    public void setTracePayTime(String tracePayTime) {
        this.tracePayTime = tracePayTime;
    }

    public String getTraceIsPayback() {
        return traceIsPayback;
    }

    public void setTraceIsPayback(String traceIsPayback) {
        this.traceIsPayback = traceIsPayback;
    }
}
