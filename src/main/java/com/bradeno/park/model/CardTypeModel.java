/*
 * Holds one card type entry, with id, month, price, area id and name, card type and a stagger
 * window. All are Strings passed through plain getter/setter pairs with no parsing or validation.
 */
package com.bradeno.park.model;

public class CardTypeModel {
    private String pcId;
    private String pcMonth;
    /**
     * Price is a String, so callers must parse it before doing arithmetic; "12.50" stays exactly
     * as written, and a non-numeric value is accepted without error.
     */
    private String pcPrice;
    private String joinAreaName;
    private String pcAreaid;
    private String pcCardType;
    /**
     * Stagger start and end are stored separately; nothing checks that both are set or that start
     * comes before end.
     */
    private String pcStaggerEnd;
    private String pcStaggerStart;

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getPcMonth() {
        return pcMonth;
    }

    public void setPcMonth(String pcMonth) {
        this.pcMonth = pcMonth;
    }

    public String getPcPrice() {
        return pcPrice;
    }

    public void setPcPrice(String pcPrice) {
        this.pcPrice = pcPrice;
    }

    public String getJoinAreaName() {
        return joinAreaName;
    }

    public void setJoinAreaName(String joinAreaName) {
        this.joinAreaName = joinAreaName;
    }

    public String getPcAreaid() {
        return pcAreaid;
    }

    public void setPcAreaid(String pcAreaid) {
        this.pcAreaid = pcAreaid;
    }

    public String getPcCardType() {
        return pcCardType;
    }

    public void setPcCardType(String pcCardType) {
        this.pcCardType = pcCardType;
    }

    public String getPcStaggerEnd() {
        return pcStaggerEnd;
    }

    public void setPcStaggerEnd(String pcStaggerEnd) {
        this.pcStaggerEnd = pcStaggerEnd;
    }

    public String getPcStaggerStart() {
        return pcStaggerStart;
    }

    public void setPcStaggerStart(String pcStaggerStart) {
        this.pcStaggerStart = pcStaggerStart;
    }
}
