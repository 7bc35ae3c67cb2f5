/*
 * Carries one payment detail line through plain getter/setter pairs with no checks;
 * IncomeDetailsModel keeps a list of these next to its header bean.
 */
package com.bradeno.park.model;

public class DetailsModel {

    private int traceDetailId;
    private String traceIndex2;
    private String tracePayflag;
    /**
     * Both amounts are ints, so fractional values cannot be held, and an unset amount reads 0,
     * which looks the same as a real zero.
     */
    private int tracePreamt;
    private int traceAmt;
    /**
     * Pay time and the payback flag are unparsed Strings with no format enforced.
     */
    private String tracePayTime;
    private String traceIsPayback;

    public int getTraceDetailId() {
        return traceDetailId;
    }

    public void setTraceDetailId(int traceDetailId) {
        this.traceDetailId = traceDetailId;
    }

    public String getTraceIndex2() {
        return traceIndex2;
    }

    public void setTraceIndex2(String traceIndex2) {
        this.traceIndex2 = traceIndex2;
    }

    public String getTracePayflag() {
        return tracePayflag;
    }

    public void setTracePayflag(String tracePayflag) {
        this.tracePayflag = tracePayflag;
    }

    public int getTracePreamt() {
        return tracePreamt;
    }

    public void setTracePreamt(int tracePreamt) {
        this.tracePreamt = tracePreamt;
    }

    public int getTraceAmt() {
        return traceAmt;
    }

    public void setTraceAmt(int traceAmt) {
        this.traceAmt = traceAmt;
    }

    public String getTracePayTime() {
        return tracePayTime;
    }

    public void setTracePayTime(String tracePayTime) {
        this.tracePayTime = tracePayTime;
    }

    public String getTraceIsPayback() {
        return traceIsPayback;
    }

    public void setTraceIsPayback(String traceIsPayback) {
        this.traceIsPayback = traceIsPayback;
    }
}
