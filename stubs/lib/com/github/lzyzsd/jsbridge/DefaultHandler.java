/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served): the message and
 * handler types of the yy:// page bridge. Called members only.
 */
package com.github.lzyzsd.jsbridge;

/** Answers page messages that name no registered handler. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
