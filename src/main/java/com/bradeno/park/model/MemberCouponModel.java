/*
 * Reply for merchant monthly statistics. Rows are reached through
 * getData().getFeeList().getData(). Each row sums one merchant's records for one reporting cycle.
 * Amount fields are doubles and, unlike the other fields, have setters.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 商户回笼统计：应答的 data 中 feeList 为一页按月结算记录（金额单位：分）
 */
public class MemberCouponModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * A page wrapper whose data list holds the summary rows.
         */
        private FeeListBean feeList;

        public FeeListBean getFeeList() {
            return feeList;
        }

        public static class FeeListBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * 一个商户一个结算周期的汇总；status "1" 为未结算
             */
            public static class DataBean {

                /**
                 * The row id, an int.
                 */
                private int id;
                private String parkName;
                private String merchantName;
                /**
                 * The cycle label as text; it has a getter only.
                 */
                private String reportCycle;
                /**
                 * Count of records in the cycle; it has a getter only.
                 */
                private int traceCnt;
                /**
                 * In cents, as the class doc states; for example 2000 becomes 20.00.
                 */
                private double traceTotalFee;
                private double traceRealFee;
                private double traceCouponFee;
                private double traceSettleFee;
                /**
                 * A string compared as text, so "1" and the number 1 are not the same.
                 */
                private String status;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public String getReportCycle() {
                    return reportCycle;
                }

                public int getTraceCnt() {
                    return traceCnt;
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

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}
