/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import android.content.Context;

public class GNetTangSDKWrapper {
    private static IGNetTangService service;
    static Context context;

    public static synchronized void init(Context context) {
        GNetTangSDKWrapper.context = context.getApplicationContext();
        if (service == null) {
            service = new IGNetTangService();
        }
    }

    public static synchronized IGNetTangService getGNetTangService() {
        if (service == null) {
            service = new IGNetTangService();
        }
        return service;
    }
}
