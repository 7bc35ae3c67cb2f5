/*
 * Groups the income detail for one parking record: a single DayTraceParkBean with the record's
 * header data and a list of DetailsModel payment lines. Both are plain references set and read
 * through getter/setter pairs, so the outer object adds no logic of its own. Callers fill the
 * header and the list independently and in any order. Nothing here links the list entries to the
 * header.
 */
package com.bradeno.park.model;

import java.util.List;

public class IncomeDetailsModel {

    /**
     * Null until set, and getDayTracePark returns it as is, so callers must check it before
     * dereferencing.
     */
    private DayTraceParkBean dayTracePark;
    private List<DetailsModel> detail;

    public DayTraceParkBean getDayTracePark() {
        return dayTracePark;
    }

    public void setDayTracePark(DayTraceParkBean dayTracePark) {
        this.dayTracePark = dayTracePark;
    }

    public List<DetailsModel> getDetail() {
        return detail;
    }

    /**
     * Stores the caller's list reference itself, so later changes made to that list are visible
     * through getDetail, and the reverse holds too.
     */
    public void setDetail(List<DetailsModel> detail) {
        this.detail = detail;
    }

    /**
     * Declared static so it can be created without an enclosing IncomeDetailsModel instance, which
     * reflection-based mappers need in order to construct it directly.
     */
    public static class DayTraceParkBean {

        /**
         * This bean and each DetailsModel both carry a traceIndex2 String, but no code here checks
         * that they match.
         */
        private String traceIndex2;
        private String traceAgentid;
        private String traceAgentname;
        private String traceParkid;
        private String traceParkname;
        private String traceArea;
        private String traceBegin;
        private String traceEnd;
        /**
         * traceTime is an int and parkTimeStr a separate String; neither is derived from the other
         * or from the begin and end strings, so all three can disagree.
         */
        private int traceTime;
        /**
         * An int amount that defaults to 0; it is not computed from the detail lines, so it need
         * not equal the sum of their amounts.
         */
        private int traceParkamt;
        private String traceCartype;
        private String traceCarno;
        private String traceCarnocolor;
        private String traceResult;
        private String parkTimeStr;

        public String getTraceIndex2() {
            return traceIndex2;
        }

        public void setTraceIndex2(String traceIndex2) {
            this.traceIndex2 = traceIndex2;
        }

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

        public String getTraceEnd() {
            return traceEnd;
        }

        public void setTraceEnd(String traceEnd) {
            this.traceEnd = traceEnd;
        }

        public int getTraceTime() {
            return traceTime;
        }

        public void setTraceTime(int traceTime) {
            this.traceTime = traceTime;
        }

        public int getTraceParkamt() {
            return traceParkamt;
        }

        public void setTraceParkamt(int traceParkamt) {
            this.traceParkamt = traceParkamt;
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

        public String getTraceResult() {
            return traceResult;
        }

        public void setTraceResult(String traceResult) {
            this.traceResult = traceResult;
        }

        public String getParkTimeStr() {
            return parkTimeStr;
        }

        /**
         * Overwrites only the text; traceTime keeps whatever value it had.
         */
        public void setParkTimeStr(String parkTimeStr) {
            this.parkTimeStr = parkTimeStr;
        }
    }

}
