/*
 * Coupon names for one park, reached through getData().getCouponNameList(). There are no setters,
 * so values come only from filling the fields directly.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 停车场下的优惠券名称：整个应答，data 中 couponNameList 为优惠券列表
 */
public class CouponNameModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CouponNameListBean> couponNameList;

        public List<CouponNameListBean> getCouponNameList() {
            return couponNameList;
        }

        /**
         * 一种优惠券：编号与名称
         */
        public static class CouponNameListBean {

            /**
             * An int here, unlike the String id of a merchant in MerchantNameModel.
             */
            private int id;
            private String couponName;

            public int getId() {
                return id;
            }

            public String getCouponName() {
                return couponName;
            }
        }
    }
}
