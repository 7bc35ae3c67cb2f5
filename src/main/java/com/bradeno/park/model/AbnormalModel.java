/*
 * Holds one parking record's plate, plate colour, begin and end times, duration, member flag,
 * return text, pay flag, amount and abnormal marker as a mutable bean. Each value sits in a
 * private field behind a getter/setter pair that stores or returns it unchanged. No validation,
 * parsing or cross-field checks take place, so callers decide what goes in each field.
 */
package com.bradeno.park.model;

public class AbnormalModel {
    private String traceCarno;
    private String carNoColor;
    private String traceParkbegin;
    private String traceParkEnd;
    /**
     * Reads 0 until set, and nothing derives it from the begin and end strings, so it can disagree
     * with them.
     */
    private int traceParktime;
    private boolean isMember;
    private String traceReturn;
    private String payFlag;
    /**
     * A double, unlike the int amounts in DetailsModel, so a value such as 12.5 keeps its fraction
     * here, though with the usual binary floating-point rounding.
     */
    private double traceAmt;
    private String abnormal;

    public String getTraceCarno() {
        return traceCarno;
    }

    public void setTraceCarno(String traceCarno) {
        this.traceCarno = traceCarno;
    }

    public String getCarNoColor() {
        return carNoColor;
    }

    public void setCarNoColor(String carNoColor) {
        this.carNoColor = carNoColor;
    }

    public String getTraceParkbegin() {
        return traceParkbegin;
    }

    public void setTraceParkbegin(String traceParkbegin) {
        this.traceParkbegin = traceParkbegin;
    }

    public String getTraceParkEnd() {
        return traceParkEnd;
    }

    public void setTraceParkEnd(String traceParkEnd) {
        this.traceParkEnd = traceParkEnd;
    }

    public int getTraceParktime() {
        return traceParktime;
    }

    public void setTraceParktime(int traceParktime) {
        this.traceParktime = traceParktime;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public String getTraceReturn() {
        return traceReturn;
    }

    public void setTraceReturn(String traceReturn) {
        this.traceReturn = traceReturn;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public double getTraceAmt() {
        return traceAmt;
    }

    public void setTraceAmt(double traceAmt) {
        this.traceAmt = traceAmt;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }
}
