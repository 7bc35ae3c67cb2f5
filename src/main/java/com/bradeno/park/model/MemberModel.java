/*
 * Holds one member record as plain fields, mostly strings plus an int member type, each read and
 * written through a matching getter and setter that store or return the reference with no checks
 * or conversion. It implements Serializable, and every field is an ordinary non-transient String
 * or int, so whole instances can go through Java serialization. Some fields start with values
 * (empty strings, carType "1", memberType 1), while the rest start null, so readers must handle
 * null for anything never set.
 */
package com.bradeno.park.model;

import java.io.Serializable;

/**
 * 会员管理实体类
 */
public class MemberModel implements Serializable {
    private String id;
    private String memberParkId;
    private String phone;
    private String carNo;
    private String name;

    /**
     * Times and durations are kept as strings and never parsed here, so their format is whatever
     * the setter was given.
     */
    private String inTime;
    private String longTime; // 停车时长
    private String endTime; // 会员到期时间

    private String surplusDate;
    private String payTime;
    /**
     * parkName, agentName, areaName and cardId start as empty strings, so their getters return ""
     * rather than null until set; passing null to the setter still stores null.
     */
    private String parkName = "";
    private String agentName = "";
    private String agentId;
    private String areaName = "";
    private String payHowTime;
    private String cardFlag;
    private String fristPay;

    /**
     * Money is held as a String, so any arithmetic needs parsing by the caller.
     */
    private String payMoeny;
    private String cardId = "";
    /**
     * carType starts as "1" and memberType as 1; the setters accept any value without checking it
     * against the listed meanings.
     */
    private String carType = "1";
    private int memberType = 1; //1代客户 2普通用户
    private String belongParkId;

    /**
     * The field name starts with a capital letter; its accessors are getInParkName and
     * setInParkName.
     */
    private String InParkName;

    private String cardStaggerType;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getCardStaggerType() {
        return cardStaggerType;
    }

    public void setCardStaggerType(String cardStaggerType) {
        this.cardStaggerType = cardStaggerType;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInParkName() {
        return InParkName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment writes the field without needing this.
     */
    public void setInParkName(String inParkName) {
        InParkName = inParkName;
    }

    public String getBelongParkId() {
        return belongParkId;
    }

    public void setBelongParkId(String belongParkId) {
        this.belongParkId = belongParkId;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getFristPay() {
        return fristPay;
    }

    public void setFristPay(String fristPay) {
        this.fristPay = fristPay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurplusDate() {
        return surplusDate;
    }

    public void setSurplusDate(String surplusDate) {
        this.surplusDate = surplusDate;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayHowTime() {
        return payHowTime;
    }

    /**
     * The parameter is named payHowMonth, but the value is stored in payHowTime and read back by
     * getPayHowTime.
     */
    public void setPayHowTime(String payHowMonth) {
        this.payHowTime = payHowMonth;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPayMoeny() {
        return payMoeny;
    }

    public void setPayMoeny(String payMoeny) {
        this.payMoeny = payMoeny;
    }

    public String getMemberParkId() {
        return memberParkId;
    }

    public void setMemberParkId(String memberParkId) {
        this.memberParkId = memberParkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
