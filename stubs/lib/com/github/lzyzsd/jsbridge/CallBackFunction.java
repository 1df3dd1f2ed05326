/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served): the message and
 * handler types of the yy:// page bridge. Called members only.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
