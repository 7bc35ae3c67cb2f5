/*
 * Mirrors a nested device-list response: the outer data is a page and the inner data is the list,
 * reached through getData().getData(). Each entry is either a device or a row marked as a title.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 特情对讲/人工对讲设备列表：应答的 data 为一页设备，其中 data 为设备列表
 */
public class ParkIPListModel {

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
         * 一台设备（摄像头或岗亭电脑）；title 为真时是列表中的停车场标题行
         */
        public static class DataBean {

            private String cameraId;
            private String parkName;
            private String areaName;
            private String cameraIp;
            /**
             * The online state is a String, so callers must compare it as text. Like cameraId and
             * cameraIp, it has a getter but no setter here.
             */
            private String onLineStatus;
            /**
             * Defaults to false, so entries read from the response are device rows unless
             * setTitle(true) is called. The parkName and areaName setters let such a title row be
             * labelled.
             */
            private boolean title;

            public String getCameraId() {
                return cameraId;
            }

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getCameraIp() {
                return cameraIp;
            }

            public String getOnLineStatus() {
                return onLineStatus;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }
        }
    }
}
