/*
 * Collects the inputs for a member payment or renewal: car and owner details, the chosen pc and
 * area, agent and park identifiers and names, money as a String, and three boolean flags for
 * renewal, custom end date and cash payment. It implements Serializable; the flags start false and
 * every other field starts null. Accessors store and return references without copying or
 * validation.
 */
package com.bradeno.park.model;

import java.io.Serializable;
import java.util.List;

public class MemberPayModel implements Serializable {
    private String carNo;
    private String userName;//用户名
    private String userPhone;//电话号
    private String pcid;//套餐/续费ID
    private String pcAreaid;//套餐区域
    private String agentId;//代办点ID
    private String cardId;
    private String money;
    private String parkId;
    /**
     * isRenew starts false; renewalBeginDate is a separate field, and nothing here requires it to
     * be set when isRenew is true.
     */
    private boolean isRenew = false;//是否是续费
    private String renewalBeginDate;//续费开始日期
    private String carType;
    private String carSeatNumber; //车座数
    private String pcCardType;
    /**
     * The list is stored and returned as the same reference, so callers share it; serializing this
     * model also serializes the list and each element, which must then be serializable too.
     */
    private List<ChildCarNumberModel> childCarNumberList;
    private String agentName;
    private String parkName;
    private String customizeEndTime; //会员结束时间

    /**
     * isCheckcustomize and customizeEndTime are independent fields; setting one does not change
     * the other.
     */
    private boolean isCheckcustomize; //是否选择了自定义日期
    private boolean isCash; //是否是线下现金支付

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getCarSeatNumber() {
        return carSeatNumber;
    }

    public void setCarSeatNumber(String carSeatNumber) {
        this.carSeatNumber = carSeatNumber;
    }

    public List<ChildCarNumberModel> getChildCarNumberList() {
        return childCarNumberList;
    }

    public void setChildCarNumberList(List<ChildCarNumberModel> childCarNumberList) {
        this.childCarNumberList = childCarNumberList;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Money is kept as a String, so the caller parses it before doing any arithmetic.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    /**
     * The boolean accessors follow JavaBeans naming, so bean introspection sees this property as
     * renew, and likewise checkcustomize and cash below, rather than by the field names.
     */
    public boolean isRenew() {
        return isRenew;
    }

    public void setRenew(boolean renew) {
        isRenew = renew;
    }

    public String getPcAreaid() {
        return pcAreaid;
    }

    public void setPcAreaid(String pcAreaid) {
        this.pcAreaid = pcAreaid;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public String getPcCardType() {
        return pcCardType;
    }

    public void setPcCardType(String pcCardType) {
        this.pcCardType = pcCardType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getRenewalBeginDate() {
        return renewalBeginDate;
    }

    public void setRenewalBeginDate(String renewalBeginDate) {
        this.renewalBeginDate = renewalBeginDate;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public String getCustomizeEndTime() {
        return customizeEndTime;
    }

    public void setCustomizeEndTime(String customizeEndTime) {
        this.customizeEndTime = customizeEndTime;
    }

    public boolean isCheckcustomize() {
        return isCheckcustomize;
    }

    public void setCheckcustomize(boolean checkcustomize) {
        isCheckcustomize = checkcustomize;
    }

    public boolean isCash() {
        return isCash;
    }

    /**
     * Assigns the field isCash; because the parameter is named cash, the bare assignment reaches
     * the field.
     */
    public void setCash(boolean cash) {
        isCash = cash;
    }
}
