/*
 * Callback contract for a pull request: success with status and amount, error, and loading show
 * and hide hooks.
 */
package com.rennorex.communication.im.function.redpacket.callback;

/**
 * 红包领取回调
 * */
public interface RedPacketPullCallback {
    void onSuccess(String status, String amount, String errorCode, String errorMessage);
    void onError(String errorCode, String errorMessage);
    void showLoading();
    void hideLoading();
}
