/*
 * Holds one parking record together with a list of detail entries. The outer bean keeps fields
 * such as traceBegin, traceEnd, traceIngateid and traceOutphoto as Strings. Amounts and counters
 * such as traceParkamt, traceCash and traceTime are ints, each behind a getter and setter that
 * only read or overwrite the field. The nested DetailsModel holds per-detail amounts and flags in
 * the same style, and the outer class only stores a reference to a list of them. Every int
 * defaults to 0, and every String or list defaults to null until a setter runs.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * No constructor is declared, and detailsModelList starts null rather than empty. A caller that
 * iterates getDetailsModelList() without a null check throws NullPointerException until
 * setDetailsModelList has run.
 */
public class UserParkRecordModel {
    /**
     * The element type DetailsModel has package access, so only code in com.bradeno.park.model can
     * name it, though the public getter and setter can be called from anywhere.
     */
    private List<DetailsModel> detailsModelList;
    public List<DetailsModel> getDetailsModelList() {
        return detailsModelList;
    }
    /**
     * Stores the caller's list reference without copying, so adding to or removing from that list
     * afterwards changes what getDetailsModelList returns; passing null puts the field back to
     * null.
     */
    public void setDetailsModelList(List<DetailsModel> detailsModelList) {
        this.detailsModelList = detailsModelList;
    }
    private String traceAgentid;
    private String traceAgentname;
    /**
     * The int amount fields traceAgioamt, traceCash, traceNotcash, traceParkamt, tracePreamt and
     * traceTramt are not tied together: setting one never recomputes another. For example,
     * traceParkamt stays 0 after setTraceCash(300) until setTraceParkamt is called.
     */
    private int traceAgioamt;
    private String traceArea;
    /**
     * traceBegin and traceEnd are kept as unparsed Strings, so no ordering or duration check
     * happens; traceTime is a separate int and is not derived from them.
     */
    private String traceBegin;
    private String traceCardId;
    private String traceCarno;
    private String traceCarnocolor;
    private String traceCartype;
    private int traceCash;
    private String traceEnd;
    private String traceIndex2;
    private String traceIngateid;
    /**
     * traceInoperno and traceOutoperno are ints, so an unset value reads as 0.
     */
    private int traceInoperno;
    /**
     * The in and out photo and small-photo fields are four independent Strings; setting one does
     * not fill any of the others.
     */
    private String traceInphoto;
    private String traceInsmallPhoto;
    private String traceIsreview;
    private String traceMemberId;
    private int traceNotcash;
    private String traceOutgateid;
    private int traceOutoperno;
    private String traceOutphoto;
    private String traceOutsmallPhoto;
    private String traceOuttype;
    private int traceParkamt;
    private String traceParkid;
    private String traceParkname;
    private String tracePaydate;
    private int tracePreamt;
    private String traceResult;
    private String traceSeatcode1;
    private String traceSeatno1;
    private String traceSysbatch;
    /**
     * traceTime holds whatever int the caller sets; this class fixes no unit or range for it.
     */
    private int traceTime;
    private int traceTramt;
    private String traceUpdatetime;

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

    public int getTraceAgioamt() {
        return traceAgioamt;
    }

    public void setTraceAgioamt(int traceAgioamt) {
        this.traceAgioamt = traceAgioamt;
    }

    public String getTraceArea() {
        return traceArea;
    }

    public void setTraceArea(String traceArea) {
        this.traceArea = traceArea;
    }

    public String getTraceBegin() {
        return traceBegin;
    }

    public void setTraceBegin(String traceBegin) {
        this.traceBegin = traceBegin;
    }

    public String getTraceCardId() {
        return traceCardId;
    }

    public void setTraceCardId(String traceCardId) {
        this.traceCardId = traceCardId;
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

    public String getTraceCartype() {
        return traceCartype;
    }

    public void setTraceCartype(String traceCartype) {
        this.traceCartype = traceCartype;
    }

    public int getTraceCash() {
        return traceCash;
    }

    public void setTraceCash(int traceCash) {
        this.traceCash = traceCash;
    }

    public String getTraceEnd() {
        return traceEnd;
    }

    public void setTraceEnd(String traceEnd) {
        this.traceEnd = traceEnd;
    }

    public String getTraceIndex2() {
        return traceIndex2;
    }

    public void setTraceIndex2(String traceIndex2) {
        this.traceIndex2 = traceIndex2;
    }

    public String getTraceIngateid() {
        return traceIngateid;
    }

    public void setTraceIngateid(String traceIngateid) {
        this.traceIngateid = traceIngateid;
    }

    public int getTraceInoperno() {
        return traceInoperno;
    }

    public void setTraceInoperno(int traceInoperno) {
        this.traceInoperno = traceInoperno;
    }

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

    public String getTraceIsreview() {
        return traceIsreview;
    }

    public void setTraceIsreview(String traceIsreview) {
        this.traceIsreview = traceIsreview;
    }

    public String getTraceMemberId() {
        return traceMemberId;
    }

    public void setTraceMemberId(String traceMemberId) {
        this.traceMemberId = traceMemberId;
    }

    public int getTraceNotcash() {
        return traceNotcash;
    }

    public void setTraceNotcash(int traceNotcash) {
        this.traceNotcash = traceNotcash;
    }

    public String getTraceOutgateid() {
        return traceOutgateid;
    }

    public void setTraceOutgateid(String traceOutgateid) {
        this.traceOutgateid = traceOutgateid;
    }

    public int getTraceOutoperno() {
        return traceOutoperno;
    }

    public void setTraceOutoperno(int traceOutoperno) {
        this.traceOutoperno = traceOutoperno;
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

    public int getTraceParkamt() {
        return traceParkamt;
    }

    public void setTraceParkamt(int traceParkamt) {
        this.traceParkamt = traceParkamt;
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

    public String getTracePaydate() {
        return tracePaydate;
    }

    public void setTracePaydate(String tracePaydate) {
        this.tracePaydate = tracePaydate;
    }

    public int getTracePreamt() {
        return tracePreamt;
    }

    public void setTracePreamt(int tracePreamt) {
        this.tracePreamt = tracePreamt;
    }

    public String getTraceResult() {
        return traceResult;
    }

    public void setTraceResult(String traceResult) {
        this.traceResult = traceResult;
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

    public String getTraceSysbatch() {
        return traceSysbatch;
    }

    public void setTraceSysbatch(String traceSysbatch) {
        this.traceSysbatch = traceSysbatch;
    }

    public int getTraceTime() {
        return traceTime;
    }

    public void setTraceTime(int traceTime) {
        this.traceTime = traceTime;
    }

    public int getTraceTramt() {
        return traceTramt;
    }

    public void setTraceTramt(int traceTramt) {
        this.traceTramt = traceTramt;
    }

    public String getTraceUpdatetime() {
        return traceUpdatetime;
    }

    public void setTraceUpdatetime(String traceUpdatetime) {
        this.traceUpdatetime = traceUpdatetime;
    }

    /**
     * DetailsModel is a non-static inner class, so each instance needs an enclosing
     * UserParkRecordModel and is created as record.new DetailsModel(). It keeps a hidden reference
     * to that outer record but reads none of its fields.
     */
    class DetailsModel{
        /**
         * traceIndex2 and tracePreamt repeat names of outer fields but are separate storage that
         * shadows them. The inner getters return the detail's own values, so
         * detail.getTracePreamt() may differ from record.getTracePreamt().
         */
        private String traceIndex2;
        private String tracePayTime;
        private String traceDiscount;
        private String traceDiscountRule;
        private String traceIsPayback;
        private String tracePayflag;
        /**
         * traceAmt, tracePreamt and traceDetailId are ints defaulting to 0; the flag and discount
         * fields are Strings defaulting to null.
         */
        private int traceAmt;
        private int tracePreamt;
        private int traceDetailId;

        public int getTraceAmt() {
            return traceAmt;
        }

        public void setTraceAmt(int traceAmt) {
            this.traceAmt = traceAmt;
        }

        public int getTraceDetailId() {
            return traceDetailId;
        }

        public void setTraceDetailId(int traceDetailId) {
            this.traceDetailId = traceDetailId;
        }

        public String getTraceDiscount() {
            return traceDiscount;
        }

        /**
         * traceDiscount and traceDiscountRule are stored as text only, so no discount is ever
         * applied to traceAmt here.
         */
        public void setTraceDiscount(String traceDiscount) {
            this.traceDiscount = traceDiscount;
        }

        public String getTraceDiscountRule() {
            return traceDiscountRule;
        }

        public void setTraceDiscountRule(String traceDiscountRule) {
            this.traceDiscountRule = traceDiscountRule;
        }

        public String getTraceIndex2() {
            return traceIndex2;
        }

        public void setTraceIndex2(String traceIndex2) {
            this.traceIndex2 = traceIndex2;
        }

        public String getTraceIsPayback() {
            return traceIsPayback;
        }

        public void setTraceIsPayback(String traceIsPayback) {
            this.traceIsPayback = traceIsPayback;
        }

        public String getTracePayTime() {
            return tracePayTime;
        }

        public void setTracePayTime(String tracePayTime) {
            this.tracePayTime = tracePayTime;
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

        /**
         * Writes only this detail's tracePreamt; the enclosing record's field of the same name is
         * untouched.
         */
        public void setTracePreamt(int tracePreamt) {
            this.tracePreamt = tracePreamt;
        }
    }

}
