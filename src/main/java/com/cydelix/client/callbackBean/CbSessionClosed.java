/*
 * Holds the closed session's SDK type and its int id, both fixed at construction; getSessionType
 * returns the type.
 */
package com.cydelix.client.callbackBean;

import com.tang.gnettangsdk.GNetTangSessionType;

/** A session of the conference was closed. */
public class CbSessionClosed {
    private GNetTangSessionType sessionType;
    private int sessionId;

    public CbSessionClosed(GNetTangSessionType sessionType, int sessionId) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
    }

    public GNetTangSessionType getSessionType() {
        return sessionType;
    }
}
