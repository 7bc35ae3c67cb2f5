/*
 * Holds one row of in and out counts keyed by occurDate, as a bean whose getters and setters read
 * and overwrite each field directly. All eight counts are ints starting at 0, and occurDate is an
 * unparsed String.
 */
package com.bradeno.park.model;

public class WaterAnalyzeModel {

    private String occurDate;
    /**
     * The totals are not computed from the member and non-member splits. For example, setting
     * inMember to 3 and inNotMember to 4 leaves totalInNum at 0 until setTotalInNum is called.
     */
    private int totalInNum;
    private int totalOutNum;
    private int timeInnum;
    private int timeOutNum;
    private int inNotMember;
    private int inMember;
    private int outNotMember;
    private int outMember;

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public int getTotalInNum() {
        return totalInNum;
    }

    public void setTotalInNum(int totalInNum) {
        this.totalInNum = totalInNum;
    }

    public int getTotalOutNum() {
        return totalOutNum;
    }

    public void setTotalOutNum(int totalOutNum) {
        this.totalOutNum = totalOutNum;
    }

    public int getTimeInnum() {
        return timeInnum;
    }

    public void setTimeInnum(int timeInnum) {
        this.timeInnum = timeInnum;
    }

    public int getTimeOutNum() {
        return timeOutNum;
    }

    public void setTimeOutNum(int timeOutNum) {
        this.timeOutNum = timeOutNum;
    }

    public int getInNotMember() {
        return inNotMember;
    }

    public void setInNotMember(int inNotMember) {
        this.inNotMember = inNotMember;
    }

    public int getInMember() {
        return inMember;
    }

    public void setInMember(int inMember) {
        this.inMember = inMember;
    }

    public int getOutNotMember() {
        return outNotMember;
    }

    public void setOutNotMember(int outNotMember) {
        this.outNotMember = outNotMember;
    }

    public int getOutMember() {
        return outMember;
    }

    public void setOutMember(int outMember) {
        this.outMember = outMember;
    }
}
