/*
 * Stand-in for the vendor ID-card OCR quality SDK's network result.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.network;

import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;

import java.util.Map;

public final class HttpResult {
    private final ResultCode resultCode;
    private final int httpStatusCode;
    private final int cloudInternalCode;
    private final String resultData;
    private final Map<String, String> headers;

    public HttpResult(ResultCode resultCode, int httpStatusCode, int cloudInternalCode, String resultData,
                      Map<String, String> headers) {
        this.resultCode = resultCode;
        this.httpStatusCode = httpStatusCode;
        this.cloudInternalCode = cloudInternalCode;
        this.resultData = resultData;
        this.headers = headers;
    }

    public String getHeaderField(String name) {
        return headers == null ? null : headers.get(name);
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public int getCloudInternalCode() {
        return cloudInternalCode;
    }

    public String getResultData() {
        return resultData;
    }
}
