// Stand-in for the Huawei HMS push SDK 2.x (not served): a plain stand-in with the called members;
// there is no vendor push service on this host, so a client never connects and no token arrives.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
