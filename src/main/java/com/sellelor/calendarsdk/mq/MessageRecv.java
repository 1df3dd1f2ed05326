/*
 * Holds one received packet and classifies it by its type string, compared without regard to case,
 * so "DATA" and "data" match alike.
 */
package com.sellelor.calendarsdk.mq;

/**
 * One packet of the push stream: a "data" packet carries a message frame, an "error" packet ends
 * the session and a "noop" packet keeps the stream alive.
 */
public class MessageRecv {
    public static final String TYPE_DATA = "data";
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_NOOP = "noop";

    public byte[] body;
    public int length;
    public String type;

    public MessageRecv(byte[] body, int length, String type) {
        this.body = body;
        this.length = length;
        this.type = type;
    }

    /**
     * A null type matches neither check, so such a packet counts as neither an error nor a noop.
     */
    public boolean isErrorMsg() {
        return TYPE_ERROR.equalsIgnoreCase(type);
    }

    public boolean isNoopMsg() {
        return TYPE_NOOP.equalsIgnoreCase(type);
    }
}
