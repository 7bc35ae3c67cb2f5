/*
 * Holds one vehicle request: plate and its record id, a time window, car type, driver, reason,
 * approval status and approver, visitor, out and back times, phone, identity number and
 * interviewee. Each getter/setter pair passes its value through unchanged. The only built-in logic
 * is the initial "00" for the approval status. Status changes, time ordering and id links are left
 * to callers.
 */
package com.bradeno.park.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class structure; adding, removing or retyping a field changes that value and makes previously
 * serialized instances fail to deserialize with InvalidClassException.
 */
public class CarApplyModel implements Serializable{
    /**
     * id
     */
    private String id;
    /**
     * 车牌ID
     */
    private String recordCarInfoId;
    /**
     * 车牌号
     */
    private String recordCarno;
    /**
     * 开始时间
     */
    private String recordStarttime;
    /**
     * 结束时间
     */
    private String recordEndtime;
    /**
     * 车辆类型
     */
    private String recordCarType;
    /**
     * 司机
     */
    private String recordDriver;
    /**
     * 申请原因
     */
    private String recordReason;
    /**
     * 申请状态 00待审批 01 审批通过未出门 02 已驳回 03 已出门未归还 04已归还 05审批通过已出门 06 出门时间到
     */
    private String recordApprovalStatus = "00";
    /**
     * 记录类型
     */
    private int recordType;
    /**
     * 申请时间
     */
    private String recordCtimeView;
    /**
     * 申请人ID
     */
    private String recordCuser;
    /**
     * 审批人ID
     */
    private String recordApprovalUserid;
    /**
     * 审批人名称
     */
    private String recordApprovalUsername;
    /**
     * 访客ID
     */
    private String recordUserid;
    /**
     * 访客名称
     */
    private String recordUsername;
    /**
     * 出门时间
     */
    private String recordOutTime;
    /**
     * 归还时间
     */
    private String recordBackTime;
    /**
     * 司机手机号
     */
    private String recordPhone;
    /**
     * 身份证号
     */
    private String recordIdcard;
    /**
     * 被访问人
     */
    private String recordInterviewee;
    /**
     * 审批时间
     */
    private String recordApprovalTimeView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the id as stored; nothing here checks that it matches recordCarno.
     */
    public String getRecordCarInfoId() {
        return recordCarInfoId;
    }

    public void setRecordCarInfoId(String recordCarInfoId) {
        this.recordCarInfoId = recordCarInfoId;
    }

    public String getRecordCarno() {
        return recordCarno;
    }

    public void setRecordCarno(String recordCarno) {
        this.recordCarno = recordCarno;
    }

    /**
     * The start time is an unparsed String, so it may be in any format and nothing guarantees it
     * comes before the end time.
     */
    public String getRecordStarttime() {
        return recordStarttime;
    }

    public void setRecordStarttime(String recordStarttime) {
        this.recordStarttime = recordStarttime;
    }

    public String getRecordEndtime() {
        return recordEndtime;
    }

    public void setRecordEndtime(String recordEndtime) {
        this.recordEndtime = recordEndtime;
    }

    public String getRecordCarType() {
        return recordCarType;
    }

    public void setRecordCarType(String recordCarType) {
        this.recordCarType = recordCarType;
    }

    public String getRecordDriver() {
        return recordDriver;
    }

    public void setRecordDriver(String recordDriver) {
        this.recordDriver = recordDriver;
    }

    public String getRecordReason() {
        return recordReason;
    }

    public void setRecordReason(String recordReason) {
        this.recordReason = recordReason;
    }

    /**
     * A new instance returns "00" until setRecordApprovalStatus is called, because of the field
     * initializer, so this reads null only if null was set explicitly.
     */
    public String getRecordApprovalStatus() {
        return recordApprovalStatus;
    }

    /**
     * Accepts any String, including null and codes outside the set listed on the field, and checks
     * no transition, so a record can go from "00" straight to "04".
     */
    public void setRecordApprovalStatus(String recordApprovalStatus) {
        this.recordApprovalStatus = recordApprovalStatus;
    }

    /**
     * recordType is an int and reads 0 on a new instance, which cannot be told apart from an
     * explicit 0.
     */
    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getRecordCtimeView() {
        return recordCtimeView;
    }

    public void setRecordCtimeView(String recordCtimeView) {
        this.recordCtimeView = recordCtimeView;
    }

    public String getRecordCuser() {
        return recordCuser;
    }

    public void setRecordCuser(String recordCuser) {
        this.recordCuser = recordCuser;
    }

    public String getRecordApprovalUserid() {
        return recordApprovalUserid;
    }

    /**
     * Approver id and name are set separately; updating one leaves the other unchanged, so both
     * setters are needed to keep them consistent.
     */
    public void setRecordApprovalUserid(String recordApprovalUserid) {
        this.recordApprovalUserid = recordApprovalUserid;
    }

    public String getRecordApprovalUsername() {
        return recordApprovalUsername;
    }

    public void setRecordApprovalUsername(String recordApprovalUsername) {
        this.recordApprovalUsername = recordApprovalUsername;
    }

    public String getRecordUserid() {
        return recordUserid;
    }

    public void setRecordUserid(String recordUserid) {
        this.recordUserid = recordUserid;
    }

    public String getRecordUsername() {
        return recordUsername;
    }

    public void setRecordUsername(String recordUsername) {
        this.recordUsername = recordUsername;
    }

    public String getRecordOutTime() {
        return recordOutTime;
    }

    /**
     * Out time and back time are independent Strings; nothing requires the back time to be set
     * only after the out time.
     */
    public void setRecordOutTime(String recordOutTime) {
        this.recordOutTime = recordOutTime;
    }

    public String getRecordBackTime() {
        return recordBackTime;
    }

    public void setRecordBackTime(String recordBackTime) {
        this.recordBackTime = recordBackTime;
    }

    public String getRecordPhone() {
        return recordPhone;
    }

    public void setRecordPhone(String recordPhone) {
        this.recordPhone = recordPhone;
    }

    /**
     * Returns the identity number text unchanged; because the class is Serializable, this value
     * travels with any serialized instance.
     */
    public String getRecordIdcard() {
        return recordIdcard;
    }

    public void setRecordIdcard(String recordIdcard) {
        this.recordIdcard = recordIdcard;
    }

    public String getRecordInterviewee() {
        return recordInterviewee;
    }

    public void setRecordInterviewee(String recordInterviewee) {
        this.recordInterviewee = recordInterviewee;
    }

    public String getRecordApprovalTimeView() {
        return recordApprovalTimeView;
    }

    public void setRecordApprovalTimeView(String recordApprovalTimeView) {
        this.recordApprovalTimeView = recordApprovalTimeView;
    }
}
