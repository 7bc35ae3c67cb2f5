/*
 * Reply for merchant fee details. Rows are reached through getData().getFeeDetailList().getData().
 * Each row is one parking record with its fee fields as doubles. Setters let rows be built or
 * changed in code as well as filled from a reply.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 商户回笼统计详情：应答的 data 中 feeDetailList 为一页停车缴费明细（金额单位：分）
 */
public class BussinessDetailsModel {

    /**
     * The root holds only data; nothing else in the reply is kept.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * A page wrapper whose data list holds the rows.
         */
        private FeeDetailListBean feeDetailList;

        public FeeDetailListBean getFeeDetailList() {
            return feeDetailList;
        }

        public static class FeeDetailListBean {

            /**
             * May be null when the reply has no list, so callers check before iterating.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * 一笔停车：停车场、商户、车牌、时长（分钟）、进出时间（yyyyMMddHHmmss）及各项金额
             */
            public static class DataBean {

                private String parkName;
                private String merchantName;
                private String carNo;
                /**
                 * Whole minutes; for example 125 means 2 hours 5 minutes.
                 */
                private int traceTime;
                /**
                 * Kept as raw text in the stated format; conversion for display is left to the
                 * caller.
                 */
                private String traceBegin;
                private String traceEnd;
                /**
                 * Amounts are held as doubles in cents, so 1500 becomes 15.00 in yuan after
                 * dividing by 100.
                 */
                private double traceTotalFee;
                /**
                 * Same unit as traceTotalFee. How the four amounts relate is set by the server,
                 * not computed here.
                 */
                private double traceRealFee;
                /**
                 * Same unit in cents.
                 */
                private double traceCouponFee;
                /**
                 * Same unit in cents.
                 */
                private double traceSettleFee;

                public String getParkName() {
                    return parkName;
                }

                public void setParkName(String parkName) {
                    this.parkName = parkName;
                }

                public String getMerchantName() {
                    return merchantName;
                }

                public void setMerchantName(String merchantName) {
                    this.merchantName = merchantName;
                }

                public String getCarNo() {
                    return carNo;
                }

                public void setCarNo(String carNo) {
                    this.carNo = carNo;
                }

                public int getTraceTime() {
                    return traceTime;
                }

                public void setTraceTime(int traceTime) {
                    this.traceTime = traceTime;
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

                public double getTraceTotalFee() {
                    return traceTotalFee;
                }

                public void setTraceTotalFee(double traceTotalFee) {
                    this.traceTotalFee = traceTotalFee;
                }

                public double getTraceRealFee() {
                    return traceRealFee;
                }

                public void setTraceRealFee(double traceRealFee) {
                    this.traceRealFee = traceRealFee;
                }

                public double getTraceCouponFee() {
                    return traceCouponFee;
                }

                public void setTraceCouponFee(double traceCouponFee) {
                    this.traceCouponFee = traceCouponFee;
                }

                public double getTraceSettleFee() {
                    return traceSettleFee;
                }

                public void setTraceSettleFee(double traceSettleFee) {
                    this.traceSettleFee = traceSettleFee;
                }
            }
        }
    }
}
