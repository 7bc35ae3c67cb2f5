/*
 * Carries the result of a membership sign-up or renewal call back to its caller as a plain mutable
 * bean; success stays false until it is set.
 */
package com.bradeno.park.model;

/**
 * 办理/续费会员的结果：成功标志、服务器消息及支付二维码内容
 */
public class MessageModel {

    private boolean success;
    private String message;
    /**
     * Holds the payment QR code content as text. It stays null until it is set.
     */
    private String payQrCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayQrCode() {
        return payQrCode;
    }

    public void setPayQrCode(String payQrCode) {
        this.payQrCode = payQrCode;
    }
}
