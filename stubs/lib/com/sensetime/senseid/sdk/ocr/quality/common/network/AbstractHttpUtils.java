/*
 * Stand-in for the vendor ID-card OCR quality SDK's cloud client base. The vendor's cloud is not
 * rebuilt and cannot be reached: every request ends as STID_E_SERVER_ACCESS.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.network;

import com.sensetime.senseid.sdk.ocr.quality.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;

public abstract class AbstractHttpUtils {
    public abstract boolean isHttps();

    public abstract String getHost();

    public abstract String getBundleId();

    public abstract String getCloudSignVersion();

    public abstract String getSignature(String appKey, String appSecret, String nonce, String timeStamp,
                                        String httpMethod, String httpUri);

    public abstract String getSignatureExtra(String appKey, String appSecret, String nonce, String timeStamp,
                                             String httpMethod, String httpUri, String body);

    protected final void sendRequestSync(HttpListener listener, String host, String path, String body,
                                         String appSignatureSha1, String sdkName, String sdkVersion,
                                         AbstractContentType content, String api, String platform,
                                         String product, String traceId) {
        listener.onFinished(new HttpResult(ResultCode.STID_E_SERVER_ACCESS, -1, -1, null, null));
    }
}
