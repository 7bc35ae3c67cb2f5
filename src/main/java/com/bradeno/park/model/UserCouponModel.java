/*
 * Describes one coupon held by a member as a mutable bean: every private field has a getter and
 * setter that pass the value straight through. Only id is a primitive int, defaulting to 0.
 * couponCode, couponRemarks, couponAreaId and couponCarNo are Object, and the rest are Strings;
 * all of these are null until set. Dates, the coupon value and the settlement fee are stored as
 * text, so no parsing, range check or arithmetic happens here.
 */
package com.bradeno.park.model;

/**
 * The implicit no-argument constructor builds an empty instance; fields are filled afterwards
 * through setters in any order, since no setter reads or changes another field.
 */
public class UserCouponModel {

    private int id;
    private String couponId;
    private String couponMemberId;
    private Object couponCode;
    /**
     * couponStart and couponEnd are independent Strings; nothing here checks that the end falls
     * after the start or that either one parses as a date.
     */
    private String couponStart;
    private String couponEnd;
    private Object couponRemarks;
    private String couponStatus;
    private String couponMerchant;
    private String couponCtime;
    private String couponOrdre;
    private String couponUseTime;
    private String couponParkId;
    private Object couponAreaId;
    private Object couponCarNo;
    private String couponName;
    private String couponMethod;
    /**
     * couponValue is a String, so a value such as "5" must be parsed by the caller before any
     * discount arithmetic; nothing here rejects non-numeric text.
     */
    private String couponValue;
    private String couponUseType;
    /**
     * status is a separate field from couponStatus; setting one leaves the other unchanged.
     */
    private String status;
    private String couponDesc;
    private String couponIsShow;
    private String couponType;
    /**
     * couponSettleFee is also a String, so a fee like "1.50" is kept as text and is never rounded
     * or summed here.
     */
    private String couponSettleFee;

    /**
     * parkId sits alongside couponParkId, and each is read and written only through its own
     * accessors, so the two can hold different values at the same time.
     */
    private String parkId;

    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponMemberId() {
        return couponMemberId;
    }

    public void setCouponMemberId(String couponMemberId) {
        this.couponMemberId = couponMemberId;
    }

    /**
     * getCouponCode returns the Object exactly as stored, so a caller expecting text must cast or
     * convert it.
     */
    public Object getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(Object couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponStart() {
        return couponStart;
    }

    public void setCouponStart(String couponStart) {
        this.couponStart = couponStart;
    }

    public String getCouponEnd() {
        return couponEnd;
    }

    public void setCouponEnd(String couponEnd) {
        this.couponEnd = couponEnd;
    }

    public Object getCouponRemarks() {
        return couponRemarks;
    }

    public void setCouponRemarks(Object couponRemarks) {
        this.couponRemarks = couponRemarks;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponMerchant() {
        return couponMerchant;
    }

    public void setCouponMerchant(String couponMerchant) {
        this.couponMerchant = couponMerchant;
    }

    public String getCouponCtime() {
        return couponCtime;
    }

    public void setCouponCtime(String couponCtime) {
        this.couponCtime = couponCtime;
    }

    public String getCouponOrdre() {
        return couponOrdre;
    }

    public void setCouponOrdre(String couponOrdre) {
        this.couponOrdre = couponOrdre;
    }

    public String getCouponUseTime() {
        return couponUseTime;
    }

    public void setCouponUseTime(String couponUseTime) {
        this.couponUseTime = couponUseTime;
    }

    public String getCouponParkId() {
        return couponParkId;
    }

    public void setCouponParkId(String couponParkId) {
        this.couponParkId = couponParkId;
    }

    public Object getCouponAreaId() {
        return couponAreaId;
    }

    public void setCouponAreaId(Object couponAreaId) {
        this.couponAreaId = couponAreaId;
    }

    public Object getCouponCarNo() {
        return couponCarNo;
    }

    public void setCouponCarNo(Object couponCarNo) {
        this.couponCarNo = couponCarNo;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponMethod() {
        return couponMethod;
    }

    public void setCouponMethod(String couponMethod) {
        this.couponMethod = couponMethod;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponUseType() {
        return couponUseType;
    }

    public void setCouponUseType(String couponUseType) {
        this.couponUseType = couponUseType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponIsShow() {
        return couponIsShow;
    }

    public void setCouponIsShow(String couponIsShow) {
        this.couponIsShow = couponIsShow;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponSettleFee() {
        return couponSettleFee;
    }

    public void setCouponSettleFee(String couponSettleFee) {
        this.couponSettleFee = couponSettleFee;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * couponUseWay and couponSettlementType, declared near the end, follow the same pattern: they
     * are null until set and stored as given.
     */
    private String couponUseWay;

    public String getCouponUseWay() {
        return couponUseWay;
    }

    public void setCouponUseWay(String couponUseWay) {
        this.couponUseWay = couponUseWay;
    }

    private String couponSettlementType;

    public String getCouponSettlementType() {
        return couponSettlementType;
    }

    public void setCouponSettlementType(String couponSettlementType) {
        this.couponSettlementType = couponSettlementType;
    }
}
