/*
 * Mirrors a nested alert-message response read through getData().getData(). Each entry holds a
 * creation time and the SMS text. There are no setters, so every level stays null unless its
 * fields are filled directly.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 车场告警短信列表
 */
public class WarnMessageModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String createTime;
            private String smsContent;

            public String getCreateTime() {
                return createTime;
            }

            public String getSmsContent() {
                return smsContent;
            }
        }
    }
}
