/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Video of the conference: one video instance per participant who shares a camera (the user's
 * videoShareStatus on the server). No camera is opened and nothing is drawn.
 */
public class IGNetTangVideoSession extends IGNetTangBaseSession {
    private IGNetTangVideoSessionSink sink;
    private final Map<Long, IGNetTangVideoInstance> instances = new LinkedHashMap<>();
    private boolean ready;

    IGNetTangVideoSession(IGNetTangConference conference, int sessionId) {
        super(conference, GNetTangSessionType.TMC_SESSIONTYPE_VIDEO, sessionId);
    }

    public void setSessionCallback(IGNetTangVideoSessionSink sink) {
        this.sink = sink;
    }

    @Override
    void created() {
        ready = true;
        if (sink != null) {
            sink.onVideoPropertyChanged("isServiceReady", CGNetTangVariant.of(false), CGNetTangVariant.of(true));
        }
        for (IGNetTangUser user : conference.users()) {
            if (user.getProperty("videoShareStatus").getUintVal() == 1) {
                userSharing(user, true);
            }
        }
    }

    void userSharing(IGNetTangUser user, boolean sharing) {
        long userId = user.getUserID();
        if (sharing && !instances.containsKey(userId)) {
            IGNetTangVideoInstance instance = new IGNetTangVideoInstance(userId, userId);
            instances.put(userId, instance);
            if (sink != null) {
                sink.onVideoInstanceAdded(instance);
            }
        } else if (!sharing && instances.containsKey(userId)) {
            IGNetTangVideoInstance instance = instances.remove(userId);
            if (sink != null) {
                sink.onVideoInstanceRemoved(instance);
            }
        }
    }

    void userGone(IGNetTangUser user) {
        userSharing(user, false);
    }

    public int getPropertyValue(String name, CGNetTangVariant value) {
        if (!"isServiceReady".equals(name)) {
            return -1;
        }
        value.set(ready);
        return 0;
    }

    /**
     * Returns 0 without opening the camera at deviceIndex or drawing into renderWindow, where the
     * SDK starts a local camera preview there.
     */
    public int startPreview(int deviceIndex, Object renderWindow, int renderType) {
        return 0;
    }

    public void stopPreview() {
    }

    public int startView(long instanceId, Object renderWindow, int renderType) {
        return instances.containsKey(instanceId) ? 0 : -1;
    }

    public void stopView(long instanceId) {
    }

    public int startShare(long deviceIndex, int renderType, long bitrate, long fps) {
        conference.setUserProperty(conference.myUserId(), "videoShareStatus", 1L);
        return 0;
    }

    public void stopShare(long instanceId) {
        conference.setUserProperty(conference.myUserId(), "videoShareStatus", 0L);
    }

    public int setShareResolution(long instanceId, int resolution, long bitrate, long fps) {
        return 0;
    }

    public int requestResolution(long instanceId, long resolution, long bitrate) {
        return 0;
    }

    public void changeShareCamera(long instanceId, int deviceIndex) {
    }

    public int changeCameraOrientation(int orientation) {
        return 0;
    }

    public int resetRenderWindow(long instanceId, Object renderWindow, int renderType) {
        return 0;
    }

    /** The device has no camera the stand-in can open. */
    public long getCameraCount() {
        return 0;
    }

    public void getCameraName(int index, String name) {
    }

    public int setCaptureFlashlight(int cameraIndex, boolean enable) {
        return -1;
    }

    /**
     * Always fails with -1 and writes no file to filePath, where the SDK saves a picture of the
     * rendered video.
     */
    public int snapshot(Object window, String filePath) {
        return -1;
    }

    public long getVideoInstanceCount() {
        return instances.size();
    }

    public IGNetTangVideoInstance getVideoInstanceByIndex(long index) {
        List<IGNetTangVideoInstance> list = new ArrayList<>(instances.values());
        return index >= 0 && index < list.size() ? list.get((int) index) : null;
    }

    public IGNetTangVideoInstance getVideoInstanceByUserID(long userId) {
        return instances.get(userId);
    }

    public IGNetTangVideoInstance getVideoInstanceMyself() {
        return instances.get(conference.myUserId());
    }
}
