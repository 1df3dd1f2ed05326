/*
 * Media callbacks grouped by feature: video service readiness and per-user video instances,
 * desktop viewing and sharing keyed by user id, and document and whiteboard sharing keyed by
 * session id.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.callbackBean.CbDesktopViewStarted;
import com.cydelix.client.callbackBean.CbVideoPropertyChanged;

/** Video, desktop, document and whiteboard events, broadcast by MainBusiness under these method names. */
public interface ISdkMediaListener {
    void onCbVideoServiceReadyChanged(Boolean ready);

    void onCbVideoInstanceAdded(Long userId);

    void onCbVideoInstanceRemoved(Long userId);

    void onCbVideoInstancePropertyChanged(CbVideoPropertyChanged property);

    /**
     * The capital B is part of the name that a broadcast must use to reach this method.
     */
    void onCBDesktopViewStopped(Long userId);

    void onCbDesktopViewStarted(CbDesktopViewStarted started);

    void onCbDesktopShareStarted(Long userId);

    void onCbDesktopShareStopped(Long userId);

    void onCbDocShareStarted(Integer sessionId);

    void onCbDocShareStopped(Integer sessionId);

    /**
     * WhiteboardService passes the session id that its SDK sink received.
     */
    void onCbWhiteboardStarted(Integer sessionId);

    void onCbWhiteboardStopped(Integer sessionId);
}
