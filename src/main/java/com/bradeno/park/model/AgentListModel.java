/*
 * Carries one agent record as a mutable bean, with a private field and a getter/setter pair for
 * each value. Setters assign the argument and getters return that same reference, so nothing is
 * copied, trimmed, parsed or checked, and an unset field reads as null. Most values are Strings;
 * eight fields are typed Object and hold whatever the caller or a mapper passes in. Calls may come
 * in any order.
 */
package com.bradeno.park.model;

/**
 * 停车场
 */
public class AgentListModel {

    /**
     * agentId and parentId are plain Strings, and nothing here checks that the parent id names
     * another record or differs from agentId, so self-references and cycles pass through this
     * class.
     */
    private String agentId;
    private String parentId;
    private String agentCode;
    /**
     * Status, risk and level are free-form Strings; whatever code set other parts of the system
     * expect is not enforced by these setters.
     */
    private String agentStatus;
    private String agentRisk;
    /**
     * Typed Object rather than a number, so the value comes back exactly as set, whether a String,
     * a Number or null; readers must check the runtime type before casting or a ClassCastException
     * follows.
     */
    private Object agentLng;
    private Object agentLat;
    private String agentLevel;
    private String agentCompany;
    private String agentLicense;
    private String agentManager;
    /**
     * agentIdtype and agentPid are separate Strings; nothing checks that the value in one fits the
     * kind named by the other.
     */
    private String agentIdtype;
    private String agentPid;
    private String agentSex;
    /**
     * The day fields are Strings with no format enforced; comparing them as text gives calendar
     * order only if every value uses one zero-padded layout, since text comparison puts "10"
     * before "9".
     */
    private String agentBirthday;
    private String agentBeginday;
    private String agentExpday;
    private String agentHaddress;
    private String agentHzip;
    private String agentSaddress;
    private String agentSzip;
    /**
     * Bank and account values stay verbatim as Strings, so an account number keeps leading zeros
     * that a numeric type would drop.
     */
    private String agentBankid;
    private String agentBankcode;
    private String agentBankname;
    private String agentAcctno;
    private String agentAcctname;
    private String agentTel;
    private String agentMobile;
    private String agentUserid;
    /**
     * Stored as a String like the day fields, so no time zone or format is applied when it is set.
     */
    private String agentUtime;
    private String agentSysname;
    private String agentLogourl;
    /**
     * Accepts any String; no allowed values are checked here.
     */
    private String agentFlag;
    /**
     * Every field from here to the end of the field list is typed Object, so each one's runtime
     * type is whatever its setter last received.
     */
    private Object agentAccountType;
    private Object agentRegionId;
    private Object agentRegionName;
    private Object agentSquadType;
    /**
     * shouldMember and actualMember have no enforced relation; comparing them needs both converted
     * to one type first, because an Integer 5 and a String "5" are not equal under equals.
     */
    private Object shouldMember;
    private Object actualMember;

    /**
     * Like every getter in this class, returns the stored reference with no null check or default
     * value.
     */
    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(String agentStatus) {
        this.agentStatus = agentStatus;
    }

    public String getAgentRisk() {
        return agentRisk;
    }

    public void setAgentRisk(String agentRisk) {
        this.agentRisk = agentRisk;
    }

    /**
     * Returns the Object as stored; a caller that casts it to Double fails with ClassCastException
     * if a String was set.
     */
    public Object getAgentLng() {
        return agentLng;
    }

    /**
     * Accepts any Object, including null, and does no conversion to a number.
     */
    public void setAgentLng(Object agentLng) {
        this.agentLng = agentLng;
    }

    public Object getAgentLat() {
        return agentLat;
    }

    public void setAgentLat(Object agentLat) {
        this.agentLat = agentLat;
    }

    public String getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(String agentLevel) {
        this.agentLevel = agentLevel;
    }

    public String getAgentCompany() {
        return agentCompany;
    }

    public void setAgentCompany(String agentCompany) {
        this.agentCompany = agentCompany;
    }

    public String getAgentLicense() {
        return agentLicense;
    }

    public void setAgentLicense(String agentLicense) {
        this.agentLicense = agentLicense;
    }

    public String getAgentManager() {
        return agentManager;
    }

    public void setAgentManager(String agentManager) {
        this.agentManager = agentManager;
    }

    public String getAgentIdtype() {
        return agentIdtype;
    }

    public void setAgentIdtype(String agentIdtype) {
        this.agentIdtype = agentIdtype;
    }

    public String getAgentPid() {
        return agentPid;
    }

    public void setAgentPid(String agentPid) {
        this.agentPid = agentPid;
    }

    public String getAgentSex() {
        return agentSex;
    }

    public void setAgentSex(String agentSex) {
        this.agentSex = agentSex;
    }

    public String getAgentBirthday() {
        return agentBirthday;
    }

    public void setAgentBirthday(String agentBirthday) {
        this.agentBirthday = agentBirthday;
    }

    public String getAgentBeginday() {
        return agentBeginday;
    }

    public void setAgentBeginday(String agentBeginday) {
        this.agentBeginday = agentBeginday;
    }

    public String getAgentExpday() {
        return agentExpday;
    }

    public void setAgentExpday(String agentExpday) {
        this.agentExpday = agentExpday;
    }

    public String getAgentHaddress() {
        return agentHaddress;
    }

    public void setAgentHaddress(String agentHaddress) {
        this.agentHaddress = agentHaddress;
    }

    public String getAgentHzip() {
        return agentHzip;
    }

    public void setAgentHzip(String agentHzip) {
        this.agentHzip = agentHzip;
    }

    public String getAgentSaddress() {
        return agentSaddress;
    }

    public void setAgentSaddress(String agentSaddress) {
        this.agentSaddress = agentSaddress;
    }

    public String getAgentSzip() {
        return agentSzip;
    }

    public void setAgentSzip(String agentSzip) {
        this.agentSzip = agentSzip;
    }

    public String getAgentBankid() {
        return agentBankid;
    }

    public void setAgentBankid(String agentBankid) {
        this.agentBankid = agentBankid;
    }

    public String getAgentBankcode() {
        return agentBankcode;
    }

    public void setAgentBankcode(String agentBankcode) {
        this.agentBankcode = agentBankcode;
    }

    public String getAgentBankname() {
        return agentBankname;
    }

    public void setAgentBankname(String agentBankname) {
        this.agentBankname = agentBankname;
    }

    public String getAgentAcctno() {
        return agentAcctno;
    }

    public void setAgentAcctno(String agentAcctno) {
        this.agentAcctno = agentAcctno;
    }

    public String getAgentAcctname() {
        return agentAcctname;
    }

    public void setAgentAcctname(String agentAcctname) {
        this.agentAcctname = agentAcctname;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getAgentMobile() {
        return agentMobile;
    }

    public void setAgentMobile(String agentMobile) {
        this.agentMobile = agentMobile;
    }

    public String getAgentUserid() {
        return agentUserid;
    }

    public void setAgentUserid(String agentUserid) {
        this.agentUserid = agentUserid;
    }

    public String getAgentUtime() {
        return agentUtime;
    }

    public void setAgentUtime(String agentUtime) {
        this.agentUtime = agentUtime;
    }

    public String getAgentSysname() {
        return agentSysname;
    }

    public void setAgentSysname(String agentSysname) {
        this.agentSysname = agentSysname;
    }

    public String getAgentLogourl() {
        return agentLogourl;
    }

    public void setAgentLogourl(String agentLogourl) {
        this.agentLogourl = agentLogourl;
    }

    public String getAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(String agentFlag) {
        this.agentFlag = agentFlag;
    }

    public Object getAgentAccountType() {
        return agentAccountType;
    }

    /**
     * Overwrites the previous value; the old and new values need not share a runtime type.
     */
    public void setAgentAccountType(Object agentAccountType) {
        this.agentAccountType = agentAccountType;
    }

    public Object getAgentRegionId() {
        return agentRegionId;
    }

    public void setAgentRegionId(Object agentRegionId) {
        this.agentRegionId = agentRegionId;
    }

    public Object getAgentRegionName() {
        return agentRegionName;
    }

    public void setAgentRegionName(Object agentRegionName) {
        this.agentRegionName = agentRegionName;
    }

    public Object getAgentSquadType() {
        return agentSquadType;
    }

    public void setAgentSquadType(Object agentSquadType) {
        this.agentSquadType = agentSquadType;
    }

    public Object getShouldMember() {
        return shouldMember;
    }

    public void setShouldMember(Object shouldMember) {
        this.shouldMember = shouldMember;
    }

    public Object getActualMember() {
        return actualMember;
    }

    public void setActualMember(Object actualMember) {
        this.actualMember = actualMember;
    }
}
