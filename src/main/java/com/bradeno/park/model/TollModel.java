/*
 * Plain mutable bean for one toll-collector row, combining identity, park, counts and shift times.
 * The two booleans, work and working, are set independently and nothing here keeps them in
 * agreement.
 */
package com.bradeno.park.model;

/**
 * 收费员一行：编号、姓名、所属停车场、收入（分）、异常数、上下班时间（yyyyMMddHHmmss）
 */
public class TollModel {

    private String id;
    private String name;
    private String parkId;
    private String parkName;
    /** 来自正在上班列表 */
    private boolean work;
    /** 服务器标记的在岗状态 */
    private boolean working;
    /**
     * Income in whole fen as an int, so 12345 reads as 123.45 yuan. excCount beside it is a plain
     * count.
     */
    private int totalAccount;
    private int excCount;
    /**
     * Both shift times are raw 14-digit strings; DataUtils.getPrintTimess turns 20240105083000
     * into 2024-01-05 08:30:00 for display. Each stays null until it is set.
     */
    private String startWork;
    private String getOffWork;
    /** 班次号（上班记录编号） */
    private String batchNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setWork(boolean work) {
        this.work = work;
    }

    public boolean isWorking() {
        return working;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }

    public int getTotalAccount() {
        return totalAccount;
    }

    public void setTotalAccount(int totalAccount) {
        this.totalAccount = totalAccount;
    }

    public int getExcCount() {
        return excCount;
    }

    public void setExcCount(int excCount) {
        this.excCount = excCount;
    }

    public String getStartWork() {
        return startWork;
    }

    public void setStartWork(String startWork) {
        this.startWork = startWork;
    }

    public String getGetOffWork() {
        return getOffWork;
    }

    public void setGetOffWork(String getOffWork) {
        this.getOffWork = getOffWork;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

}
