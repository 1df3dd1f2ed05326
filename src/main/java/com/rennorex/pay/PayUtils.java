/*
 * Dispatches a payment by numeric type. Only type 0 is handled: it builds a WeChat PayReq from a
 * WXPayOrder and sends it through the WeChat open SDK, and every other type code is ignored.
 */
package com.rennorex.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付常用方法抽离到工具类
 */

public class PayUtils {

    public static void doPay(Context context, int payType, Object payInfo) {
        switch (payType) {
            case 0:
                wechatPay(context, payInfo);
                break;
            default:
                break;
        }
    }

    private static void wechatPay(Context context, Object payInfo) {
        // A new API object is created and registered on every payment call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // If payInfo is not a WXPayOrder, the request is still sent, with all of its fields left
        // unset.
        if (payInfo instanceof WXPayOrder) {
            WXPayOrder wxPayOrder = (WXPayOrder) payInfo;
            request.appId = wxPayOrder.getAppId();
            request.partnerId = wxPayOrder.getPartnerId();
            request.prepayId = wxPayOrder.getPrepayId();
            // Constant value; unlike the other fields, it is not taken from the order.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPayOrder.getNonceStr();
            request.timeStamp = wxPayOrder.getTimeStamp();
            request.sign = wxPayOrder.getSign();
        }

        api.sendReq(request);
    }
}
