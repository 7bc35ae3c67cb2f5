/*
 * Gate list reply. The outer data holds one page, and its own data holds the gates. There are no
 * setters, so the values come only from whatever fills the fields directly.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 道闸列表：整个应答，data 为一页道闸，其中 data 为道闸列表
 */
public class BoardListModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The inner data node: the gate list for this page.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一个通道口：编号、名称、类型（"入口" / "出口"）及所属停车场
         */
        public static class DataBean {

            private String gateId;
            private String gateTitle;
            /**
             * Compare it as a string; per the class doc it is one of two text values.
             */
            private String gateType;
            private String parkName;

            public String getGateId() {
                return gateId;
            }

            public String getGateTitle() {
                return gateTitle;
            }

            public String getGateType() {
                return gateType;
            }

            public String getParkName() {
                return parkName;
            }
        }
    }
}
