/*
 * Mutable snapshot of one car park's dashboard figures: space usage, member and temporary vehicle
 * counts, income per payment channel with matching transaction counts, member, toll and sentry box
 * tallies, and gate figures. A caller fills it through the setters and a reader takes the values
 * back through the getters. No method computes, validates or cross-checks any value. Numeric
 * fields start at 0 or 0.0 and numModelList at null until set, so an unset figure cannot be told
 * apart from a real zero.
 */
package com.bradeno.park.model;

import java.util.List;

public class ParkInfoModel {

    /**
     * Nothing keeps usedNumber or exceptionNumber within capacity, because each is set on its own.
     * A caller deriving free spaces as capacity minus usedNumber, e.g. 300 - 120 = 180, gets a
     * negative result whenever usedNumber was set above capacity.
     */
    private int capacity;     //停车场总容量
    private int usedNumber;   //已用车位数
    private int exceptionNumber;  //异常出场车数

    private int memberNum;   //会员车数
    private int tempNum;     //临客车数

    /**
     * Each income amount below pairs with a count field of the same stem, such as cashIncome with
     * cashIncomeNum. The two are set separately and are never checked against each other. Amounts
     * are double, so adding them gives binary floating-point results: 0.1 + 0.2 evaluates to
     * 0.30000000000000004.
     */
    private double cashIncome;
    private int cashIncomeNum;

    private double epayIncome;
    private int epayIncomeNum;

    private double discontIncome;
    private int discontIncomeNum;

    private double coupon;
    private int couponNum;

    /**
     * todayParkIncome and todayMemberIncome are separate totals, and nothing here sums them or
     * relates them to the per-channel amounts above.
     */
    private double todayParkIncome;   //计费区入账收益
    private double todayMemberIncome;
    /**
     * Holds the very reference passed to setNumModelList, so later changes the caller makes to
     * that list show through getNumModelList. It is null until set.
     */
    private List<OverViewMoneyAndNumModel> numModelList;

    /**
     * Three member tallies come first, then the tollWorkingNumber/tollSumNumber and
     * sentryBoxingNumber/sentryBoxSumNumber pairs. No rule here keeps the first value of a pair at
     * or below the second.
     */
    private int memberParkingNumber;
    private int memberAddNumber;
    private int memberSumNumber;

    private int tollWorkingNumber;
    private int tollSumNumber;

    private int sentryBoxingNumber;
    private int sentryBoxSumNumber;

    //出入口闸机属性
    private int waterIn;
    private int waterOut;

    public List<OverViewMoneyAndNumModel> getNumModelList() {
        return numModelList;
    }

    /**
     * Stores the argument as given without copying it, and passing null clears the list.
     */
    public void setNumModelList(List<OverViewMoneyAndNumModel> numModelList) {
        this.numModelList = numModelList;
    }

    public double getTodayParkIncome() {
        return todayParkIncome;
    }

    public void setTodayParkIncome(double todayParkIncome) {
        this.todayParkIncome = todayParkIncome;
    }

    public double getTodayMemberIncome() {
        return todayMemberIncome;
    }

    public void setTodayMemberIncome(double todayMemberIncome) {
        this.todayMemberIncome = todayMemberIncome;
    }

    public int getMemberParkingNumber() {
        return memberParkingNumber;
    }

    public void setMemberParkingNumber(int memberParkingNumber) {
        this.memberParkingNumber = memberParkingNumber;
    }

    public int getMemberAddNumber() {
        return memberAddNumber;
    }

    public void setMemberAddNumber(int memberAddNumber) {
        this.memberAddNumber = memberAddNumber;
    }

    public int getMemberSumNumber() {
        return memberSumNumber;
    }

    public void setMemberSumNumber(int memberSumNumber) {
        this.memberSumNumber = memberSumNumber;
    }

    public int getTollWorkingNumber() {
        return tollWorkingNumber;
    }

    public void setTollWorkingNumber(int tollWorkingNumber) {
        this.tollWorkingNumber = tollWorkingNumber;
    }

    public int getTollSumNumber() {
        return tollSumNumber;
    }

    public void setTollSumNumber(int tollSumNumber) {
        this.tollSumNumber = tollSumNumber;
    }

    public int getSentryBoxingNumber() {
        return sentryBoxingNumber;
    }

    public void setSentryBoxingNumber(int sentryBoxingNumber) {
        this.sentryBoxingNumber = sentryBoxingNumber;
    }

    public int getSentryBoxSumNumber() {
        return sentryBoxSumNumber;
    }

    public void setSentryBoxSumNumber(int sentryBoxSumNumber) {
        this.sentryBoxSumNumber = sentryBoxSumNumber;
    }

    public int getWaterIn() {
        return waterIn;
    }

    public void setWaterIn(int waterIn) {
        this.waterIn = waterIn;
    }

    public int getWaterOut() {
        return waterOut;
    }

    public void setWaterOut(int waterOut) {
        this.waterOut = waterOut;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getUsedNumber() {
        return usedNumber;
    }

    public void setUsedNumber(int usedNumber) {
        this.usedNumber = usedNumber;
    }

    public int getExceptionNumber() {
        return exceptionNumber;
    }

    public void setExceptionNumber(int exceptionNumber) {
        this.exceptionNumber = exceptionNumber;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getTempNum() {
        return tempNum;
    }

    public void setTempNum(int tempNum) {
        this.tempNum = tempNum;
    }

    public int getCashIncomeNum() {
        return cashIncomeNum;
    }

    public void setCashIncomeNum(int cashIncomeNum) {
        this.cashIncomeNum = cashIncomeNum;
    }

    public double getCashIncome() {
        return cashIncome;
    }

    public void setCashIncome(double cashIncome) {
        this.cashIncome = cashIncome;
    }

    public int getEpayIncomeNum() {
        return epayIncomeNum;
    }

    public void setEpayIncomeNum(int epayIncomeNum) {
        this.epayIncomeNum = epayIncomeNum;
    }

    public double getEpayIncome() {
        return epayIncome;
    }

    public void setEpayIncome(double epayIncome) {
        this.epayIncome = epayIncome;
    }

    public int getDiscontIncomeNum() {
        return discontIncomeNum;
    }

    public void setDiscontIncomeNum(int discontIncomeNum) {
        this.discontIncomeNum = discontIncomeNum;
    }

    public double getDiscontIncome() {
        return discontIncome;
    }

    public void setDiscontIncome(double discontIncome) {
        this.discontIncome = discontIncome;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }
}
