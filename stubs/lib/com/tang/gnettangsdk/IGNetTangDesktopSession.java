/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.ImageView;

/** Desktop sharing: the stand-in captures no screen, so nobody shares and there is nothing to view. */
public class IGNetTangDesktopSession extends IGNetTangBaseSession {
    private IGNetTangDesktopSessionSink sink;
    private double zoom = 1;
    private int scrollX;
    private int scrollY;

    IGNetTangDesktopSession(IGNetTangConference conference, int sessionId) {
        super(conference, GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP, sessionId);
    }

    public void setSessionCallback(IGNetTangDesktopSessionSink sink) {
        this.sink = sink;
    }

    public int startView(ImageView view) {
        return -1;
    }

    public int stopView() {
        return 0;
    }

    /**
     * The SDK's desktop session starts screen capture from the MediaProjection grant in data and
     * shares it. Here context, manager and data are ignored and nothing is captured: a set sink
     * only ever gets a notSupported error, and without a sink the call does nothing.
     */
    public void startShare(Context context, MediaProjectionManager manager, Intent data) {
        if (sink != null) {
            sink.onSessionErrorHandle(new CGNetTangSessionErrorInfo(type, 0, "notSupported", "screen capture is not available"));
        }
    }

    public void stopShare() {
    }

    public long getSharerUserID() {
        return 0;
    }

    public long getShareDesktopWidth() {
        return 0;
    }

    public long getShareDesktopHeight() {
        return 0;
    }

    public void zoomView(double zoom, int x, int y) {
        this.zoom = zoom;
    }

    public void scroll(int x, int y) {
        scrollX = x;
        scrollY = y;
    }

    public double getZoom() {
        return zoom;
    }

    public int getScrollPosX() {
        return scrollX;
    }

    public int getScrollPosY() {
        return scrollY;
    }

    public int getPropertyValue(String name, CGNetTangVariant value) {
        value.set(0L);
        return 0;
    }
}
