/*
 * Holds a nested, mutable snapshot of toll-operator work data. A top-level object carries a status
 * code, a message, a success flag and a DataBean. The DataBean carries two lists, and each entry
 * in them pairs a work-log record with a toll record. Every getter returns the stored field as is
 * and every setter overwrites it with no checks, so a reader walks getData, then getWorkingList or
 * getHisWorkList, then getWorkLog or getToll of each entry. Nothing ties the two lists, or the two
 * records in an entry, together beyond holding them side by side.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * Top of the structure. On a fresh instance data and message are null, statusCode is 0 and success
 * is false, so a caller must not read an unset object as a successful result or as carrying a
 * payload.
 */
public class TollInfoModel {

    /**
     * Only link to the payload; while it is null no list or record is reachable, and a chained
     * call such as getData().getWorkingList() throws a NullPointerException.
     */
    private DataBean data;
    /**
     * Free text with no length or content rule; it stays null until setMessage runs.
     */
    private String message;
    /**
     * Kept independent of success; nothing in this class ties a particular code to the flag, so
     * callers reading one cannot infer the other.
     */
    private int statusCode;
    /**
     * A primitive boolean, so it cannot tell "never set" from "set to false"; both read as false.
     */
    private boolean success;

    /**
     * Returns the same DataBean reference that was stored, so changes made through the returned
     * object show up in this model too.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the caller's reference without copying; passing null detaches the whole payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it can be created without a TollInfoModel and attached later through
     * setData. Neither list is created here; both stay null until their setters run.
     */
    public static class DataBean {
        /**
         * Entries are WorkingListBean, a type distinct from the HisWorkListBean entries of the
         * other list even though their fields match. Moving an entry between the two lists
         * therefore means copying it field by field.
         */
        private List<WorkingListBean> workingList;
        private List<HisWorkListBean> hisWorkList;

        /**
         * Returns the list object itself, not a copy; adding or removing through it changes what
         * this DataBean holds. Callers must handle both null and an empty list.
         */
        public List<WorkingListBean> getWorkingList() {
            return workingList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * seen here as well.
         */
        public void setWorkingList(List<WorkingListBean> workingList) {
            this.workingList = workingList;
        }

        /**
         * Same contract as getWorkingList: it may return null, an empty list, or the live list
         * that was stored.
         */
        public List<HisWorkListBean> getHisWorkList() {
            return hisWorkList;
        }

        /**
         * No merge with any previous value; the old list reference is simply replaced.
         */
        public void setHisWorkList(List<HisWorkListBean> hisWorkList) {
            this.hisWorkList = hisWorkList;
        }

        /**
         * One entry of the working list, carrying a work log and a toll record together. Neither
         * record is checked against the other, so fields both of them have, such as tollAccount or
         * tollName, may disagree.
         */
        public static class WorkingListBean {

            /**
             * May be null independently of toll; an entry can carry either record, both or
             * neither.
             */
            private WorkLogBean workLog;
            /**
             * The full toll record for this entry. Its own login and logout fields are separate
             * from those in workLog and are not kept in step with them.
             */
            private TollBean toll;

            /**
             * Returns null until setWorkLog has been called with a record; there is no empty
             * fallback.
             */
            public WorkLogBean getWorkLog() {
                return workLog;
            }

            public void setWorkLog(WorkLogBean workLog) {
                this.workLog = workLog;
            }

            /**
             * Returns the stored TollBean reference; edits through it change this entry directly.
             */
            public TollBean getToll() {
                return toll;
            }

            public void setToll(TollBean toll) {
                this.toll = toll;
            }

            /**
             * Work-log record with the same fourteen fields and types as WorkLogBeanX; only the
             * enclosing type differs.
             */
            public static class WorkLogBean {

                /**
                 * The record's id is a String here, while workLogTollid is an int, so id-like
                 * fields cannot be compared without converting one side.
                 */
                private String workLogId;
                private String workLogAgentid;
                private String workLogParkid;
                /**
                 * A primitive int, so it reads 0 when never set. Passing a null Integer to
                 * setWorkLogTollid, for example an unset value from
                 * TollWorkLog.getWorkLogTollid(), throws a NullPointerException during unboxing.
                 */
                private int workLogTollid;
                private String workLogBatchno;
                /**
                 * Login and logout are plain Strings with no parsing or trimming, so the text is
                 * kept exactly as supplied.
                 */
                private String workLogLogin;
                private String workLogLogout;
                /**
                 * Typed Object, so any value may be stored. Callers must check the runtime type
                 * before casting, because a cast to the wrong type throws ClassCastException.
                 */
                private Object workLogDate;
                /**
                 * No set of allowed values is enforced here; any String, including null, is
                 * accepted.
                 */
                private String workLogStatus;
                /**
                 * The agent, park and toll names are copies held on the log itself and are not
                 * looked up from or synced with the paired TollBean.
                 */
                private String agentCompany;
                private String parkName;
                private String tollAccount;
                private String tollName;
                /**
                 * Object here but double in TollWorkLog, so copying across needs an explicit
                 * conversion. A null value unboxed to double would throw a NullPointerException.
                 */
                private Object batchTotal;

                public String getWorkLogId() {
                    return workLogId;
                }

                public void setWorkLogId(String workLogId) {
                    this.workLogId = workLogId;
                }

                public String getWorkLogAgentid() {
                    return workLogAgentid;
                }

                public void setWorkLogAgentid(String workLogAgentid) {
                    this.workLogAgentid = workLogAgentid;
                }

                public String getWorkLogParkid() {
                    return workLogParkid;
                }

                public void setWorkLogParkid(String workLogParkid) {
                    this.workLogParkid = workLogParkid;
                }

                /**
                 * Returns the primitive, so 0 is both the default and a possible real id; callers
                 * cannot use it to detect an absent value.
                 */
                public int getWorkLogTollid() {
                    return workLogTollid;
                }

                public void setWorkLogTollid(int workLogTollid) {
                    this.workLogTollid = workLogTollid;
                }

                public String getWorkLogBatchno() {
                    return workLogBatchno;
                }

                public void setWorkLogBatchno(String workLogBatchno) {
                    this.workLogBatchno = workLogBatchno;
                }

                public String getWorkLogLogin() {
                    return workLogLogin;
                }

                /**
                 * Stores the value untrimmed, unlike TollWorkLog.setWorkLogLogin, so " 08:00 "
                 * keeps its spaces here.
                 */
                public void setWorkLogLogin(String workLogLogin) {
                    this.workLogLogin = workLogLogin;
                }

                public String getWorkLogLogout() {
                    return workLogLogout;
                }

                public void setWorkLogLogout(String workLogLogout) {
                    this.workLogLogout = workLogLogout;
                }

                /**
                 * Hands back whatever object was stored, with no conversion to a date type.
                 */
                public Object getWorkLogDate() {
                    return workLogDate;
                }

                public void setWorkLogDate(Object workLogDate) {
                    this.workLogDate = workLogDate;
                }

                public String getWorkLogStatus() {
                    return workLogStatus;
                }

                public void setWorkLogStatus(String workLogStatus) {
                    this.workLogStatus = workLogStatus;
                }

                public String getAgentCompany() {
                    return agentCompany;
                }

                public void setAgentCompany(String agentCompany) {
                    this.agentCompany = agentCompany;
                }

                public String getParkName() {
                    return parkName;
                }

                public void setParkName(String parkName) {
                    this.parkName = parkName;
                }

                public String getTollAccount() {
                    return tollAccount;
                }

                public void setTollAccount(String tollAccount) {
                    this.tollAccount = tollAccount;
                }

                public String getTollName() {
                    return tollName;
                }

                public void setTollName(String tollName) {
                    this.tollName = tollName;
                }

                /**
                 * Returns the raw stored object; a numeric reading needs an instanceof check
                 * first, for example against Number.
                 */
                public Object getBatchTotal() {
                    return batchTotal;
                }

                public void setBatchTotal(Object batchTotal) {
                    this.batchTotal = batchTotal;
                }
            }

            /**
             * Toll record with the same thirty-seven fields as TollBeanX. It mixes String, int,
             * boolean and Object types, and every Object field accepts any value without
             * conversion.
             */
            public static class TollBean {

                /**
                 * A primitive int, so a value set to 0 and a value never set look the same.
                 */
                private int tollNo;
                /**
                 * tollAccount and tollName also appear on WorkLogBean as separate copies; setting
                 * one here does not update the other.
                 */
                private String tollAccount;
                private String tollNick;
                private String tollName;
                private String tollType;
                private String tollAgentid;
                private String tollParkid;
                private String tollParkcode;
                private String tollStatus;
                /**
                 * Held as a String like the other fields and returned by its getter exactly as
                 * stored.
                 */
                private String tollPasswd;
                /**
                 * The begin and expiry days are plain Strings; no ordering between them is
                 * checked, so expiry may be set earlier than begin.
                 */
                private String tollBeginday;
                private String tollExpday;
                private String tollIdtype;
                private String tollCardid;
                private String tollSex;
                private String tollBirthday;
                private String tollHaddress;
                private String tollHzip;
                /**
                 * The three bank fields are Object. Code reading them as text must test for String
                 * first, or use String.valueOf, which turns null into the text "null".
                 */
                private Object tollBankname;
                private Object tollAcctno;
                private Object tollAcctname;
                private String tollTel;
                private String tollMobile;
                private String tollRemark;
                private String tollFlag;
                /**
                 * Object-typed like tollUtime and tollUpJiankong, so its meaning depends on what
                 * the setter was given; nothing here narrows the type.
                 */
                private Object tollPush;
                private String tollUserid;
                /**
                 * tollCtime is a String while tollUtime is an Object, so the two time fields
                 * cannot be compared without converting one of them.
                 */
                private String tollCtime;
                private Object tollUtime;
                private Object tollUpJiankong;
                private String agentCompany;
                /**
                 * Object here while WorkLogBean.parkName is a String, so copying one into the
                 * other needs a cast or String.valueOf.
                 */
                private Object parkName;
                /**
                 * Defaults to false, so a record whose flag was never set reads as not working.
                 */
                private boolean working;
                /**
                 * totalAccount and excCount both default to 0. Nothing here keeps excCount at or
                 * below totalAccount or non-negative; any int is accepted.
                 */
                private int totalAccount;
                private int excCount;
                /**
                 * Object-typed copies of login and logout that sit apart from the String fields of
                 * the paired WorkLogBean.
                 */
                private Object workLogLogin;
                private Object workLogLogout;

                /**
                 * Returns the primitive directly; there is no null case for this getter.
                 */
                public int getTollNo() {
                    return tollNo;
                }

                public void setTollNo(int tollNo) {
                    this.tollNo = tollNo;
                }

                public String getTollAccount() {
                    return tollAccount;
                }

                public void setTollAccount(String tollAccount) {
                    this.tollAccount = tollAccount;
                }

                public String getTollNick() {
                    return tollNick;
                }

                public void setTollNick(String tollNick) {
                    this.tollNick = tollNick;
                }

                public String getTollName() {
                    return tollName;
                }

                public void setTollName(String tollName) {
                    this.tollName = tollName;
                }

                public String getTollType() {
                    return tollType;
                }

                public void setTollType(String tollType) {
                    this.tollType = tollType;
                }

                public String getTollAgentid() {
                    return tollAgentid;
                }

                public void setTollAgentid(String tollAgentid) {
                    this.tollAgentid = tollAgentid;
                }

                public String getTollParkid() {
                    return tollParkid;
                }

                public void setTollParkid(String tollParkid) {
                    this.tollParkid = tollParkid;
                }

                public String getTollParkcode() {
                    return tollParkcode;
                }

                public void setTollParkcode(String tollParkcode) {
                    this.tollParkcode = tollParkcode;
                }

                public String getTollStatus() {
                    return tollStatus;
                }

                public void setTollStatus(String tollStatus) {
                    this.tollStatus = tollStatus;
                }

                public String getTollPasswd() {
                    return tollPasswd;
                }

                public void setTollPasswd(String tollPasswd) {
                    this.tollPasswd = tollPasswd;
                }

                public String getTollBeginday() {
                    return tollBeginday;
                }

                public void setTollBeginday(String tollBeginday) {
                    this.tollBeginday = tollBeginday;
                }

                public String getTollExpday() {
                    return tollExpday;
                }

                public void setTollExpday(String tollExpday) {
                    this.tollExpday = tollExpday;
                }

                public String getTollIdtype() {
                    return tollIdtype;
                }

                public void setTollIdtype(String tollIdtype) {
                    this.tollIdtype = tollIdtype;
                }

                public String getTollCardid() {
                    return tollCardid;
                }

                public void setTollCardid(String tollCardid) {
                    this.tollCardid = tollCardid;
                }

                public String getTollSex() {
                    return tollSex;
                }

                public void setTollSex(String tollSex) {
                    this.tollSex = tollSex;
                }

                public String getTollBirthday() {
                    return tollBirthday;
                }

                public void setTollBirthday(String tollBirthday) {
                    this.tollBirthday = tollBirthday;
                }

                public String getTollHaddress() {
                    return tollHaddress;
                }

                public void setTollHaddress(String tollHaddress) {
                    this.tollHaddress = tollHaddress;
                }

                public String getTollHzip() {
                    return tollHzip;
                }

                public void setTollHzip(String tollHzip) {
                    this.tollHzip = tollHzip;
                }

                public Object getTollBankname() {
                    return tollBankname;
                }

                public void setTollBankname(Object tollBankname) {
                    this.tollBankname = tollBankname;
                }

                public Object getTollAcctno() {
                    return tollAcctno;
                }

                public void setTollAcctno(Object tollAcctno) {
                    this.tollAcctno = tollAcctno;
                }

                public Object getTollAcctname() {
                    return tollAcctname;
                }

                public void setTollAcctname(Object tollAcctname) {
                    this.tollAcctname = tollAcctname;
                }

                public String getTollTel() {
                    return tollTel;
                }

                public void setTollTel(String tollTel) {
                    this.tollTel = tollTel;
                }

                public String getTollMobile() {
                    return tollMobile;
                }

                public void setTollMobile(String tollMobile) {
                    this.tollMobile = tollMobile;
                }

                public String getTollRemark() {
                    return tollRemark;
                }

                public void setTollRemark(String tollRemark) {
                    this.tollRemark = tollRemark;
                }

                public String getTollFlag() {
                    return tollFlag;
                }

                public void setTollFlag(String tollFlag) {
                    this.tollFlag = tollFlag;
                }

                public Object getTollPush() {
                    return tollPush;
                }

                public void setTollPush(Object tollPush) {
                    this.tollPush = tollPush;
                }

                public String getTollUserid() {
                    return tollUserid;
                }

                public void setTollUserid(String tollUserid) {
                    this.tollUserid = tollUserid;
                }

                public String getTollCtime() {
                    return tollCtime;
                }

                public void setTollCtime(String tollCtime) {
                    this.tollCtime = tollCtime;
                }

                public Object getTollUtime() {
                    return tollUtime;
                }

                public void setTollUtime(Object tollUtime) {
                    this.tollUtime = tollUtime;
                }

                public Object getTollUpJiankong() {
                    return tollUpJiankong;
                }

                public void setTollUpJiankong(Object tollUpJiankong) {
                    this.tollUpJiankong = tollUpJiankong;
                }

                public String getAgentCompany() {
                    return agentCompany;
                }

                public void setAgentCompany(String agentCompany) {
                    this.agentCompany = agentCompany;
                }

                /**
                 * Callers expecting text must cast or convert, because this returns Object rather
                 * than String.
                 */
                public Object getParkName() {
                    return parkName;
                }

                /**
                 * Accepts any object, so a non-String value is stored without complaint and only
                 * fails later, at a cast.
                 */
                public void setParkName(Object parkName) {
                    this.parkName = parkName;
                }

                /**
                 * Uses the is-prefix for a boolean, like isSuccess on the top-level model, rather
                 * than getWorking.
                 */
                public boolean isWorking() {
                    return working;
                }

                public void setWorking(boolean working) {
                    this.working = working;
                }

                /**
                 * Returns whatever int was last set, or 0 when it was never set.
                 */
                public int getTotalAccount() {
                    return totalAccount;
                }

                public void setTotalAccount(int totalAccount) {
                    this.totalAccount = totalAccount;
                }

                /**
                 * Read alongside getTotalAccount, but the two are stored independently, with no
                 * sum or ratio kept between them.
                 */
                public int getExcCount() {
                    return excCount;
                }

                public void setExcCount(int excCount) {
                    this.excCount = excCount;
                }

                /**
                 * May return a String, any other object or null, depending on what setWorkLogLogin
                 * received.
                 */
                public Object getWorkLogLogin() {
                    return workLogLogin;
                }

                public void setWorkLogLogin(Object workLogLogin) {
                    this.workLogLogin = workLogLogin;
                }

                public Object getWorkLogLogout() {
                    return workLogLogout;
                }

                public void setWorkLogLogout(Object workLogLogout) {
                    this.workLogLogout = workLogLogout;
                }
            }
        }

        /**
         * One entry of the history list, shaped exactly like WorkingListBean but typed with
         * WorkLogBeanX and TollBeanX. Code that handles both lists needs separate branches or a
         * conversion between the types.
         */
        public static class HisWorkListBean {

            /**
             * Null until set, with the same independence from toll as in WorkingListBean.
             */
            private WorkLogBeanX workLog;
            private TollBeanX toll;

            /**
             * Returns null until setWorkLog runs; there is no empty fallback.
             */
            public WorkLogBeanX getWorkLog() {
                return workLog;
            }

            public void setWorkLog(WorkLogBeanX workLog) {
                this.workLog = workLog;
            }

            /**
             * Returns the live TollBeanX reference held by this entry.
             */
            public TollBeanX getToll() {
                return toll;
            }

            public void setToll(TollBeanX toll) {
                this.toll = toll;
            }

            /**
             * Field-for-field mirror of WorkLogBean. Nothing shares the two definitions, so adding
             * a field to one leaves the other without it.
             */
            public static class WorkLogBeanX {

                private String workLogId;
                private String workLogAgentid;
                private String workLogParkid;
                /**
                 * Same primitive rule as WorkLogBean: it defaults to 0, and a null Integer given
                 * to its setter throws a NullPointerException on unboxing.
                 */
                private int workLogTollid;
                private String workLogBatchno;
                private String workLogLogin;
                private String workLogLogout;
                private Object workLogDate;
                private String workLogStatus;
                private String agentCompany;
                private String parkName;
                private String tollAccount;
                private String tollName;
                /**
                 * Object-typed total; read it through an instanceof check before treating it as a
                 * number.
                 */
                private Object batchTotal;

                public String getWorkLogId() {
                    return workLogId;
                }

                public void setWorkLogId(String workLogId) {
                    this.workLogId = workLogId;
                }

                public String getWorkLogAgentid() {
                    return workLogAgentid;
                }

                public void setWorkLogAgentid(String workLogAgentid) {
                    this.workLogAgentid = workLogAgentid;
                }

                public String getWorkLogParkid() {
                    return workLogParkid;
                }

                public void setWorkLogParkid(String workLogParkid) {
                    this.workLogParkid = workLogParkid;
                }

                public int getWorkLogTollid() {
                    return workLogTollid;
                }

                /**
                 * Accepts any int, including negatives; no range is enforced.
                 */
                public void setWorkLogTollid(int workLogTollid) {
                    this.workLogTollid = workLogTollid;
                }

                public String getWorkLogBatchno() {
                    return workLogBatchno;
                }

                public void setWorkLogBatchno(String workLogBatchno) {
                    this.workLogBatchno = workLogBatchno;
                }

                public String getWorkLogLogin() {
                    return workLogLogin;
                }

                public void setWorkLogLogin(String workLogLogin) {
                    this.workLogLogin = workLogLogin;
                }

                public String getWorkLogLogout() {
                    return workLogLogout;
                }

                public void setWorkLogLogout(String workLogLogout) {
                    this.workLogLogout = workLogLogout;
                }

                public Object getWorkLogDate() {
                    return workLogDate;
                }

                public void setWorkLogDate(Object workLogDate) {
                    this.workLogDate = workLogDate;
                }

                public String getWorkLogStatus() {
                    return workLogStatus;
                }

                public void setWorkLogStatus(String workLogStatus) {
                    this.workLogStatus = workLogStatus;
                }

                public String getAgentCompany() {
                    return agentCompany;
                }

                public void setAgentCompany(String agentCompany) {
                    this.agentCompany = agentCompany;
                }

                public String getParkName() {
                    return parkName;
                }

                public void setParkName(String parkName) {
                    this.parkName = parkName;
                }

                public String getTollAccount() {
                    return tollAccount;
                }

                public void setTollAccount(String tollAccount) {
                    this.tollAccount = tollAccount;
                }

                public String getTollName() {
                    return tollName;
                }

                public void setTollName(String tollName) {
                    this.tollName = tollName;
                }

                public Object getBatchTotal() {
                    return batchTotal;
                }

                public void setBatchTotal(Object batchTotal) {
                    this.batchTotal = batchTotal;
                }
            }

            /**
             * Mirror of TollBean with matching field types and defaults, so the same null, zero
             * and false rules apply to every field here.
             */
            public static class TollBeanX {

                private int tollNo;
                private String tollAccount;
                private String tollNick;
                private String tollName;
                private String tollType;
                private String tollAgentid;
                private String tollParkid;
                private String tollParkcode;
                private String tollStatus;
                private String tollPasswd;
                private String tollBeginday;
                private String tollExpday;
                private String tollIdtype;
                private String tollCardid;
                private String tollSex;
                private String tollBirthday;
                private String tollHaddress;
                private String tollHzip;
                private Object tollBankname;
                private Object tollAcctno;
                private Object tollAcctname;
                private String tollTel;
                private String tollMobile;
                private String tollRemark;
                private String tollFlag;
                private Object tollPush;
                private String tollUserid;
                private String tollCtime;
                private Object tollUtime;
                private Object tollUpJiankong;
                private String agentCompany;
                /**
                 * Object here versus String in WorkLogBeanX.parkName, just as in the working-list
                 * types.
                 */
                private Object parkName;
                /**
                 * False by default; being in the history list does not set this flag, since
                 * nothing here sets it.
                 */
                private boolean working;
                private int totalAccount;
                /**
                 * Defaults to 0 and accepts any int, with no link to totalAccount.
                 */
                private int excCount;
                /**
                 * Separate from WorkLogBeanX login and logout and typed Object, so the two may
                 * hold different values for the same entry.
                 */
                private Object workLogLogin;
                private Object workLogLogout;

                public int getTollNo() {
                    return tollNo;
                }

                public void setTollNo(int tollNo) {
                    this.tollNo = tollNo;
                }

                public String getTollAccount() {
                    return tollAccount;
                }

                public void setTollAccount(String tollAccount) {
                    this.tollAccount = tollAccount;
                }

                public String getTollNick() {
                    return tollNick;
                }

                public void setTollNick(String tollNick) {
                    this.tollNick = tollNick;
                }

                public String getTollName() {
                    return tollName;
                }

                public void setTollName(String tollName) {
                    this.tollName = tollName;
                }

                public String getTollType() {
                    return tollType;
                }

                public void setTollType(String tollType) {
                    this.tollType = tollType;
                }

                public String getTollAgentid() {
                    return tollAgentid;
                }

                public void setTollAgentid(String tollAgentid) {
                    this.tollAgentid = tollAgentid;
                }

                public String getTollParkid() {
                    return tollParkid;
                }

                public void setTollParkid(String tollParkid) {
                    this.tollParkid = tollParkid;
                }

                public String getTollParkcode() {
                    return tollParkcode;
                }

                public void setTollParkcode(String tollParkcode) {
                    this.tollParkcode = tollParkcode;
                }

                public String getTollStatus() {
                    return tollStatus;
                }

                public void setTollStatus(String tollStatus) {
                    this.tollStatus = tollStatus;
                }

                public String getTollPasswd() {
                    return tollPasswd;
                }

                public void setTollPasswd(String tollPasswd) {
                    this.tollPasswd = tollPasswd;
                }

                public String getTollBeginday() {
                    return tollBeginday;
                }

                public void setTollBeginday(String tollBeginday) {
                    this.tollBeginday = tollBeginday;
                }

                public String getTollExpday() {
                    return tollExpday;
                }

                public void setTollExpday(String tollExpday) {
                    this.tollExpday = tollExpday;
                }

                public String getTollIdtype() {
                    return tollIdtype;
                }

                public void setTollIdtype(String tollIdtype) {
                    this.tollIdtype = tollIdtype;
                }

                public String getTollCardid() {
                    return tollCardid;
                }

                public void setTollCardid(String tollCardid) {
                    this.tollCardid = tollCardid;
                }

                public String getTollSex() {
                    return tollSex;
                }

                public void setTollSex(String tollSex) {
                    this.tollSex = tollSex;
                }

                public String getTollBirthday() {
                    return tollBirthday;
                }

                public void setTollBirthday(String tollBirthday) {
                    this.tollBirthday = tollBirthday;
                }

                public String getTollHaddress() {
                    return tollHaddress;
                }

                public void setTollHaddress(String tollHaddress) {
                    this.tollHaddress = tollHaddress;
                }

                public String getTollHzip() {
                    return tollHzip;
                }

                public void setTollHzip(String tollHzip) {
                    this.tollHzip = tollHzip;
                }

                public Object getTollBankname() {
                    return tollBankname;
                }

                public void setTollBankname(Object tollBankname) {
                    this.tollBankname = tollBankname;
                }

                public Object getTollAcctno() {
                    return tollAcctno;
                }

                public void setTollAcctno(Object tollAcctno) {
                    this.tollAcctno = tollAcctno;
                }

                public Object getTollAcctname() {
                    return tollAcctname;
                }

                public void setTollAcctname(Object tollAcctname) {
                    this.tollAcctname = tollAcctname;
                }

                public String getTollTel() {
                    return tollTel;
                }

                public void setTollTel(String tollTel) {
                    this.tollTel = tollTel;
                }

                public String getTollMobile() {
                    return tollMobile;
                }

                public void setTollMobile(String tollMobile) {
                    this.tollMobile = tollMobile;
                }

                public String getTollRemark() {
                    return tollRemark;
                }

                public void setTollRemark(String tollRemark) {
                    this.tollRemark = tollRemark;
                }

                public String getTollFlag() {
                    return tollFlag;
                }

                public void setTollFlag(String tollFlag) {
                    this.tollFlag = tollFlag;
                }

                public Object getTollPush() {
                    return tollPush;
                }

                public void setTollPush(Object tollPush) {
                    this.tollPush = tollPush;
                }

                public String getTollUserid() {
                    return tollUserid;
                }

                public void setTollUserid(String tollUserid) {
                    this.tollUserid = tollUserid;
                }

                public String getTollCtime() {
                    return tollCtime;
                }

                public void setTollCtime(String tollCtime) {
                    this.tollCtime = tollCtime;
                }

                public Object getTollUtime() {
                    return tollUtime;
                }

                public void setTollUtime(Object tollUtime) {
                    this.tollUtime = tollUtime;
                }

                public Object getTollUpJiankong() {
                    return tollUpJiankong;
                }

                public void setTollUpJiankong(Object tollUpJiankong) {
                    this.tollUpJiankong = tollUpJiankong;
                }

                public String getAgentCompany() {
                    return agentCompany;
                }

                public void setAgentCompany(String agentCompany) {
                    this.agentCompany = agentCompany;
                }

                public Object getParkName() {
                    return parkName;
                }

                public void setParkName(Object parkName) {
                    this.parkName = parkName;
                }

                /**
                 * Returns the primitive flag; an unset record reads false.
                 */
                public boolean isWorking() {
                    return working;
                }

                public void setWorking(boolean working) {
                    this.working = working;
                }

                public int getTotalAccount() {
                    return totalAccount;
                }

                public void setTotalAccount(int totalAccount) {
                    this.totalAccount = totalAccount;
                }

                public int getExcCount() {
                    return excCount;
                }

                public void setExcCount(int excCount) {
                    this.excCount = excCount;
                }

                public Object getWorkLogLogin() {
                    return workLogLogin;
                }

                public void setWorkLogLogin(Object workLogLogin) {
                    this.workLogLogin = workLogLogin;
                }

                public Object getWorkLogLogout() {
                    return workLogLogout;
                }

                /**
                 * Stores any object, null included, with no trimming or conversion, unlike the
                 * String setters of TollWorkLog.
                 */
                public void setWorkLogLogout(Object workLogLogout) {
                    this.workLogLogout = workLogLogout;
                }
            }
        }
    }
}
