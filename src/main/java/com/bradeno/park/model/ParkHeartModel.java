/*
 * Holds a response envelope made of a message, an int status code, a success flag and a DataBean
 * payload. DataBean carries three int counts and a list of OnsBean entries, each a flat record of
 * one park's fields. All three classes are plain holders with getters and setters and no logic, so
 * whatever fills them decides the values, and nothing ties the counts to the list. The nested
 * classes are static, so DataBean and OnsBean can be built on their own and attached through
 * setData and setOns.
 */
package com.bradeno.park.model;

import java.util.List;

public class ParkHeartModel {

    /**
     * data stays null until setData runs, so a reader must check it before calling getOns or the
     * count getters on it.
     */
    private DataBean data;
    private String message;
    /**
     * statusCode and success are separate fields, and nothing here derives one from the other. A
     * response can therefore carry success false together with any status code, and both default
     * to 0 and false.
     */
    private int statusCode;
    private boolean success;

    public DataBean getData() {
        return data;
    }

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

    /**
     * The boolean property uses the is prefix, so its bean property name is success and there is
     * no getSuccess method.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * totalPark, offNum and onNum are independent ints. The class does not require onNum plus
     * offNum to equal totalPark, nor onNum to match ons.size(), so a reader should not assume
     * either relation holds.
     */
    public static class DataBean {

        private int totalPark;
        private int offNum;
        private int onNum;
        private List<OnsBean> ons;

        public int getTotalPark() {
            return totalPark;
        }

        public void setTotalPark(int totalPark) {
            this.totalPark = totalPark;
        }

        public int getOffNum() {
            return offNum;
        }

        public void setOffNum(int offNum) {
            this.offNum = offNum;
        }

        public int getOnNum() {
            return onNum;
        }

        public void setOnNum(int onNum) {
            this.onNum = onNum;
        }

        /**
         * Returns the stored list reference, not a copy, so changes made through it alter this
         * DataBean. It returns null until setOns is called.
         */
        public List<OnsBean> getOns() {
            return ons;
        }

        /**
         * Stores the given list as is, with no null, empty or duplicate check on its entries.
         */
        public void setOns(List<OnsBean> ons) {
            this.ons = ons;
        }

        /**
         * Fields mix three kinds of type: String for text and codes, int for counts and other
         * numbers, and Object for fields whose runtime type is not fixed here. An Object field
         * returns whatever was set, so a reader needs an instanceof check before casting.
         */
        public static class OnsBean {

            private String parkId;
            private String parkCode;
            private String parkName;
            private String parkRegionid;
            /**
             * parkCapacity, parkIdle and parkTraceIdle are separate ints. No check keeps an idle
             * count within the capacity, and a setter accepts any int, including negatives.
             */
            private int parkCapacity;
            private String parkCapdesc;
            private int parkIdle;
            private int parkTraceIdle;
            /**
             * parkLng and parkLat are declared int, so only whole-number values can be stored in
             * them.
             */
            private int parkLng;
            private int parkLat;
            private String parkFeeindex;
            /**
             * parkDiscountIndex is typed Object while parkFeeindex is a String, so the two are
             * read differently even though both are index fields by name.
             */
            private Object parkDiscountIndex;
            private String parkFeedesc;
            private String parkFeelevel;
            private int parkFreetime;
            private String parkAgentid;
            private String parkUserid;
            private String parkUtime;
            private String parkLogon;
            /**
             * parkType, parkSubtype and parkLogon are Strings, and each has a separate
             * Object-typed View field declared further down. The pairs are not kept in step, so
             * setting one leaves its counterpart unchanged.
             */
            private String parkType;
            private String parkSubtype;
            private String parkStatus;
            private String parkAddtime;
            private String parkJointime;
            private String parkAddress;
            private String parkRemark;
            private String parkPhotoid;
            private int parkScore;
            private String parkCheck;
            private String parkPcid;
            private String parkCollecttime;
            private int parkAddversion;
            private int parkUpdversion;
            private String parkFlag;
            /**
             * parkHearttime and heartStatus are separate Strings, and nothing updates heartStatus
             * when parkHearttime changes.
             */
            private String parkHearttime;
            private String parkSofttype;
            private String parkContacts;
            private String parkContactphone;
            private int parkAppointmentnum;
            private Object joinAgentName;
            private Object joinRegionName;
            private Object parkUser;
            /**
             * parkIdleOccu is a String that no code here relates to the int parkIdle.
             */
            private String parkIdleOccu;
            private Object distance;
            /**
             * parkIspc, parkIsbussiness, parkIsstagger and parkIsCard are Strings with
             * get-prefixed accessors, so their property names keep the Is inside them; parkIsshare
             * is typed Object instead.
             */
            private String parkIspc;
            private String parkIsbussiness;
            private String parkIsstagger;
            private Object parkIsshare;
            private String parkIsCard;
            private Object parkInventory;
            /**
             * traceAmt is an int here, while traceAmtView is a separate Object field. Setting one
             * does not fill in the other.
             */
            private int traceAmt;
            private int exceptCount;
            private Object traceAmtView;
            private Object parkCreateId;
            private Object pe;
            private String heartStatus;
            private Object parkTypeView;
            private Object parkSubtypeView;
            private Object parkLogonView;
            private Object parkRegionProvinceId;
            private Object parkRegionCityId;

            /**
             * The accessors for the View, region and pe fields come first in the class, although
             * those fields are declared last in the block above. This order has no effect at run
             * time.
             */
            public Object getParkTypeView() {
                return parkTypeView;
            }

            public void setParkTypeView(Object parkTypeView) {
                this.parkTypeView = parkTypeView;
            }

            public Object getParkSubtypeView() {
                return parkSubtypeView;
            }

            public void setParkSubtypeView(Object parkSubtypeView) {
                this.parkSubtypeView = parkSubtypeView;
            }

            public Object getParkLogonView() {
                return parkLogonView;
            }

            public void setParkLogonView(Object parkLogonView) {
                this.parkLogonView = parkLogonView;
            }

            /**
             * The province and city region ids are typed Object, unlike the String parkRegionid,
             * so a caller that expects text must check the type before casting.
             */
            public Object getParkRegionProvinceId() {
                return parkRegionProvinceId;
            }

            public void setParkRegionProvinceId(Object parkRegionProvinceId) {
                this.parkRegionProvinceId = parkRegionProvinceId;
            }

            public Object getParkRegionCityId() {
                return parkRegionCityId;
            }

            public void setParkRegionCityId(Object parkRegionCityId) {
                this.parkRegionCityId = parkRegionCityId;
            }

            public Object getPe() {
                return pe;
            }

            public void setPe(Object pe) {
                this.pe = pe;
            }

            public String getHeartStatus() {
                return heartStatus;
            }

            public void setHeartStatus(String heartStatus) {
                this.heartStatus = heartStatus;
            }

            /**
             * parkId and parkCode are separate Strings, and nothing here checks that either is
             * non-null or unique across the ons list.
             */
            public String getParkId() {
                return parkId;
            }

            public void setParkId(String parkId) {
                this.parkId = parkId;
            }

            public String getParkCode() {
                return parkCode;
            }

            public void setParkCode(String parkCode) {
                this.parkCode = parkCode;
            }

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public String getParkRegionid() {
                return parkRegionid;
            }

            public void setParkRegionid(String parkRegionid) {
                this.parkRegionid = parkRegionid;
            }

            public int getParkCapacity() {
                return parkCapacity;
            }

            public void setParkCapacity(int parkCapacity) {
                this.parkCapacity = parkCapacity;
            }

            public String getParkCapdesc() {
                return parkCapdesc;
            }

            public void setParkCapdesc(String parkCapdesc) {
                this.parkCapdesc = parkCapdesc;
            }

            public int getParkIdle() {
                return parkIdle;
            }

            public void setParkIdle(int parkIdle) {
                this.parkIdle = parkIdle;
            }

            public int getParkTraceIdle() {
                return parkTraceIdle;
            }

            public void setParkTraceIdle(int parkTraceIdle) {
                this.parkTraceIdle = parkTraceIdle;
            }

            public int getParkLng() {
                return parkLng;
            }

            public void setParkLng(int parkLng) {
                this.parkLng = parkLng;
            }

            public int getParkLat() {
                return parkLat;
            }

            public void setParkLat(int parkLat) {
                this.parkLat = parkLat;
            }

            public String getParkFeeindex() {
                return parkFeeindex;
            }

            public void setParkFeeindex(String parkFeeindex) {
                this.parkFeeindex = parkFeeindex;
            }

            public Object getParkDiscountIndex() {
                return parkDiscountIndex;
            }

            public void setParkDiscountIndex(Object parkDiscountIndex) {
                this.parkDiscountIndex = parkDiscountIndex;
            }

            public String getParkFeedesc() {
                return parkFeedesc;
            }

            public void setParkFeedesc(String parkFeedesc) {
                this.parkFeedesc = parkFeedesc;
            }

            public String getParkFeelevel() {
                return parkFeelevel;
            }

            public void setParkFeelevel(String parkFeelevel) {
                this.parkFeelevel = parkFeelevel;
            }

            /**
             * parkFreetime is an int with no unit or range enforced here, and a setter call stores
             * any int as given.
             */
            public int getParkFreetime() {
                return parkFreetime;
            }

            public void setParkFreetime(int parkFreetime) {
                this.parkFreetime = parkFreetime;
            }

            public String getParkAgentid() {
                return parkAgentid;
            }

            public void setParkAgentid(String parkAgentid) {
                this.parkAgentid = parkAgentid;
            }

            public String getParkUserid() {
                return parkUserid;
            }

            public void setParkUserid(String parkUserid) {
                this.parkUserid = parkUserid;
            }

            public String getParkUtime() {
                return parkUtime;
            }

            public void setParkUtime(String parkUtime) {
                this.parkUtime = parkUtime;
            }

            public String getParkLogon() {
                return parkLogon;
            }

            public void setParkLogon(String parkLogon) {
                this.parkLogon = parkLogon;
            }

            public String getParkType() {
                return parkType;
            }

            public void setParkType(String parkType) {
                this.parkType = parkType;
            }

            public String getParkSubtype() {
                return parkSubtype;
            }

            public void setParkSubtype(String parkSubtype) {
                this.parkSubtype = parkSubtype;
            }

            public String getParkStatus() {
                return parkStatus;
            }

            public void setParkStatus(String parkStatus) {
                this.parkStatus = parkStatus;
            }

            public String getParkAddtime() {
                return parkAddtime;
            }

            public void setParkAddtime(String parkAddtime) {
                this.parkAddtime = parkAddtime;
            }

            public String getParkJointime() {
                return parkJointime;
            }

            public void setParkJointime(String parkJointime) {
                this.parkJointime = parkJointime;
            }

            public String getParkAddress() {
                return parkAddress;
            }

            public void setParkAddress(String parkAddress) {
                this.parkAddress = parkAddress;
            }

            public String getParkRemark() {
                return parkRemark;
            }

            public void setParkRemark(String parkRemark) {
                this.parkRemark = parkRemark;
            }

            public String getParkPhotoid() {
                return parkPhotoid;
            }

            public void setParkPhotoid(String parkPhotoid) {
                this.parkPhotoid = parkPhotoid;
            }

            public int getParkScore() {
                return parkScore;
            }

            public void setParkScore(int parkScore) {
                this.parkScore = parkScore;
            }

            public String getParkCheck() {
                return parkCheck;
            }

            public void setParkCheck(String parkCheck) {
                this.parkCheck = parkCheck;
            }

            public String getParkPcid() {
                return parkPcid;
            }

            public void setParkPcid(String parkPcid) {
                this.parkPcid = parkPcid;
            }

            public String getParkCollecttime() {
                return parkCollecttime;
            }

            public void setParkCollecttime(String parkCollecttime) {
                this.parkCollecttime = parkCollecttime;
            }

            /**
             * parkAddversion and parkUpdversion are plain ints that nothing here increments. Each
             * changes only through its own setter.
             */
            public int getParkAddversion() {
                return parkAddversion;
            }

            public void setParkAddversion(int parkAddversion) {
                this.parkAddversion = parkAddversion;
            }

            public int getParkUpdversion() {
                return parkUpdversion;
            }

            public void setParkUpdversion(int parkUpdversion) {
                this.parkUpdversion = parkUpdversion;
            }

            public String getParkFlag() {
                return parkFlag;
            }

            public void setParkFlag(String parkFlag) {
                this.parkFlag = parkFlag;
            }

            public String getParkHearttime() {
                return parkHearttime;
            }

            public void setParkHearttime(String parkHearttime) {
                this.parkHearttime = parkHearttime;
            }

            public String getParkSofttype() {
                return parkSofttype;
            }

            public void setParkSofttype(String parkSofttype) {
                this.parkSofttype = parkSofttype;
            }

            public String getParkContacts() {
                return parkContacts;
            }

            public void setParkContacts(String parkContacts) {
                this.parkContacts = parkContacts;
            }

            public String getParkContactphone() {
                return parkContactphone;
            }

            public void setParkContactphone(String parkContactphone) {
                this.parkContactphone = parkContactphone;
            }

            /**
             * parkAppointmentnum is an int that defaults to 0, so an unset value cannot be told
             * apart from a real zero.
             */
            public int getParkAppointmentnum() {
                return parkAppointmentnum;
            }

            public void setParkAppointmentnum(int parkAppointmentnum) {
                this.parkAppointmentnum = parkAppointmentnum;
            }

            /**
             * joinAgentName and joinRegionName are typed Object, so even a String value comes back
             * as Object and needs a cast.
             */
            public Object getJoinAgentName() {
                return joinAgentName;
            }

            public void setJoinAgentName(Object joinAgentName) {
                this.joinAgentName = joinAgentName;
            }

            public Object getJoinRegionName() {
                return joinRegionName;
            }

            public void setJoinRegionName(Object joinRegionName) {
                this.joinRegionName = joinRegionName;
            }

            public Object getParkUser() {
                return parkUser;
            }

            public void setParkUser(Object parkUser) {
                this.parkUser = parkUser;
            }

            public String getParkIdleOccu() {
                return parkIdleOccu;
            }

            public void setParkIdleOccu(String parkIdleOccu) {
                this.parkIdleOccu = parkIdleOccu;
            }

            /**
             * distance is typed Object and defaults to null, so reading it as a number requires a
             * type check and a conversion by the caller.
             */
            public Object getDistance() {
                return distance;
            }

            public void setDistance(Object distance) {
                this.distance = distance;
            }

            public String getParkIspc() {
                return parkIspc;
            }

            public void setParkIspc(String parkIspc) {
                this.parkIspc = parkIspc;
            }

            public String getParkIsbussiness() {
                return parkIsbussiness;
            }

            public void setParkIsbussiness(String parkIsbussiness) {
                this.parkIsbussiness = parkIsbussiness;
            }

            public String getParkIsstagger() {
                return parkIsstagger;
            }

            public void setParkIsstagger(String parkIsstagger) {
                this.parkIsstagger = parkIsstagger;
            }

            public Object getParkIsshare() {
                return parkIsshare;
            }

            public void setParkIsshare(Object parkIsshare) {
                this.parkIsshare = parkIsshare;
            }

            public String getParkIsCard() {
                return parkIsCard;
            }

            public void setParkIsCard(String parkIsCard) {
                this.parkIsCard = parkIsCard;
            }

            public Object getParkInventory() {
                return parkInventory;
            }

            public void setParkInventory(Object parkInventory) {
                this.parkInventory = parkInventory;
            }

            /**
             * traceAmt here holds only whole numbers, unlike the double traceAmt in
             * OperatorsModel. Copying between the two truncates or widens depending on the
             * direction.
             */
            public int getTraceAmt() {
                return traceAmt;
            }

            public void setTraceAmt(int traceAmt) {
                this.traceAmt = traceAmt;
            }

            /**
             * exceptCount is an int with no tie to any list or to the other counts, and it
             * defaults to 0.
             */
            public int getExceptCount() {
                return exceptCount;
            }

            public void setExceptCount(int exceptCount) {
                this.exceptCount = exceptCount;
            }

            public Object getTraceAmtView() {
                return traceAmtView;
            }

            public void setTraceAmtView(Object traceAmtView) {
                this.traceAmtView = traceAmtView;
            }

            /**
             * parkCreateId is typed Object and returned exactly as set.
             */
            public Object getParkCreateId() {
                return parkCreateId;
            }

            public void setParkCreateId(Object parkCreateId) {
                this.parkCreateId = parkCreateId;
            }
        }
    }
}
