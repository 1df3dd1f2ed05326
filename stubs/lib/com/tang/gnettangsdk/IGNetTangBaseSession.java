/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A session of one type inside a conference. */
public class IGNetTangBaseSession {
    final IGNetTangConference conference;
    final GNetTangSessionType type;
    private final int sessionId;

    IGNetTangBaseSession(IGNetTangConference conference, GNetTangSessionType type, int sessionId) {
        this.conference = conference;
        this.type = type;
        this.sessionId = sessionId;
    }

    public int getSessionID() {
        return sessionId;
    }

    /** Runs after the app was told that the session exists. */
    void created() {
    }
}
