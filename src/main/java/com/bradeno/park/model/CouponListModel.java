/*
 * Serializable bean that pairs a time String and an int receive count with a list of further
 * instances of the same type.
 */
package com.bradeno.park.model;

import java.io.Serializable;
import java.util.List;

public class CouponListModel implements Serializable{
    private String time;
    private int receiveCount;
    /**
     * Each element is another CouponListModel, so entries can nest to any depth; the list is null
     * until set and is stored by reference.
     */
    private List<CouponListModel> couponList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public List<CouponListModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListModel> couponList) {
        this.couponList = couponList;
    }
}
