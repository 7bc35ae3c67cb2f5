/*
 * Holds summary figures as plain mutable values: two double amounts and five int counts, each
 * behind a getter and setter. Nothing is computed or checked, and unset fields read as 0 or 0.0.
 */
package com.bradeno.park.model;

public class OperatorsModel {

    /**
     * These amounts are doubles, while OderModel keeps amounts as Strings and OnsBean keeps
     * traceAmt as an int. Values moved between these models need an explicit conversion.
     */
    private double traceAmt;
    private double memberAmt;
    private int memberParkingCount;
    private int newMemberCount;
    private int totalMember;
    private int totalToll;

    public double getTraceAmt() {
        return traceAmt;
    }

    public void setTraceAmt(double traceAmt) {
        this.traceAmt = traceAmt;
    }

    public double getMemberAmt() {
        return memberAmt;
    }

    public void setMemberAmt(double memberAmt) {
        this.memberAmt = memberAmt;
    }

    public int getMemberParkingCount() {
        return memberParkingCount;
    }

    public void setMemberParkingCount(int memberParkingCount) {
        this.memberParkingCount = memberParkingCount;
    }

    public int getNewMemberCount() {
        return newMemberCount;
    }

    public void setNewMemberCount(int newMemberCount) {
        this.newMemberCount = newMemberCount;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public int getTotalToll() {
        return totalToll;
    }

    public void setTotalToll(int totalToll) {
        this.totalToll = totalToll;
    }

    public int getWorkingTollCount() {
        return workingTollCount;
    }

    public void setWorkingTollCount(int workingTollCount) {
        this.workingTollCount = workingTollCount;
    }

    /**
     * workingTollCount is declared after its accessors, which Java allows, and it defaults to 0
     * like the other counts.
     */
    private int workingTollCount;
}
