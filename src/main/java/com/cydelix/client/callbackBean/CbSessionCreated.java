/*
 * Holds the created session's SDK type and the status code reported with it. Both are fixed at
 * construction and returned unchanged by the getters.
 */
package com.cydelix.client.callbackBean;

import com.tang.gnettangsdk.GNetTangSessionType;

/** A session of the conference was created. */
public class CbSessionCreated {
    private GNetTangSessionType sessionType;
    private int statusCode;

    public CbSessionCreated(GNetTangSessionType sessionType, int statusCode) {
        this.sessionType = sessionType;
        this.statusCode = statusCode;
    }

    public GNetTangSessionType getSessionType() {
        return sessionType;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
