// Stand-in for the Huawei HMS push SDK 2.x (not served): a plain stand-in with the called members;
// there is no vendor push service on this host, so a client never connects and no token arrives.
package com.huawei.hms.support.api.push;

public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
