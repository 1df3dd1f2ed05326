/*
 * Adapts one SDK video session for the app and also acts as that session's callback sink,
 * registered in the constructor. Camera, preview, viewing, sharing, resolution and instance-lookup
 * calls go to the wrapped IGNetTangVideoSession unchanged, and the SDK's own result comes back to
 * the caller. SDK video events become named broadcasts on MainBusiness. Instance add, remove and
 * property events and the service-ready flag go through broadcastMedia, and session errors go
 * through broadcastConf. Callback work that could throw is wrapped in try/catch and logged, so the
 * exception does not reach the SDK.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.callbackBean.CbVideoPropertyChanged;
import com.cydelix.net.utils.LogUtil;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangVideoInstance;
import com.tang.gnettangsdk.IGNetTangVideoSession;
import com.tang.gnettangsdk.IGNetTangVideoSessionSink;

public class VideoSession extends IGNetTangVideoSessionSink {

    public static final String tag = "VideoSession";
    private IGNetTangVideoSession           m_videoSession      = null;

    /**
     * A null session is accepted but never registered, while every forwarding method dereferences
     * m_videoSession; callers need a non-null session before using those methods.
     */
    public VideoSession(IGNetTangVideoSession videoSession) {
        super();

        m_videoSession = videoSession;
        if (m_videoSession != null) {
            m_videoSession.setSessionCallback(this);
        }

    }

    /**
     * Every method from here to getPropertyValue passes its arguments straight through with no
     * checks or conversion, so their meaning and return codes are the SDK's.
     */
    public int changeCameraOrientation(int orientation) {
        return m_videoSession.changeCameraOrientation(orientation);
    }

    public int resetRenderWindow(long additional, Object renderView, int width) {
        return m_videoSession.resetRenderWindow(additional, renderView, width);
    }

    public long getCameraCount() {
        return m_videoSession.getCameraCount();
    }

    public void getCameraName(int index, String out_name) {
        m_videoSession.getCameraName(index, out_name);
    }

    public int startPreview(int deviceIndex, Object renderWindow, int RenderWindow) {
        return m_videoSession.startPreview(deviceIndex, renderWindow, RenderWindow);
    }

    public void stopPreview() {
        m_videoSession.stopPreview();
    }

    public int startView(long videoInstanceID, Object RenderWindow, int lod) {
        return m_videoSession.startView(videoInstanceID, RenderWindow, lod);
    }

    public void stopView(long videoInstanceID) {
        m_videoSession.stopView(videoInstanceID);
    }

    public int startShare(long deviceIndex, int renderWindow, long RenderWindow, long idx) {
        return m_videoSession.startShare(deviceIndex, renderWindow, RenderWindow, idx);
    }

    public void stopShare(long videoInstanceID) {
        m_videoSession.stopShare(videoInstanceID);
    }

    public int setShareResolution(long videoInstanceID, int resolutionIdx, long bitrate, long fps) {
        return m_videoSession.setShareResolution(videoInstanceID, resolutionIdx, bitrate, fps);
    }

    public int requestResolution(long videoInstanceID, long resolutionIdx, long bitrate) {
        return m_videoSession.requestResolution(videoInstanceID, resolutionIdx, bitrate);
    }

    public void changeShareCamera(long videoInstanceID, int deviceIndex) {
        m_videoSession.changeShareCamera(videoInstanceID, deviceIndex);
    }


    public long getVideoInstanceCount() {
        return m_videoSession.getVideoInstanceCount();
    }

    public IGNetTangVideoInstance getVideoInstanceByIndex(long idx) {
        return m_videoSession.getVideoInstanceByIndex(idx);
    }

    public IGNetTangVideoInstance getVideoInstanceByUserID(long idx) {
        return m_videoSession.getVideoInstanceByUserID(idx);
    }

    public IGNetTangVideoInstance getVideoInstanceMyself() {
        return m_videoSession.getVideoInstanceMyself();
    }

    public int getPropertyValue(String name, CGNetTangVariant var) {
        return m_videoSession.getPropertyValue(name,var);
    }

    @Override
    public void onVideoInstanceAdded(IGNetTangVideoInstance videoInstance) {
        // A null instance is ignored; listeners receive the video user ID read from the instance,
        // not the instance itself.
        if (videoInstance != null) {
            try {
                long videoUserID = videoInstance.getVideoUserID();
                MainBusiness.getInstance().broadcastMedia("onCbVideoInstanceAdded", videoUserID);
            } catch (Exception e) {
                LogUtil.e(tag, "onVideoInstanceAdded() Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onVideoInstanceRemoved(IGNetTangVideoInstance videoInstance) {
        // Mirrors onVideoInstanceAdded and broadcasts the departing instance's video user ID.
        if (videoInstance != null) {
            try {
                long videoUserID = videoInstance.getVideoUserID();
                MainBusiness.getInstance().broadcastMedia("onCbVideoInstanceRemoved", videoUserID);
            } catch (Exception e) {
                LogUtil.e(tag, "onVideoInstanceRemoved() Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo error) {
        System.out.println("VideoSession::onSessionErrorHandle()");
        // A null error is dropped before any broadcast; a real one is broadcast on the conference
        // channel first and logged afterwards.
        if (error == null) {
            return;
        }

        MainBusiness.getInstance().broadcastConf("onCbSessionErrorHandle", error);
        LogUtil.e(tag, "onSessionErrorHandle()" + " statusCode=" + error.getStatusCode() + ",message=" + error.getDescription());
    }

    @Override
    public void onVideoPropertyChanged(String name, CGNetTangVariant oldVar, CGNetTangVariant newVar) {
        // Only the isServiceReady property, matched ignoring case, is forwarded, as its boolean
        // new value; every other session property change is ignored.
        if (name.compareToIgnoreCase("isServiceReady") == 0) {
            boolean bServiceReady = newVar.getBoolVal();
            MainBusiness.getInstance().broadcastMedia("onCbVideoServiceReadyChanged",bServiceReady);
        }
    }

    @Override
    public void onVideoInstancePropertyChanged(String property_name, CGNetTangVariant oldVal, CGNetTangVariant newVal, IGNetTangVideoInstance video_instance) {
        System.out.println("VideoSession::onVideoInstancePropertyChanged()");
        // Both values are read with getUintVal and packed, with the property name and the
        // instance's video user ID, into one CbVideoPropertyChanged. Any exception from those
        // reads, including one from a null oldVal or newVal, is caught and logged instead of
        // reaching the SDK.
        if (video_instance != null) {
            try {
                MainBusiness.getInstance().broadcastMedia("onCbVideoInstancePropertyChanged"                        //回调界面：名称
                    , new CbVideoPropertyChanged(                                                                   //自定义callbackBean，整合IGNetTangVideoInstance
                        property_name,                                                                            //属性名
                        video_instance.getVideoUserID(),                                                            //用户ID
                        oldVal.getUintVal(),                                                                        //旧属性值
                        newVal.getUintVal()));                                                                        //新属性值
            } catch (Exception e) {
                LogUtil.e(tag, "onVideoInstancePropertyChanged() exception!!");
                e.printStackTrace();
            }

        }

    }

}
