/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** A shared document: the stand-in's server shares none, so the session has no focus and no annotation. */
public class IGNetTangDocShareSession extends IGNetTangBaseSession {
    private IGNetTangDocShareSessionSink sink;

    IGNetTangDocShareSession(IGNetTangConference conference, int sessionId) {
        super(conference, GNetTangSessionType.TMC_SESSIONTYPE_DOCUMENT, sessionId);
    }

    public void setSessionCallback(IGNetTangDocShareSessionSink sink) {
        this.sink = sink;
    }

    public boolean hasFocus() {
        return false;
    }

    public int stopView() {
        return 0;
    }

    public IGNetTangBaseSession getAnnotationSession() {
        return null;
    }
}
