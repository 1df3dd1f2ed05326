/*
 * Callback sink for one SDK document-share session; it registers itself with the session when
 * constructed. Most lifecycle callbacks only log. Share start and share stop are forwarded to the
 * static DocShareService, which a DocShareService sets on itself when it is constructed. On share
 * stop, the session first stops viewing if it holds focus, then tells the service that the share
 * stopped and closed, and the service removes it from its list.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.net.utils.LogUtil;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangBaseSession;
import com.tang.gnettangsdk.IGNetTangDocShareSession;
import com.tang.gnettangsdk.IGNetTangDocShareSessionSink;
import com.tang.gnettangsdk.TANG_VARENUM;

public class DocSession extends IGNetTangDocShareSessionSink {
    private static final String TAG = "DocSession";
    /**
     * Static and shared by every DocSession, so every session reports to the most recently
     * constructed DocShareService. While it is null, start and stop are only logged.
     */
    public static DocShareService m_docService = null;

    private IGNetTangDocShareSession m_sessDoc = null;

    public DocSession(IGNetTangDocShareSession session) {
        m_sessDoc = session;
        m_sessDoc.setSessionCallback(this);
    }

    public IGNetTangDocShareSession getSession() {
        return m_sessDoc;
    }

    public boolean hasFocus() {
        return m_sessDoc.hasFocus();
    }

    public int getSessionID() {
        return m_sessDoc.getSessionID();
    }

    @Override
    public void onDocPropertyChanged(int sessionID, String name, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
        // Logs old and new values with the getter that matches the new value's variant type. Types
        // other than the five listed are not logged.
        if (newValue.getVt() == TANG_VARENUM.TANG_VT_UINT.swigValue()) {
            LogUtil.i(TAG, "DocSession.onDocPropertyChanged: " + name + "=" + oldValue.getUintVal() + ", " + newValue.getUintVal());
            name.compareToIgnoreCase("ShareUserID");
        } else if (newValue.getVt() == TANG_VARENUM.TANG_VT_BOOL.swigValue()) {
            LogUtil.i(TAG, "DocSession.onDocPropertyChanged: " + name + "=" + oldValue.getBoolVal() + ", " + newValue.getBoolVal());
        } else if (newValue.getVt() == TANG_VARENUM.TANG_VT_I4.swigValue()) {
            LogUtil.i(TAG, "DocSession.onDocPropertyChanged: " + name + "=" + oldValue.getIntVal() + ", " + newValue.getIntVal());
        } else if (newValue.getVt() == TANG_VARENUM.TANG_VT_I8.swigValue()) {
            LogUtil.i(TAG, "DocSession.onDocPropertyChanged: " + name + "=" + oldValue.getLVal() + ", " + newValue.getLVal());
        } else if (newValue.getVt() == TANG_VARENUM.TANG_VT_BSTR.swigValue()) {
            LogUtil.i(TAG, "DocSession.onDocPropertyChanged: " + name + "=" + oldValue.getPUtf8Val() + ", " + newValue.getPUtf8Val());
        }
    }

    @Override
    public void onSharePrepared(int sessionID, long uiPercent) {
        LogUtil.i(TAG, "DocSession.onSharePrepared: uiPercent=" + uiPercent + ", sessionID=" + sessionID);
    }

    @Override
    public void onShareStarted(int sessionID) {
        LogUtil.i(TAG, "DocSession.onShareStarted: sessionID=" + sessionID);
        if (m_docService != null) {
            m_docService.onDocShareStarted(sessionID);
        }
    }

    @Override
    public void onShareStopped(int sessionID) {
        LogUtil.i(TAG, "DocSession.onShareStopped: sessionID=" + sessionID);
        // Stops viewing only when this session holds focus. This happens before onDocClosed
        // removes the session from the service list.
        if (hasFocus()) {
            m_sessDoc.stopView();
        }
        if (m_docService != null) {
            // The stop broadcast goes out first. onDocClosed then removes the session, and once
            // the list is empty the next share start will broadcast again.
            m_docService.onDocShareStopped(sessionID);
            m_docService.onDocClosed(sessionID);
        }
    }

    @Override
    public void onPageDataReady(int sessionID, long uiPageIndex, long uiReadyPageCount, long uiTotalPageCount) {
        LogUtil.i(TAG, "DocSession.onPageDataReady: sessionID=" + sessionID + ", uiPageIndex=" + uiPageIndex
                + ", uiReadyPageCount=" + uiReadyPageCount + ", uiTotalPageCount=" + uiTotalPageCount);
    }

    @Override
    public void onFocusChanged(int sessionID, boolean bHasFocus) {
        LogUtil.i(TAG, "DocSession.onFocusChanged: sessionID=" + sessionID + ", bhasFocus=" + bHasFocus);
    }

    @Override
    public void onAnnotationStarted(int sessionID, IGNetTangBaseSession annotationSession) {
        LogUtil.i(TAG, "DocSession.onAnnotationStarted: sessionID=" + sessionID);
    }

    @Override
    public void onAnnotationStopped(int sessionID) {
        LogUtil.i(TAG, "DocSession.onAnnotationStopped: sessionID=" + sessionID);
    }

    @Override
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errInfo) {
        // Errors here are only logged and not broadcast.
        LogUtil.i(TAG, "DocSession.onSessionErrorHandle: description=" + errInfo.getDescription());
    }
}
