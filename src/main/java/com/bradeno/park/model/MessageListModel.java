/*
 * Push message reply, reached through getData().getData(). It has getters only, so values come
 * only from filling the fields directly.
 */
package com.bradeno.park.model;

import java.util.List;

/**
 * 推送消息列表
 */
public class MessageListModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The inner data node holds the message rows; it may be null when the reply has none.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The names of the operator, park, toll and gate each come as a separate text field.
             */
            private String agentName;
            private String parkName;
            private String tollName;
            private String gateTitle;
            /**
             * Kept as raw text; no parsing is done here.
             */
            private String createTimeReal;
            /**
             * photopath and screenpath are two separate strings, each read only through its
             * getter.
             */
            private String photopath;
            private String screenpath;

            public String getAgentName() {
                return agentName;
            }

            public String getParkName() {
                return parkName;
            }

            public String getTollName() {
                return tollName;
            }

            public String getGateTitle() {
                return gateTitle;
            }

            public String getCreateTimeReal() {
                return createTimeReal;
            }

            public String getPhotopath() {
                return photopath;
            }

            public String getScreenpath() {
                return screenpath;
            }
        }
    }
}
