/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public class IGNetTangWhiteboardSessionSink {
    public void onWhiteboardStarted(int sessionId) {
    }

    public void onWhiteboardStopped(int sessionId) {
    }

    public void onWhiteboardFocusChanged(int sessionId, boolean hasFocus) {
    }

    public void onWhiteboardPageAdded(int sessionId, int pageIndex) {
    }

    public void onWhiteboardPageDeleted(int sessionId, int pageIndex) {
    }

    public void onWhiteboardPropertyChanged(int sessionId, String name, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
    }

    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {
    }
}
