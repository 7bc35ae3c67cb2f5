/*
 * Mirrors a nested response. The outer data holds one page, and that page's own data is the list
 * of heartbeat records, so callers reach the records through getData().getData().
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 停车场设备在线率详情：应答的 data 为一页心跳记录，其中 data 为记录列表
 */
public class ParkHeartDeatilsModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一条心跳记录：最后一次心跳时间
         */
        public static class DataBean {

            /**
             * Kept as the raw text received. Its format is not parsed here, and there is no
             * setter.
             */
            private String heartLastdate;

            public String getHeartLastdate() {
                return heartLastdate;
            }

        }
    }
}
