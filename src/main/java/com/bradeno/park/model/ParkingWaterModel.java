/*
 * Holds one parking transaction row: plate and color, entry and exit times, stay length, member
 * flag, amount due and amounts paid, park name and identifiers. Values are only stored and
 * returned. Nothing computes traceParktime from the two times or checks the amounts against each
 * other.
 */
package com.bradeno.park.model;

public class ParkingWaterModel {

    private String carNoColor;   //车牌颜色
    private String traceCarno;  //车牌号
    private String payFlag;  //支付标记
    /**
     * Both times are Strings, stored without parsing or any check that exit comes after entry.
     */
    private String traceParkbegin;   //入场时间
    private String traceParkEnd;    //出场时间
    private int traceParktime;     //停车时长
    private boolean isMember;      // 会员or 临客
    private String traceReturn;    //减免车辆
    /**
     * traceAmt, traceCash and traceNotcash are three separate doubles. Nothing here adds traceCash
     * and traceNotcash or compares their sum with traceAmt.
     */
    private double traceAmt;       //应收金额
    private double traceCash;
    private double traceNotcash;
    private String parkName;
    /**
     * A String rather than a flag, so whatever text is passed, empty included, is stored as given.
     */
    private String abnormal;  //异常出场车辆
    private String traceCardId;
    private String traceMemberId;

    public String getTraceCarno() {
        return traceCarno;
    }

    public void setTraceCarno(String traceCarno) {
        this.traceCarno = traceCarno;
    }

    public String getCarNoColor() {
        return carNoColor;
    }

    public void setCarNoColor(String carNoColor) {
        this.carNoColor = carNoColor;
    }

    public String getTraceParkbegin() {
        return traceParkbegin;
    }

    public void setTraceParkbegin(String traceParkbegin) {
        this.traceParkbegin = traceParkbegin;
    }

    public String getTraceParkEnd() {
        return traceParkEnd;
    }

    public void setTraceParkEnd(String traceParkEnd) {
        this.traceParkEnd = traceParkEnd;
    }

    public int getTraceParktime() {
        return traceParktime;
    }

    public void setTraceParktime(int traceParktime) {
        this.traceParktime = traceParktime;
    }

    /**
     * A boolean field with an is-prefixed getter, so bean introspection sees a property named
     * member. It defaults to false.
     */
    public boolean isMember() {
        return isMember;
    }

    /**
     * Writes the same field as setMember below; either setter can be used, and the last call wins.
     */
    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public String getTraceReturn() {
        return traceReturn;
    }

    public void setTraceReturn(String traceReturn) {
        this.traceReturn = traceReturn;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public double getTraceAmt() {
        return traceAmt;
    }

    public void setTraceAmt(double traceAmt) {
        this.traceAmt = traceAmt;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public double getTraceCash() {
        return traceCash;
    }

    public void setTraceCash(double traceCash) {
        this.traceCash = traceCash;
    }

    public double getTraceNotcash() {
        return traceNotcash;
    }

    public void setTraceNotcash(double traceNotcash) {
        this.traceNotcash = traceNotcash;
    }

    /**
     * A second setter for isMember, matching the bean property name derived from the isMember()
     * getter.
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    public String getTraceCardId() {
        return traceCardId;
    }

    public void setTraceCardId(String traceCardId) {
        this.traceCardId = traceCardId;
    }

    public String getTraceMemberId() {
        return traceMemberId;
    }

    public void setTraceMemberId(String traceMemberId) {
        this.traceMemberId = traceMemberId;
    }
}
