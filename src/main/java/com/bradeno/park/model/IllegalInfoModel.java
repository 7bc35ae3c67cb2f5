/*
 * Serializable bean describing one vehicle's violation summary: gate and lot ids, violation id,
 * plate, type, phone, a violation count and an entry/exit status. Each getter returns the stored
 * value and each setter overwrites it without checks.
 */
package com.bradeno.park.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived one and breaks
 * reading back earlier serialized instances.
 */
public class IllegalInfoModel implements Serializable{
    /**
     * 门岗ID
     */
    private String illegalAgentid;
    /**
     * 车场ID
     */
    private String illegalParkid;
    /**
     * 违章ID
     */
    private String illegalId;
    /**
     * 车牌号
     */
    private String illegalCarno;
    /**
     * 类型
     */
    private String illegalName;
    /**
     * 手机号
     */
    private String illegalPhone;
    /**
     * 违章次数
     */
    private int illegalNum;
    /**
     * 状态（00进场 01出场）
     */
    private String illegalStatus;

    public String getIllegalAgentid() {
        return illegalAgentid;
    }

    public void setIllegalAgentid(String illegalAgentid) {
        this.illegalAgentid = illegalAgentid;
    }

    public String getIllegalParkid() {
        return illegalParkid;
    }

    public void setIllegalParkid(String illegalParkid) {
        this.illegalParkid = illegalParkid;
    }

    public String getIllegalId() {
        return illegalId;
    }

    public void setIllegalId(String illegalId) {
        this.illegalId = illegalId;
    }

    public String getIllegalCarno() {
        return illegalCarno;
    }

    public void setIllegalCarno(String illegalCarno) {
        this.illegalCarno = illegalCarno;
    }

    public String getIllegalName() {
        return illegalName;
    }

    public void setIllegalName(String illegalName) {
        this.illegalName = illegalName;
    }

    public String getIllegalPhone() {
        return illegalPhone;
    }

    public void setIllegalPhone(String illegalPhone) {
        this.illegalPhone = illegalPhone;
    }

    public int getIllegalNum() {
        return illegalNum;
    }

    /**
     * Accepts any int, including negatives; a new instance reads 0.
     */
    public void setIllegalNum(int illegalNum) {
        this.illegalNum = illegalNum;
    }

    public String getIllegalStatus() {
        return illegalStatus;
    }

    /**
     * Stores any String; the two codes named on the field are not enforced, so other values and
     * null pass through.
     */
    public void setIllegalStatus(String illegalStatus) {
        this.illegalStatus = illegalStatus;
    }
}
