/*
 * Reply to a membership purchase or renewal, keeping the success flag, the message and a data part
 * that carries the payment QR code.
 */
package com.bradeno.park.model;

/**
 * 办理/续费会员接口的完整应答，data 中带支付二维码
 */
public class CardParkModel {

    /**
     * Neither success nor message has an accessor in this class.
     */
    private boolean success;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Only the QR code is read from data.
         */
        private String payQrCode;

        public String getPayQrCode() {
            return payQrCode;
        }

        public void setPayQrCode(String payQrCode) {
            this.payQrCode = payQrCode;
        }
    }
}
