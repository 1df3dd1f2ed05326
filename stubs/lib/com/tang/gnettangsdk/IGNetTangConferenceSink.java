/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** Receives the conference's callbacks; the app overrides what it needs. */
public class IGNetTangConferenceSink {
    public void onConfJoined(int statusCode) {
    }

    public void onConfLeft(int statusCode) {
    }

    public void onConfEnded(int statusCode) {
    }

    public void onConfReconnected(int statusCode) {
    }

    public void onConfPropertyChanged(String propName, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
    }

    public void onSessionCreated(GNetTangSessionType sessionType, IGNetTangBaseSession session, int statusCode) {
    }

    public void onSessionClosed(GNetTangSessionType sessionType, int sessionId) {
    }

    public void onUserAdded(IGNetTangUser user) {
    }

    public void onUserRemoved(IGNetTangUser user) {
    }

    public void onUserPropertyChanged(String propName, CGNetTangVariant oldValue, CGNetTangVariant newValue, IGNetTangUser user) {
    }

    public void onCustomizedDataReceived(long key, String value) {
    }

    public void onCustomizedBroadcastMessageReceived(String message) {
    }

    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {
    }
}
