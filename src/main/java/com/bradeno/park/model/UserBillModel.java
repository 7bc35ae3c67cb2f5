/*
 * Carries one bill record as a plain mutable bean: each private field has a public getter and
 * setter that read or overwrite it with no checks, conversion or copying. Amounts come in two
 * shapes. orderTotalprice, orderPrice, orderCoupon and orderPostPaid are ints that read 0 until
 * set. totalMoney, payMoney and rechargeMoney are Object and read null, so callers must cast them
 * to whatever type was stored. Times such as orderCtime and orderPaytime stay unparsed Strings.
 */
package com.bradeno.park.model;

/**
 * With no constructor declared, the implicit no-argument one yields an instance whose String and
 * Object fields are null and whose int fields are 0; setters can then be called in any order
 * because none of them reads another field.
 */
public class UserBillModel {
    private String orderId;
    private String orderCode;
    private String orderType;
    private String orderSouce;
    private String orderIndex;
    private String orderCtime;
    /**
     * These four int amounts cannot hold null, so an amount that was never set and one set to 0
     * look the same through the getters.
     */
    private int orderTotalprice;
    private int orderPrice;
    private int orderCoupon;
    private int orderPostPaid;
    private String orderMemberid;
    private String orderFlag;
    private String orderPaytime;
    private String orderPayType;
    /**
     * joinCarNo and joinMemberPhone are typed Object, so any value can be stored and the getter
     * hands it back as given; a caller expecting a String must check and cast it.
     */
    private Object joinCarNo;
    private Object joinMemberPhone;
    private String orderParkId;
    private String orderFeeType;          // 费用类型
    /**
     * Like payMoney and rechargeMoney, this amount is an Object rather than an int, so it may be
     * null and its numeric type is whatever the setter received.
     */
    private Object totalMoney;            // 停车总金额
    private Object payMoney;              // 实付金额
    private Object rechargeMoney;
    private Object orderGate;
    private Object orderPriceIssame;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderSouce() {
        return orderSouce;
    }

    public void setOrderSouce(String orderSouce) {
        this.orderSouce = orderSouce;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getOrderCtime() {
        return orderCtime;
    }

    public void setOrderCtime(String orderCtime) {
        this.orderCtime = orderCtime;
    }

    public int getOrderTotalprice() {
        return orderTotalprice;
    }

    public void setOrderTotalprice(int orderTotalprice) {
        this.orderTotalprice = orderTotalprice;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getOrderCoupon() {
        return orderCoupon;
    }

    /**
     * Setting a coupon does not adjust orderPrice or orderTotalprice; no field here is derived
     * from another.
     */
    public void setOrderCoupon(int orderCoupon) {
        this.orderCoupon = orderCoupon;
    }

    public int getOrderPostPaid() {
        return orderPostPaid;
    }

    public void setOrderPostPaid(int orderPostPaid) {
        this.orderPostPaid = orderPostPaid;
    }

    public String getOrderMemberid() {
        return orderMemberid;
    }

    public void setOrderMemberid(String orderMemberid) {
        this.orderMemberid = orderMemberid;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getOrderPaytime() {
        return orderPaytime;
    }

    public void setOrderPaytime(String orderPaytime) {
        this.orderPaytime = orderPaytime;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public Object getJoinCarNo() {
        return joinCarNo;
    }

    public void setJoinCarNo(Object joinCarNo) {
        this.joinCarNo = joinCarNo;
    }

    public Object getJoinMemberPhone() {
        return joinMemberPhone;
    }

    public void setJoinMemberPhone(Object joinMemberPhone) {
        this.joinMemberPhone = joinMemberPhone;
    }

    public Object getTotalMoney() {
        return totalMoney;
    }

    /**
     * No type check is done: after setTotalMoney(Integer.valueOf(500)), casting getTotalMoney() to
     * String throws ClassCastException in the caller.
     */
    public void setTotalMoney(Object totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Object getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Object payMoney) {
        this.payMoney = payMoney;
    }

    public Object getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(Object rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public Object getOrderGate() {
        return orderGate;
    }

    public void setOrderGate(Object orderGate) {
        this.orderGate = orderGate;
    }

    public Object getOrderPriceIssame() {
        return orderPriceIssame;
    }

    public void setOrderPriceIssame(Object orderPriceIssame) {
        this.orderPriceIssame = orderPriceIssame;
    }

    public String getOrderFeeType() {
        return orderFeeType;
    }

    public void setOrderFeeType(String orderFeeType) {
        this.orderFeeType = orderFeeType;
    }

    public String getOrderParkId() {
        return orderParkId;
    }

    public void setOrderParkId(String orderParkId) {
        this.orderParkId = orderParkId;
    }

    /**
     * channelOrderId and subject are declared after the accessors above but act like the other
     * fields, reading null until their setters run.
     */
    private String channelOrderId;

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    private String subject;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
