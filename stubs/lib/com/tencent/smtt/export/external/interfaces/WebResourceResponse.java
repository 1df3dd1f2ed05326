/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** An X5 resource response is handed to the system web view as it is. */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
