/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    /** Like the X5 SDK, this throws when createInstance was never called. */
    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        }
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
