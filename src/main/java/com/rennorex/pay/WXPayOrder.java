/*
 * Holds the six values that a client-side WeChat payment call needs, each read through a getter.
 * Nothing in this class sets them.
 */
package com.rennorex.pay;

/**
 * A WeChat pay order, as the server prepares it for the client.
 */
public class WXPayOrder {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * The timestamp is kept as a String, not as a number.
     */
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
