/*
 * Stand-in for the vendor ID-card OCR quality SDK's network callback.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.network;

public interface HttpListener {
    void onFinished(HttpResult result);
}
