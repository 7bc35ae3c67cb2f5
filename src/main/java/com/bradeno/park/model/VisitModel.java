/*
 * Declares a visit record of seventeen private String fields, each null on construction.
 */
package com.bradeno.park.model;

public class VisitModel {

    /**
     * Every field, id included, is a String, so an id is held as text rather than a number.
     */
    private String id;
    private String recordUsername;
    private String recordDriver;
    private String recordIdcard;
    private String recordPhone;
    private String recordStarttime;
    private String recordEndtime;
    private String recordInterviewee;
    private String recordReason;
    private String recordCarno;
    private String recordUserid;
    private String recordCtimeView;
    private String recordCarInfoId;
    private String recordCarType;
    private String recordApprovalStatus;
    private String recordType;
    private String recordCuser;

}
