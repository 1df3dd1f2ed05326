/*
 * Wraps one SDK video session and registers itself as that session's callback sink, so one object
 * both issues video commands and receives video events. Most methods pass straight through to the
 * SDK session. The share calls also keep a local list of user IDs, so that start and stop each
 * reach the SDK only once per user. Instance events (added, removed, display-ready) are read for
 * the video user ID and handed to the TangSDKInstance singleton, which holds the UI-side handling.
 */
package com.tang.gnettangsdkui.tangsdkwapper;

import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangVideoInstance;
import com.tang.gnettangsdk.IGNetTangVideoSession;
import com.tang.gnettangsdk.IGNetTangVideoSessionSink;
import com.tang.gnettangsdkui.TangSDKInstance;
import com.tang.gnettangsdkui.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSession extends IGNetTangVideoSessionSink {

    private static final String TAG = "VideoSession";

    private IGNetTangVideoSession m_videoSession = null;
    /**
     * User IDs whose share has been started through startShare and not yet stopped through
     * stopShare. This list is the only guard against a second start or stop for the same user.
     */
    private List<Long> m_videoShare = new ArrayList<>(0);

    /**
     * With a null session, no callback is registered and the field stays null.
     */
    public VideoSession(IGNetTangVideoSession session) {
        m_videoSession = session;
        if (m_videoSession != null) {
            m_videoSession.setSessionCallback(this);
        }
    }

    public int changeCameraOrientation(int orientation) {
        return m_videoSession.changeCameraOrientation(orientation);
    }

    public int resetRenderWindow(long userId, Object window, int cameraindex) {
        return m_videoSession.resetRenderWindow(userId, window, cameraindex);
    }

    public long getCameraCount() {
        return m_videoSession.getCameraCount();
    }

    public void getCameraName(int index, String utf8String) {
        m_videoSession.getCameraName(index, utf8String);
    }

    public void startPreview(int index, Object window, int cameraindex) {
        m_videoSession.startPreview(index, window, cameraindex);
    }

    public void stopPreview() {
        m_videoSession.stopPreview();
    }

    public void startView(long userId, Object window, int cameraindex) {
        m_videoSession.startView(userId, window, cameraindex);
    }

    public void stopView(long userId) {
        m_videoSession.stopView(userId);
    }

    /**
     * A repeat call for a user already in m_videoShare does nothing, even if frame or size differ.
     * For example, startShare(5, …) twice reaches the SDK once. The ID is recorded only after the
     * SDK call returns.
     */
    public void startShare(long userId, int frame, long width, long height) {
        if (!m_videoShare.contains(userId)) {
            m_videoSession.startShare(userId, frame, width, height);
            m_videoShare.add(userId);
        }
    }

    /**
     * The SDK is told to stop only for IDs this wrapper started, so stopping an unknown user is
     * silently ignored.
     */
    public void stopShare(long userId) {
        if (m_videoShare.contains(userId)) {
            m_videoSession.stopShare(userId);
            // The explicit boxing selects List.remove(Object), which removes the matching ID by
            // value rather than treating the long as a list position.
            m_videoShare.remove(Long.valueOf(userId));
        }
    }

    public void requestResolution(long userId, long width, long height) {
        m_videoSession.requestResolution(userId, width, height);
    }

    public void changeShareCamera(long userId, int cameraindex) {
        m_videoSession.changeShareCamera(userId, cameraindex);
    }

    public long getVideoInstanceCount() {
        return m_videoSession.getVideoInstanceCount();
    }

    public IGNetTangVideoInstance getVideoInstanceByIndex(long index) {
        return (m_videoSession.getVideoInstanceByIndex(index));
    }

    public IGNetTangVideoInstance getVideoInstanceByUserID(long userId) {
        return (m_videoSession.getVideoInstanceByUserID(userId));
    }

    public IGNetTangVideoInstance getVideoInstanceMyself() {
        return (m_videoSession.getVideoInstanceMyself());
    }

    public int getPropertyValue(String propertyName, CGNetTangVariant result) {
        return m_videoSession.getPropertyValue(propertyName, result);
    }

    public int snapshot(Object window, String filePath) {
        return m_videoSession.snapshot(window, filePath);
    }

    public int setCaptureFlashlight(int cameraIndex, boolean enable) {
        return m_videoSession.setCaptureFlashlight(cameraIndex, enable);
    }

    // ------------------ 回调
    @Override
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {
        LogUtil.info(TAG, "VideoSession::onSessionErrorHandle()");
    }

    @Override
    public void onVideoPropertyChanged(String propertyName, CGNetTangVariant propertyOldValue, CGNetTangVariant propertyNewValue) {
        LogUtil.info(TAG, "VideoSession::onVideoPropertyChanged()");
    }

    @Override
    public void onVideoInstancePropertyChanged(String propertyName, CGNetTangVariant propertyOldValue, CGNetTangVariant propertyNewValue, IGNetTangVideoInstance pInstance) {
        // Only a "showdataready" change with a nonzero unsigned new value counts as the video
        // being shown. A change back to 0, or any other property, is only logged.
        LogUtil.info(TAG, "VideoSession::onVideoInstancePropertyChanged() propName = " + propertyName);

        try {
            if (propertyName.compareTo("showdataready") == 0) {
                if (propertyNewValue.getUintVal() != 0) {
                    long videoUserID = pInstance.getVideoUserID();
                    LogUtil.info(TAG, "VideoSession::onVideoInstancePropertyChanged showdataready videoUserID = " + videoUserID);
                    TangSDKInstance.getInstance().onVideoItemShowed(videoUserID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoInstanceAdded(IGNetTangVideoInstance pInstance) {
        if (pInstance != null) {
            try {
                long videoUserID = pInstance.getVideoUserID();
                LogUtil.info(TAG, "VideoSession::onVideoInstanceAdded videoUserID = " + videoUserID);
                TangSDKInstance.getInstance().onVideoItemAdded(videoUserID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVideoInstanceRemoved(IGNetTangVideoInstance pInstance) {
        if (pInstance != null) {
            try {
                long videoUserID = pInstance.getVideoUserID();
                LogUtil.info(TAG, "VideoSession::onVideoInstanceRemoved videoUserID = " + videoUserID);
                // The annotation user count is reset and the annotation item deleted before the
                // video item itself is removed.
                TangSDKInstance.getInstance().onVideoAnnotationResetUserNum(videoUserID);
                TangSDKInstance.getInstance().onVideoAnnotationItemDeleted(videoUserID);
                TangSDKInstance.getInstance().onVideoItemDeleted(videoUserID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
