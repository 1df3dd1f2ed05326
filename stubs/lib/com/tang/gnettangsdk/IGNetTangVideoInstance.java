/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

/** The video a participant shares. */
public class IGNetTangVideoInstance {
    private final long userId;
    private final long instanceId;

    IGNetTangVideoInstance(long userId, long instanceId) {
        this.userId = userId;
        this.instanceId = instanceId;
    }

    public long getVideoUserID() {
        return userId;
    }

    public CGNetTangVariant getProperty(String name) {
        return CGNetTangVariant.of("instanceID".equals(name) ? instanceId : userId);
    }
}
