/*
 * Holds one shift record as plain fields with get and set pairs. Five setters (park id, batch
 * number, login, logout and status) trim incoming text and pass null through. The rest store
 * values exactly as given.
 */
package com.bradeno.park.model;

/**
 * 收费员上班基本信息
 */

public class TollWorkLog {
    private static final long serialVersionUID = 1L;
    /*
     * 上班系统编号
     */
    private String workLogId;

    /*
     * 代理商编号
     */
    private String workLogAgentid;

    /*
     * 所属车场编号
     */
    private String workLogParkid;

    /*
     * 收费员系统编号
     */
    private Integer workLogTollid;

    /*
     * 上班批次编号
     */
    private String workLogBatchno;

    /*
     * 上班时间
     */
    private String workLogLogin;

    /*
     * 下班时间
     */
    private String workLogLogout;

    /*
     * 状态
     */
    private String workLogStatus;

    /*
     * 代理商名字
     */
    private String agentCompany;

    /*
     * 所属车场名字
     */
    private String parkName;


    /*
     * 收费员用户名
     */
    private String tollAccount;

    /*
     * 收费员名字
     */
    private String tollName;


    /*
     * 交班流水合计
     */
    private double batchTotal;
    /**
     * The id is stored untrimmed, as are the agent id, agent company, park name, account and toll
     * name, so surrounding whitespace is kept for those fields.
     */
    public String getWorkLogId() {
        return workLogId;
    }

    public void setWorkLogId(String workLogId) {
        this.workLogId = workLogId;
    }

    public String getWorkLogParkid() {
        return workLogParkid;
    }

    public void setWorkLogParkid(String workLogParkid) {
        // A null value stays null instead of failing on trim, and "  P1 " is stored as "P1".
        this.workLogParkid = workLogParkid == null ? null : workLogParkid
                .trim();
    }

    public Integer getWorkLogTollid() {
        return workLogTollid;
    }

    public void setWorkLogTollid(Integer workLogTollid) {
        // A null is stored as null, so getWorkLogTollid may return null; unboxing that value into
        // an int throws a NullPointerException.
        this.workLogTollid = workLogTollid == null ? null : workLogTollid;
    }

    public String getWorkLogBatchno() {
        return workLogBatchno;
    }

    public void setWorkLogBatchno(String workLogBatchno) {
        this.workLogBatchno = workLogBatchno == null ? null : workLogBatchno
                .trim();
    }

    public String getWorkLogLogin() {
        return workLogLogin;
    }

    public void setWorkLogLogin(String workLogLogin) {
        // Only leading and trailing whitespace is removed; the text is not parsed, so any time
        // format is kept.
        this.workLogLogin = workLogLogin == null ? null : workLogLogin.trim();
    }

    public String getWorkLogLogout() {
        return workLogLogout;
    }

    public void setWorkLogLogout(String workLogLogout) {
        this.workLogLogout = workLogLogout == null ? null : workLogLogout
                .trim();
    }

    public String getWorkLogStatus() {
        return workLogStatus;
    }

    public void setWorkLogStatus(String workLogStatus) {
        this.workLogStatus = workLogStatus == null ? null : workLogStatus
                .trim();
    }

    public String getWorkLogAgentid() {
        return workLogAgentid;
    }

    public void setWorkLogAgentid(String workLogAgentid) {
        this.workLogAgentid = workLogAgentid;
    }

    public String getAgentCompany() {
        return agentCompany;
    }

    public void setAgentCompany(String agentCompany) {
        this.agentCompany = agentCompany;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getTollAccount() {
        return tollAccount;
    }

    public void setTollAccount(String tollAccount) {
        this.tollAccount = tollAccount;
    }

    public String getTollName() {
        return tollName;
    }

    public void setTollName(String tollName) {
        this.tollName = tollName;
    }

    /**
     * A primitive double, so it reads 0.0 when never set and can never be null.
     */
    public double getBatchTotal() {
        return batchTotal;
    }

    public void setBatchTotal(double batchTotal) {
        this.batchTotal = batchTotal;
    }

}
