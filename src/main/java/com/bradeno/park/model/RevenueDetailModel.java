/*
 * Holds one row of a revenue detail listing: agent and area names, plate, begin and end times,
 * duration, result, pay flag, park name and the parking amount. The class only stores and returns
 * these values through getters and setters, with no derivation between them.
 */
package com.bradeno.park.model;

public class RevenueDetailModel {

    private String agentName;
    private String areaName;
    private String traceCarno;
    private String traceBegin;
    private String traceEnd;
    /**
     * traceTime is a String kept apart from traceBegin and traceEnd. Nothing here computes it from
     * them or checks that it matches their difference.
     */
    private String traceTime;
    private String traceResult;
    private String joinTracePayFlag;
    /**
     * The only numeric field, defaulting to 0.0 when unset. A row whose amount was never set
     * cannot be told apart from one whose amount is zero.
     */
    private double traceParkamt;
    private String traceParkname;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTraceCarno() {
        return traceCarno;
    }

    public void setTraceCarno(String traceCarno) {
        this.traceCarno = traceCarno;
    }

    public String getTraceBegin() {
        return traceBegin;
    }

    public void setTraceBegin(String traceBegin) {
        this.traceBegin = traceBegin;
    }

    public String getTraceEnd() {
        return traceEnd;
    }

    public void setTraceEnd(String traceEnd) {
        this.traceEnd = traceEnd;
    }

    public String getTraceTime() {
        return traceTime;
    }

    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }

    public String getTraceResult() {
        return traceResult;
    }

    public void setTraceResult(String traceResult) {
        this.traceResult = traceResult;
    }

    public String getJoinTracePayFlag() {
        return joinTracePayFlag;
    }

    public void setJoinTracePayFlag(String joinTracePayFlag) {
        this.joinTracePayFlag = joinTracePayFlag;
    }

    public double getTraceParkamt() {
        return traceParkamt;
    }

    public void setTraceParkamt(double traceParkamt) {
        this.traceParkamt = traceParkamt;
    }

    public String getTraceParkname() {
        return traceParkname;
    }

    public void setTraceParkname(String traceParkname) {
        this.traceParkname = traceParkname;
    }
}
