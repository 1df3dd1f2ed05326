/*
 * A checked exception used to report failed network requests, optionally with a message.
 */
package com.rennorex.net;

public class NetException extends Exception {
    public NetException() {
        super();
    }

    public NetException(String message) {
        super(message);
    }
}
