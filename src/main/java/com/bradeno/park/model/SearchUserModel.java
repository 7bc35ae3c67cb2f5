/*
 * Holds one member account. Identity, code, type and subtype, phone, status, income, name,
 * creation time and SMS status are Strings, while third-party and social account references are
 * typed as Object. The class only stores values through getters and setters and converts nothing,
 * so every field is null until set.
 */
package com.bradeno.park.model;

public class SearchUserModel {

    private String memberId;
    private String memberCode;
    private String memberType;
    private String memberSubtype;
    private String memberPhone;
    private String memberStatus;
    /**
     * memberIncome is text, not a number. Arithmetic or numeric sorting needs it parsed first, and
     * a lexical sort puts "100" before "20".
     */
    private String memberIncome;
    private String memberName;
    /**
     * Creation time is a String while memberUtime below is an Object, so the two timestamps may
     * arrive in different shapes. They are not compared or converted here.
     */
    private String memberCtime;
    private String memberSmsStatus;

    /**
     * Object-typed fields accept any value, and their getters return Object. A reader must cast to
     * the runtime type it expects and gets ClassCastException on a mismatch, e.g. when casting a
     * String held here to Long.
     */
    private Object memberWeixin;
    private Object memberAlipay;
    private Object memberThridPartid;
    private Object memberUserid;
    private Object memberUtime;
    private Object memberCar;

    /**
     * Three social account ids, also untyped Object and tied by no rule to the member fields
     * above.
     */
    private Object qqId;
    private Object weixinId;
    private Object weiboId;


    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberSubtype() {
        return memberSubtype;
    }

    public void setMemberSubtype(String memberSubtype) {
        this.memberSubtype = memberSubtype;
    }

    public String getMemberIncome() {
        return memberIncome;
    }

    public void setMemberIncome(String memberIncome) {
        this.memberIncome = memberIncome;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public Object getMemberWeixin() {
        return memberWeixin;
    }

    /**
     * Stores whatever reference is passed, with no type check or copy.
     */
    public void setMemberWeixin(Object memberWeixin) {
        this.memberWeixin = memberWeixin;
    }

    public Object getMemberAlipay() {
        return memberAlipay;
    }

    public void setMemberAlipay(Object memberAlipay) {
        this.memberAlipay = memberAlipay;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Object getMemberThridPartid() {
        return memberThridPartid;
    }

    public void setMemberThridPartid(Object memberThridPartid) {
        this.memberThridPartid = memberThridPartid;
    }

    public Object getMemberUserid() {
        return memberUserid;
    }

    public void setMemberUserid(Object memberUserid) {
        this.memberUserid = memberUserid;
    }

    public String getMemberCtime() {
        return memberCtime;
    }

    public void setMemberCtime(String memberCtime) {
        this.memberCtime = memberCtime;
    }

    public Object getMemberUtime() {
        return memberUtime;
    }

    public void setMemberUtime(Object memberUtime) {
        this.memberUtime = memberUtime;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Object getMemberCar() {
        return memberCar;
    }

    public void setMemberCar(Object memberCar) {
        this.memberCar = memberCar;
    }

    public Object getQqId() {
        return qqId;
    }

    public void setQqId(Object qqId) {
        this.qqId = qqId;
    }

    public Object getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(Object weixinId) {
        this.weixinId = weixinId;
    }

    public Object getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(Object weiboId) {
        this.weiboId = weiboId;
    }

    public String getMemberSmsStatus() {
        return memberSmsStatus;
    }

    public void setMemberSmsStatus(String memberSmsStatus) {
        this.memberSmsStatus = memberSmsStatus;
    }
}
