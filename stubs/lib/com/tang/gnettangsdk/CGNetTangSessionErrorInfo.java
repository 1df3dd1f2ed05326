/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** An error a session reports. */
public class CGNetTangSessionErrorInfo {
    private final GNetTangSessionType sessionType;
    private final long messageId;
    private final String statusCode;
    private final String description;

    CGNetTangSessionErrorInfo(GNetTangSessionType sessionType, long messageId, String statusCode, String description) {
        this.sessionType = sessionType;
        this.messageId = messageId;
        this.statusCode = statusCode;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public long getMessageID() {
        return messageId;
    }

    public GNetTangSessionType getSessionType() {
        return sessionType;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
