/*
 * Bare holder of public String fields, read and written directly with no accessors or checks.
 */
package com.bradeno.park.model;

public class ParkMonitorModel {
    public String traceSeatno1;

    public String traceBegin;

    public String bayFlag;
    /**
     * 进场小快照
     */
    public String traceInsmallPhoto;

    public String traceInphoto;
}
