/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
