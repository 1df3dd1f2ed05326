/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * The X5 core loader. There is no X5 core here: initialising reports that the core is ready and
 * that the X5 view is not used, so pages run in the system web view.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            // Both callbacks run at once on the calling thread here, whereas X5 calls them after
            // loading its core.
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
