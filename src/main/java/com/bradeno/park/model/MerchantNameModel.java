/*
 * Merchant names for one park, reached through getData().getParkNameList(). The list field's name
 * is kept as the server sends it, even though its entries are merchants.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 停车场下的商户名称：整个应答，data 中 parkNameList 为商户列表
 */
public class MerchantNameModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each entry carries a merchant id and a merchant name, not park data.
         */
        private List<ParkNameListBean> parkNameList;

        public List<ParkNameListBean> getParkNameList() {
            return parkNameList;
        }

        /**
         * 一个商户：编号与名称
         */
        public static class ParkNameListBean {

            /**
             * A String here, unlike the int id of a coupon name.
             */
            private String id;
            private String merchantName;

            public String getId() {
                return id;
            }

            public String getMerchantName() {
                return merchantName;
            }
        }
    }
}
