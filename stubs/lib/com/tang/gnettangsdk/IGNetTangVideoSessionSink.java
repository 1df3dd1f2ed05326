/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public class IGNetTangVideoSessionSink {
    public void onVideoInstanceAdded(IGNetTangVideoInstance instance) {
    }

    public void onVideoInstanceRemoved(IGNetTangVideoInstance instance) {
    }

    public void onVideoPropertyChanged(String name, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
    }

    public void onVideoInstancePropertyChanged(String name, CGNetTangVariant oldValue, CGNetTangVariant newValue,
            IGNetTangVideoInstance instance) {
    }

    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {
    }
}
