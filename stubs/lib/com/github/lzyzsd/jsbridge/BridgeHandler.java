/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served): the message and
 * handler types of the yy:// page bridge. Called members only.
 */
package com.github.lzyzsd.jsbridge;

/** Handles one call from the page; the function answers it. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
