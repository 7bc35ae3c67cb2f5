/*
 * Holds the details of one member card payment: car number, card begin and end dates, agent and
 * park names, card type, level and flag, a pay QR code string, pc fields and an int price, plus
 * one nested CardChangeLogBean entry. The nested static class carries a single card change-log
 * record and is attached to the outer object only through setCardChangeLog. Neither class
 * implements Serializable, unlike MemberModel and MemberPayModel. Many nested fields are typed
 * Object, so whatever value is stored comes back unchanged and the caller must check its type
 * before use.
 */
package com.bradeno.park.model;

/**
 * 会员支付详细
 */

public class MemberPayDetailsModel {

    private String carNo;
    /**
     * Only one change-log entry is held, not a list; it is null until setCardChangeLog is called.
     */
    private CardChangeLogBean cardChangeLog;
    /**
     * Dates are kept as strings and are not parsed or compared here, so nothing enforces beginDate
     * coming before endDate.
     */
    private String beginDate;
    private String cardAgentName;
    private String cardFlag;
    private String cardLevel;
    private String cardParkName;
    private String cardType;
    private String endDate;
    /**
     * The QR code is held as a plain String; this class neither builds nor renders it.
     */
    private String payQrCode;
    private String pcCardType;
    /**
     * pcDayadd and pcMonth here are Strings, while the nested bean keeps its own pcDayAdd and
     * pcMonth as Object; nothing copies values between them.
     */
    private String pcDayadd;
    private String pcMonth;
    /**
     * price is an int that defaults to 0, so an unset price reads the same as a zero price.
     */
    private int price;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPayQrCode() {
        return payQrCode;
    }

    public void setPayQrCode(String payQrCode) {
        this.payQrCode = payQrCode;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPcCardType() {
        return pcCardType;
    }

    public void setPcCardType(String pcCardType) {
        this.pcCardType = pcCardType;
    }

    public String getCardAgentName() {
        return cardAgentName;
    }

    public void setCardAgentName(String cardAgentName) {
        this.cardAgentName = cardAgentName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getCardParkName() {
        return cardParkName;
    }

    public void setCardParkName(String cardParkName) {
        this.cardParkName = cardParkName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Returns the stored nested object itself, so changes made through it show up in this model.
     */
    public CardChangeLogBean getCardChangeLog() {
        return cardChangeLog;
    }

    public void setCardChangeLog(CardChangeLogBean cardChangeLog) {
        this.cardChangeLog = cardChangeLog;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPcMonth() {
        return pcMonth;
    }

    public void setPcMonth(String pcMonth) {
        this.pcMonth = pcMonth;
    }

    /**
     * Reads the outer String field pcDayadd, with a lower-case a, not the nested bean's pcDayAdd.
     */
    public String getPcDayadd() {
        return pcDayadd;
    }

    public void setPcDayadd(String pcDayadd) {
        this.pcDayadd = pcDayadd;
    }

    /**
     * Declared static, so it holds no reference to an outer MemberPayDetailsModel and can be
     * created and filled on its own before being attached.
     */
    public static class CardChangeLogBean {

        /**
         * Fields typed Object accept any value and their getters return it as Object, so a caller
         * needs an instanceof check or a cast before using it as a string or number.
         */
        private Object agentCompany;
        private Object agentId;
        private Object areaId;
        private Object areaName;
        private Object carNo;
        /**
         * cardAssetsAmt is an int defaulting to 0, so a missing amount cannot be told apart from
         * zero.
         */
        private int cardAssetsAmt;
        private String cardBaySource;
        /**
         * cardBegindate and cardExpdate are separate from the outer beginDate and endDate; no code
         * here keeps the two pairs in step.
         */
        private String cardBegindate;
        private String cardCardId;
        private String cardChangeType;
        private String cardExpdate;
        private String cardIsFirst;
        private String cardLogCtime;
        private String cardLogId;
        private Object cardLogRemark;
        private String cardLogUserid;
        private Object cardName;
        private Object cardOrderId;
        private String cardPayTag;
        private String cardPayType;
        /**
         * cardPcId and cardPcType are Strings, while the nested price, month and day fields with
         * the same pc prefix are Object.
         */
        private String cardPcId;
        private String cardPcType;
        private Object cardPhone;
        private Object cardStaggerType;
        private Object memberId;
        private Object parkId;
        private Object parkName;
        /**
         * The A in pcDayAdd is upper case here, so its accessors are getPcDayAdd and setPcDayAdd,
         * distinct from the outer getPcDayadd.
         */
        private Object pcDayAdd;
        private Object pcMonth;
        private Object pcPrice;
        private Object userName;

        public String getCardLogId() {
            return cardLogId;
        }

        public void setCardLogId(String cardLogId) {
            this.cardLogId = cardLogId;
        }

        public String getCardCardId() {
            return cardCardId;
        }

        public void setCardCardId(String cardCardId) {
            this.cardCardId = cardCardId;
        }

        public String getCardChangeType() {
            return cardChangeType;
        }

        public void setCardChangeType(String cardChangeType) {
            this.cardChangeType = cardChangeType;
        }

        public String getCardIsFirst() {
            return cardIsFirst;
        }

        public void setCardIsFirst(String cardIsFirst) {
            this.cardIsFirst = cardIsFirst;
        }

        public String getCardPcType() {
            return cardPcType;
        }

        public void setCardPcType(String cardPcType) {
            this.cardPcType = cardPcType;
        }

        public String getCardPcId() {
            return cardPcId;
        }

        public void setCardPcId(String cardPcId) {
            this.cardPcId = cardPcId;
        }

        public int getCardAssetsAmt() {
            return cardAssetsAmt;
        }

        public void setCardAssetsAmt(int cardAssetsAmt) {
            this.cardAssetsAmt = cardAssetsAmt;
        }

        public String getCardPayType() {
            return cardPayType;
        }

        public void setCardPayType(String cardPayType) {
            this.cardPayType = cardPayType;
        }

        public String getCardBaySource() {
            return cardBaySource;
        }

        public void setCardBaySource(String cardBaySource) {
            this.cardBaySource = cardBaySource;
        }

        /**
         * Returns whatever object was stored, possibly null; callers must cast it themselves.
         */
        public Object getCardLogRemark() {
            return cardLogRemark;
        }

        public void setCardLogRemark(Object cardLogRemark) {
            this.cardLogRemark = cardLogRemark;
        }

        public String getCardLogUserid() {
            return cardLogUserid;
        }

        public void setCardLogUserid(String cardLogUserid) {
            this.cardLogUserid = cardLogUserid;
        }

        public String getCardLogCtime() {
            return cardLogCtime;
        }

        public void setCardLogCtime(String cardLogCtime) {
            this.cardLogCtime = cardLogCtime;
        }

        public Object getCardOrderId() {
            return cardOrderId;
        }

        public void setCardOrderId(Object cardOrderId) {
            this.cardOrderId = cardOrderId;
        }

        public String getCardPayTag() {
            return cardPayTag;
        }

        public void setCardPayTag(String cardPayTag) {
            this.cardPayTag = cardPayTag;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getCardPhone() {
            return cardPhone;
        }

        public void setCardPhone(Object cardPhone) {
            this.cardPhone = cardPhone;
        }

        public Object getAgentCompany() {
            return agentCompany;
        }

        public void setAgentCompany(Object agentCompany) {
            this.agentCompany = agentCompany;
        }

        public Object getParkName() {
            return parkName;
        }

        public void setParkName(Object parkName) {
            this.parkName = parkName;
        }

        public Object getAreaName() {
            return areaName;
        }

        public void setAreaName(Object areaName) {
            this.areaName = areaName;
        }

        public Object getCardName() {
            return cardName;
        }

        public void setCardName(Object cardName) {
            this.cardName = cardName;
        }

        public Object getPcMonth() {
            return pcMonth;
        }

        public void setPcMonth(Object pcMonth) {
            this.pcMonth = pcMonth;
        }

        /**
         * Returned as Object, unlike the outer getPcDayadd, which returns a String.
         */
        public Object getPcDayAdd() {
            return pcDayAdd;
        }

        public void setPcDayAdd(Object pcDayAdd) {
            this.pcDayAdd = pcDayAdd;
        }

        public Object getPcPrice() {
            return pcPrice;
        }

        public void setPcPrice(Object pcPrice) {
            this.pcPrice = pcPrice;
        }

        public Object getParkId() {
            return parkId;
        }

        public void setParkId(Object parkId) {
            this.parkId = parkId;
        }

        public Object getAreaId() {
            return areaId;
        }

        public void setAreaId(Object areaId) {
            this.areaId = areaId;
        }

        public Object getAgentId() {
            return agentId;
        }

        public void setAgentId(Object agentId) {
            this.agentId = agentId;
        }

        public Object getMemberId() {
            return memberId;
        }

        public void setMemberId(Object memberId) {
            this.memberId = memberId;
        }

        /**
         * cardStaggerType is Object here but String in MemberModel, so copying between them needs
         * a cast or conversion.
         */
        public Object getCardStaggerType() {
            return cardStaggerType;
        }

        public void setCardStaggerType(Object cardStaggerType) {
            this.cardStaggerType = cardStaggerType;
        }

        public Object getCarNo() {
            return carNo;
        }

        public void setCarNo(Object carNo) {
            this.carNo = carNo;
        }

        /**
         * Returns the String begin date of this log entry, independent of the outer getBeginDate.
         */
        public String getCardBegindate() {
            return cardBegindate;
        }

        public void setCardBegindate(String cardBegindate) {
            this.cardBegindate = cardBegindate;
        }

        public String getCardExpdate() {
            return cardExpdate;
        }

        public void setCardExpdate(String cardExpdate) {
            this.cardExpdate = cardExpdate;
        }
    }
}
