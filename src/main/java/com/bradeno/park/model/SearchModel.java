/*
 * Carries search filter values as Strings, among them park, aisle, agent, plate, coupon and a
 * begin/end time range, from a caller to whatever runs the query. Each field is independent,
 * defaults to null and has a plain getter and setter. The class does not trim or validate values,
 * and it does not check that beginTime precedes endTime.
 */
package com.bradeno.park.model;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * structure. Adding, removing or retyping a field changes that value, and instances serialized
 * before the change then fail to deserialize with InvalidClassException. Every field is a String,
 * which is itself Serializable.
 */
public class SearchModel implements Serializable {
    private String parkName;
    private String outName;
    private String aisleName;
    private String agentName;
    private String meChartName;
    private String carNumber;
    private String cycleTime;
    private String couponName;
    /**
     * endTime and beginTime are raw text. Compared as Strings, "9:00" sorts after "10:00" because
     * '9' follows '1', so text order matches time order only when all values share one zero-padded
     * layout.
     */
    private String endTime;
    private String beginTime;
    private String carParkNameNotPull;
    private String agentMname;
    private String parkMname;
    private String meChartMname;
    private String couponId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getAisleName() {
        return aisleName;
    }

    public void setAisleName(String aisleName) {
        this.aisleName = aisleName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public String getMeChartName() {
        return meChartName;
    }

    public void setMeChartName(String meChartName) {
        this.meChartName = meChartName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCycleTime() {
        return cycleTime;
    }

    public void setCycleTime(String cycleTime) {
        this.cycleTime = cycleTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCarParkNameNotPull() {
        return carParkNameNotPull;
    }

    public void setCarParkNameNotPull(String carParkNameNotPull) {
        this.carParkNameNotPull = carParkNameNotPull;
    }

    public String getAgentMname() {
        return agentMname;
    }

    public void setAgentMname(String agentMname) {
        this.agentMname = agentMname;
    }

    public String getParkMname() {
        return parkMname;
    }

    public void setParkMname(String parkMname) {
        this.parkMname = parkMname;
    }

    public String getMeChartMname() {
        return meChartMname;
    }

    public void setMeChartMname(String meChartMname) {
        this.meChartMname = meChartMname;
    }
}
