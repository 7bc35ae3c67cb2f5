/*
 * The data part of a coupon-detail reply: the total received count and one page of coupon rows,
 * all with getters and setters.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 优惠券明细：领取总数与一页优惠券记录（应答的 data 节点）
 */
public class CouponDataModel {

    /**
     * This is a total reported by the server and can differ from couponList's size, which covers
     * only the current page.
     */
    private int receiveCount;
    /**
     * One page of rows; it may be null when the reply omits it.
     */
    private List<CouponListBean> couponList;

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * 一张优惠券：名称、商户、停车场、领取/使用时间、车牌
     */
    public static class CouponListBean {

        /**
         * Name of the coupon type, as the server sends it.
         */
        private String couponName;
        private String merchantName;
        private String parkName;
        /**
         * Holds the time text as received; no parsing is done here.
         */
        private String couponStart;
        /**
         * The plate that the coupon row belongs to.
         */
        private String couponCarNo;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getCouponStart() {
            return couponStart;
        }

        public void setCouponStart(String couponStart) {
            this.couponStart = couponStart;
        }

        public String getCouponCarNo() {
            return couponCarNo;
        }

        public void setCouponCarNo(String couponCarNo) {
            this.couponCarNo = couponCarNo;
        }
    }
}
