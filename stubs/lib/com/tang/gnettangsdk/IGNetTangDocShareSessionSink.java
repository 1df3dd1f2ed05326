/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public class IGNetTangDocShareSessionSink {
    public void onDocPropertyChanged(int sessionId, String name, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
    }

    public void onSharePrepared(int sessionId, long percent) {
    }

    public void onShareStarted(int sessionId) {
    }

    public void onShareStopped(int sessionId) {
    }

    public void onPageDataReady(int sessionId, long pageIndex, long readyPageCount, long totalPageCount) {
    }

    public void onFocusChanged(int sessionId, boolean hasFocus) {
    }

    public void onAnnotationStarted(int sessionId, IGNetTangBaseSession annotationSession) {
    }

    public void onAnnotationStopped(int sessionId) {
    }

    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {
    }
}
