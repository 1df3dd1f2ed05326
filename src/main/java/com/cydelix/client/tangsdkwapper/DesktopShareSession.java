/*
 * Wraps one SDK desktop-share session and serves both sides: sharing this device's screen, and
 * viewing another user's share in an ImageView. The constructor registers this object as the SDK
 * callback sink, and destroy unregisters it. When a share starts, the sharer's user ID and
 * instance ID are read from SDK properties and cached, so the stop handler can fall back to the
 * cached sharer. Viewer start and stop callbacks read the sharer and the desktop size and
 * broadcast them; on stop the image shown is cleared.
 */
package com.cydelix.client.tangsdkwapper;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.ImageView;

import com.cydelix.client.callbackBean.CbDesktopViewStarted;
import com.cydelix.net.utils.LogUtil;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangDesktopSession;
import com.tang.gnettangsdk.IGNetTangDesktopSessionSink;

public class DesktopShareSession extends IGNetTangDesktopSessionSink {
    /**
     * Both stay -1 until onDesktopShared records them.
     */
    private long shareUserId = -1;
    private long shareInstanceId = -1;
    private com.tang.gnettangsdk.IGNetTangDesktopSession m_desktopService = null;
    private ImageView m_pImageView = null;

    /**
     * The session must be non-null, because the callback is set on it right away.
     */
    public DesktopShareSession(com.tang.gnettangsdk.IGNetTangDesktopSession session) {
        m_desktopService = session;
        m_desktopService.setSessionCallback(this);
    }

    /**
     * FIT_CENTER scales the shared desktop to fit inside the view with its aspect ratio kept.
     */
    public void setImageView(ImageView pImageView) {
        m_pImageView = pImageView;
        if (m_pImageView != null) {
            m_pImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public long getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(long shareUserId) {
        this.shareUserId = shareUserId;
    }

    /**
     * The view is stored first so that onDesktopViewerStopped can blank it later, then the same
     * view is handed to the SDK.
     */
    public int startView(ImageView pImageView) {
        setImageView(pImageView);
        return m_desktopService.startView(pImageView);
    }

    /**
     * The reference is dropped before the SDK stop, so a viewer-stopped callback that arrives
     * afterwards leaves the image alone.
     */
    public int stopView() {
        m_pImageView = null;
        return m_desktopService.stopView();
    }

    /**
     * After this call the SDK has no callback sink here, so none of the handlers below is invoked
     * for this session.
     */
    public void destroy() {
        m_desktopService.setSessionCallback(null);
    }

    /**
     * Returns the instance ID cached by the last onDesktopShared, or -1 before any share has
     * started.
     */
    public long getSharerInstnceId() {
        return shareInstanceId;
    }

    /**
     * Unlike getShareUserId, this asks the SDK at call time instead of returning the cached value.
     */
    public long getSharerUserID() {
        return m_desktopService.getSharerUserID();
    }

    public long getShareDesktopWidth() {
        return m_desktopService.getShareDesktopWidth();
    }

    public long getShareDesktopHeight() {
        return m_desktopService.getShareDesktopHeight();
    }

    public void zoomView(double lfZoomMultiples, int iPosX, int iPosY) {
        m_desktopService.zoomView(lfZoomMultiples, iPosX, iPosY);
    }

    public void scroll(int iPosX, int iPosY) {
        m_desktopService.scroll(iPosX, iPosY);
    }

    public double getZoom() {
        return m_desktopService.getZoom();
    }

    public int getScrollPosX() {
        return m_desktopService.getScrollPosX();
    }

    public int getScrollPosY() {
        return m_desktopService.getScrollPosY();
    }

    public int getPropertyValue(final String name, CGNetTangVariant v) {
        return m_desktopService.getPropertyValue(name, v);
    }

    @Override
    public void onDesktopShared() {
        // Caches the sharer and the instance ID here so that later stop handling and the getters
        // can use them without another SDK query.
        CGNetTangVariant var = new CGNetTangVariant();
        m_desktopService.getPropertyValue("shareUserID", var);
        this.shareUserId = var.getUintVal();

        CGNetTangVariant varInstnace = new CGNetTangVariant();
        m_desktopService.getPropertyValue("ID", varInstnace);
        this.shareInstanceId = varInstnace.getUintVal();

        LogUtil.i("DesktopShareSession", "DesktopShareSession::onDesktopShared()" + ",shareUserID=" + shareUserId + " ,instanceId" + "=" +shareInstanceId);
        MainBusiness.getInstance().broadcastMedia("onCbDesktopShareStarted", shareUserId);
    }

    @Override
    public void onDesktopShareStoped() {
        CGNetTangVariant var = new CGNetTangVariant();
        m_desktopService.getPropertyValue("shareUserID", var);
        LogUtil.i("DesktopShareSession", "DesktopShareSession::onDesktopShareStoped(), shareUserID=" + var.getUintVal());
        // The local variable shadows the field. If the SDK reports 0, the cached sharer is used
        // instead; for example, a reported 0 with a cached 42 broadcasts 42.
        long shareUserId = var.getUintVal();
        // fall back to the sharer recorded at share start when the SDK reports 0
        long stoppedUserId = 0 == shareUserId ? this.shareUserId : shareUserId;
        MainBusiness.getInstance().broadcastMedia("onCbDesktopShareStopped", stoppedUserId);
    }

    @Override
    public void onDesktopViewerStarted() {
        System.out.println("DesktopShareSession::onDesktopViewerStarted()");
        // Sharer, width and height are each read into their own variant, then bundled into a
        // single onCbDesktopViewStarted event.
        CGNetTangVariant var = new CGNetTangVariant();
        m_desktopService.getPropertyValue("shareUserID", var);
        System.out.println("getPropertyValue, shareUserId=" + var.getUintVal());
        CGNetTangVariant varWidth = new CGNetTangVariant();
        m_desktopService.getPropertyValue("width", varWidth);
        System.out.println("getPropertyValue, width=" + varWidth.getUintVal());
        CGNetTangVariant varHeight = new CGNetTangVariant();
        m_desktopService.getPropertyValue("height", varHeight);
        System.out.println("getPropertyValue, height=" + varHeight.getUintVal());

        MainBusiness.getInstance().broadcastMedia("onCbDesktopViewStarted",
                new CbDesktopViewStarted(var.getUintVal(), varWidth.getUintVal(), varHeight.getUintVal()));
    }

    @Override
    public void onDesktopViewerStopped() {
        System.out.println("DesktopShareSession::onDesktopViewerStopped()");
        CGNetTangVariant var = new CGNetTangVariant();
        m_desktopService.getPropertyValue("shareUserID", var);
        MainBusiness.getInstance().broadcastMedia("onCBDesktopViewStopped", var.getUintVal());
        // Blanks the last frame, but only while a view set by startView or setImageView is still
        // held; stopView clears that reference.
        if (m_pImageView != null) {
            m_pImageView.setImageBitmap(null);
        }
    }

    @Override
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errInfo) {
        System.out.println("DesktopShareSession::onSessionErrorHandle, errInfo: " + errInfo);
        MainBusiness.getInstance().broadcastConf("onCbSessionErrorHandle", errInfo);
    }

    /**
     * The Android context, projection manager and intent are passed to the SDK unchanged; this
     * wrapper does no capture handling of its own.
     */
    public void startShare(Context context, MediaProjectionManager mediaProjectionManager, Intent intent) {
        m_desktopService.startShare(context, mediaProjectionManager, intent);
    }

    public void stopShare() {
        m_desktopService.stopShare();
    }
}
