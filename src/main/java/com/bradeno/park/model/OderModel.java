/*
 * Holds one record as plain mutable state: a pay time and a money value kept as text, one nested
 * TraceModel with the detailed trace fields, and a list of PayModel entries. Each member is a
 * private field behind a public getter and setter pair, so the class does no parsing, checking or
 * computing of its own. Callers fill it through the setters in any order and read it back through
 * the getters, and each field reads as null until its setter runs.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one, which leaves all four
 * fields null.
 */
public class OderModel {

    /**
     * payTime and money are Strings, so whatever text a caller sets comes back unchanged. The
     * class never parses them as a time or a number, so any arithmetic on money must first convert
     * the text on the caller's side.
     */
    private String payTime;
    private String money;
    /**
     * Holds a single TraceModel reference that stays null until setTrace is called, so code
     * reading getTrace must handle null before reaching into its fields.
     */
    private TraceModel trace;
    /**
     * The accessor names getDeatilList and setDeatilList use the same spelling as this field, so
     * the bean property name is deatilList as written.
     */
    private List<PayModel> deatilList;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * returned list changes this model's contents. It returns null until setDeatilList has run.
     */
    public List<PayModel> getDeatilList() {
        return deatilList;
    }

    /**
     * Stores the caller's list by reference with no null or empty check. Later changes the caller
     * makes to that same list show through getDeatilList, and passing null clears the property.
     */
    public void setDeatilList(List<PayModel> deatilList) {
        this.deatilList = deatilList;
    }

    /**
     * Returns the same TraceModel instance that was set, so setter calls on the returned object
     * change the trace held by this OderModel.
     */
    public TraceModel getTrace() {
        return trace;
    }

    /**
     * Replaces the held trace reference outright. Passing null detaches it, and nothing is merged
     * with a previous trace.
     */
    public void setTrace(TraceModel trace) {
        this.trace = trace;
    }

    /**
     * TraceModel is a static nested class, so it can be created on its own as new
     * OderModel.TraceModel() without an enclosing OderModel. It only becomes part of a record once
     * passed to setTrace. Every field is a String that defaults to null, including traceTramt,
     * traceParkamt, traceCash and traceAgioamt, so nothing here converts or validates any value.
     */
    public static class TraceModel {

        /**
         * Each field in this block has a matching getter and setter further down, placed in a
         * different order from the fields. A field's place in the class body has no effect on its
         * property or on how the accessors work.
         */
        private String traceSysbatch;
        private String cardExpdate;
        private String traceAgentname;
        private String traceCarnocolor;
        private String traceIndex2;
        private String traceSeatno1;
        private String traceInoperate;
        /**
         * cardName, cardPhone, cardExpdate and areaName lack the trace prefix, and their accessors
         * follow the field names as written, for example getCardName and getAreaName.
         */
        private String cardName;
        private String traceTramt;
        private String cardPhone;
        private String traceMemberId;
        private String traceIngateid;
        private String traceParkamt;
        private String traceBegin;
        private String areaName;
        private String traceSettledate;
        private String tracePaydate;
        private String traceAgentid;
        private String traceCarno;
        private String traceInoperno;
        private String traceOuttype;
        private String traceEnd;
        private String traceCartype;
        private String traceSeatcode1;
        private String traceCardId;
        private String traceCash;
        private String traceParkname;
        private String traceWarning;
        private String traceNotcash;
        private String traceParkid;

        public String getTraceIndex2() {
            return traceIndex2;
        }

        public void setTraceIndex2(String traceIndex2) {
            this.traceIndex2 = traceIndex2;
        }

        /**
         * traceSystrace and traceAgioamt are declared between accessor methods. Method bodies can
         * refer to a field wherever it is declared in the class, so these positions do not matter
         * at run time.
         */
        private String traceSystrace;



        private String traceAgioamt;

        public String getTraceAgentid() {
            return traceAgentid;
        }

        public void setTraceAgentid(String traceAgentid) {
            this.traceAgentid = traceAgentid;
        }

        public String getTraceAgentname() {
            return traceAgentname;
        }

        public void setTraceAgentname(String traceAgentname) {
            this.traceAgentname = traceAgentname;
        }

        public String getTraceParkid() {
            return traceParkid;
        }

        public void setTraceParkid(String traceParkid) {
            this.traceParkid = traceParkid;
        }

        public String getTraceParkname() {
            return traceParkname;
        }

        public void setTraceParkname(String traceParkname) {
            this.traceParkname = traceParkname;
        }

        /**
         * traceArea is separate from areaName and has its own accessors, so setting one never
         * updates the other.
         */
        private String traceArea;


        private String traceOutoperno;




        public String getTraceInoperno() {
            return traceInoperno;
        }

        public void setTraceInoperno(String traceInoperno) {
            this.traceInoperno = traceInoperno;
        }

        /**
         * The in and out operator fields, traceInoperno and traceOutoperno, are independent
         * Strings, and nothing copies or compares one against the other.
         */
        public String getTraceOutoperno() {
            return traceOutoperno;
        }

        public void setTraceOutoperno(String traceOutoperno) {
            this.traceOutoperno = traceOutoperno;
        }

        public String getTraceArea() {
            return traceArea;
        }

        public void setTraceArea(String traceArea) {
            this.traceArea = traceArea;
        }

        public String getTraceSeatcode1() {
            return traceSeatcode1;
        }

        public void setTraceSeatcode1(String traceSeatcode1) {
            this.traceSeatcode1 = traceSeatcode1;
        }

        public String getTraceSeatno1() {
            return traceSeatno1;
        }

        public void setTraceSeatno1(String traceSeatno1) {
            this.traceSeatno1 = traceSeatno1;
        }

        /**
         * traceBegin and traceEnd are stored as independent strings. The class does not check that
         * one comes before the other or that either follows any date format.
         */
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

        public String getTracePreamt() {
            return tracePreamt;
        }

        public void setTracePreamt(String tracePreamt) {
            this.tracePreamt = tracePreamt;
        }

        public String getTraceParkamt() {
            return traceParkamt;
        }

        public void setTraceParkamt(String traceParkamt) {
            this.traceParkamt = traceParkamt;
        }

        /**
         * No total is derived from traceCash, traceNotcash or traceParkamt, so each getter returns
         * only what its own setter last received.
         */
        public String getTraceCash() {
            return traceCash;
        }

        public void setTraceCash(String traceCash) {
            this.traceCash = traceCash;
        }

        public String getTraceNotcash() {
            return traceNotcash;
        }

        public void setTraceNotcash(String traceNotcash) {
            this.traceNotcash = traceNotcash;
        }

        public String getTraceCartype() {
            return traceCartype;
        }

        public void setTraceCartype(String traceCartype) {
            this.traceCartype = traceCartype;
        }

        public String getTraceCarno() {
            return traceCarno;
        }

        public void setTraceCarno(String traceCarno) {
            this.traceCarno = traceCarno;
        }

        public String getTraceCarnocolor() {
            return traceCarnocolor;
        }

        public void setTraceCarnocolor(String traceCarnocolor) {
            this.traceCarnocolor = traceCarnocolor;
        }

        public String getTraceWarning() {
            return traceWarning;
        }

        public void setTraceWarning(String traceWarning) {
            this.traceWarning = traceWarning;
        }

        public String getTraceMemberId() {
            return traceMemberId;
        }

        public void setTraceMemberId(String traceMemberId) {
            this.traceMemberId = traceMemberId;
        }

        public String getTraceCardId() {
            return traceCardId;
        }

        public void setTraceCardId(String traceCardId) {
            this.traceCardId = traceCardId;
        }

        /**
         * traceTime and tracePreamt are declared after the getTraceTime and getTracePreamt methods
         * above that read them. Moving these declarations changes nothing at run time.
         */
        private String traceTime;
        private String tracePreamt;

        public String getTraceSysbatch() {
            return traceSysbatch;
        }

        public void setTraceSysbatch(String traceSysbatch) {
            this.traceSysbatch = traceSysbatch;
        }

        public String getTraceSystrace() {
            return traceSystrace;
        }

        public void setTraceSystrace(String traceSystrace) {
            this.traceSystrace = traceSystrace;
        }

        public String getTracePaydate() {
            return tracePaydate;
        }

        public void setTracePaydate(String tracePaydate) {
            this.tracePaydate = tracePaydate;
        }

        public String getTraceSettledate() {
            return traceSettledate;
        }

        public void setTraceSettledate(String traceSettledate) {
            this.traceSettledate = traceSettledate;
        }

        public String getTraceIngateid() {
            return traceIngateid;
        }

        public void setTraceIngateid(String traceIngateid) {
            this.traceIngateid = traceIngateid;
        }

        /**
         * traceInphoto and traceInsmallPhoto hold text only. The class stores whatever String it
         * is given and loads or checks nothing behind it.
         */
        private String traceInphoto;


        private String traceInsmallPhoto;





        /**
         * traceOutgateid is a separate field from traceIngateid, and each keeps its own value.
         */
        private String traceOutgateid;

        public String getTraceInphoto() {
            return traceInphoto;
        }

        public void setTraceInphoto(String traceInphoto) {
            this.traceInphoto = traceInphoto;
        }

        public String getTraceInsmallPhoto() {
            return traceInsmallPhoto;
        }

        public void setTraceInsmallPhoto(String traceInsmallPhoto) {
            this.traceInsmallPhoto = traceInsmallPhoto;
        }

        public String getTraceOutgateid() {
            return traceOutgateid;
        }

        public void setTraceOutgateid(String traceOutgateid) {
            this.traceOutgateid = traceOutgateid;
        }

        public String getTraceOutphoto() {
            return traceOutphoto;
        }

        public void setTraceOutphoto(String traceOutphoto) {
            this.traceOutphoto = traceOutphoto;
        }

        public String getTraceOutsmallPhoto() {
            return traceOutsmallPhoto;
        }

        public void setTraceOutsmallPhoto(String traceOutsmallPhoto) {
            this.traceOutsmallPhoto = traceOutsmallPhoto;
        }

        public String getTraceOuttype() {
            return traceOuttype;
        }

        public void setTraceOuttype(String traceOuttype) {
            this.traceOuttype = traceOuttype;
        }

        private String traceOutphoto;
        private String traceOutsmallPhoto;


        /**
         * traceResult and traceOutoperate, like the other fields here, start as null and change
         * only through their setters.
         */
        private String traceResult;


        private String traceOutoperate;


        public String getTraceResult() {
            return traceResult;
        }

        public void setTraceResult(String traceResult) {
            this.traceResult = traceResult;
        }

        public String getTraceInoperate() {
            return traceInoperate;
        }

        public void setTraceInoperate(String traceInoperate) {
            this.traceInoperate = traceInoperate;
        }

        public String getTraceOutoperate() {
            return traceOutoperate;
        }

        public void setTraceOutoperate(String traceOutoperate) {
            this.traceOutoperate = traceOutoperate;
        }

        public String getTraceUpdatetime() {
            return traceUpdatetime;
        }

        public void setTraceUpdatetime(String traceUpdatetime) {
            this.traceUpdatetime = traceUpdatetime;
        }

        /**
         * traceIsreview is a String, not a boolean, so callers compare its text rather than test a
         * flag. Because the getter uses the get prefix, the property name is traceIsreview.
         */
        public String getTraceIsreview() {
            return traceIsreview;
        }

        public void setTraceIsreview(String traceIsreview) {
            this.traceIsreview = traceIsreview;
        }

        /**
         * traceUpdatetime is not refreshed by any setter in this class. It changes only when
         * setTraceUpdatetime is called.
         */
        private String traceUpdatetime;


        private String traceIsreview;




        /**
         * Returns the phone text exactly as it was set, with no formatting or masking applied.
         */
        public String getCardPhone() {
            return cardPhone;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public String getCardExpdate() {
            return cardExpdate;
        }

        public void setCardExpdate(String cardExpdate) {
            this.cardExpdate = cardExpdate;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getTraceTramt() {
            return traceTramt;
        }

        public void setTraceTramt(String traceTramt) {
            this.traceTramt = traceTramt;
        }

        /**
         * traceAgioamt is kept as its own String, and nothing here subtracts it from or adds it to
         * traceTramt or any other amount.
         */
        public String getTraceAgioamt() {
            return traceAgioamt;
        }

        public void setTraceAgioamt(String traceAgioamt) {
            this.traceAgioamt = traceAgioamt;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
