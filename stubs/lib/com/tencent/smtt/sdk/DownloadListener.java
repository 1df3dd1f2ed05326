/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
