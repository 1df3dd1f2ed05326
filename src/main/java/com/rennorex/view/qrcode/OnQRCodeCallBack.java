/*
 * Callback interface through which the scanner screen hands back the decoded text.
 */
package com.rennorex.view.qrcode;

public interface OnQRCodeCallBack {

    /**
     * 返回
     *
     * @param result
     */
    void onQRCodeResult(String result);

}
