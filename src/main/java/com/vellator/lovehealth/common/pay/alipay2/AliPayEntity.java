package com.vellator.lovehealth.common.pay.alipay2;

/**
 * The order a web page hands to appAliPay (JSON): which Alipay app, and the order's number,
 * amount, texts and notify address.
 */
public class AliPayEntity {

    private String appId;
    private String outTradeNo;
    private String totalAmount;
    private String subject;
    private String body;
    private String notifyUrl;
    private String timeoutExpress;

    public String getAppId() {
        return appId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getTimeoutExpress() {
        return timeoutExpress;
    }
}
