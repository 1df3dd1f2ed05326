/*
 * Conference-level callbacks for join, leave, end and reconnect results, property snapshots,
 * session creation and closing, timeouts, chat messages, session errors, and customized messages
 * and data.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.bean.CbChatMessage;
import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.callbackBean.CbCustomizedData;
import com.cydelix.client.callbackBean.CbSessionClosed;
import com.cydelix.client.callbackBean.CbSessionCreated;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;

/** Conference events, broadcast by MainBusiness under these method names. */
public interface ISdkConfListener {
    void onCbConfJoined(TANG_JOINCONF_STATUS status);

    void onCbConfLeft(TANG_LEFTCONF_REASON reason);

    void onCbConfEnded(TANG_LEFTCONF_REASON reason);

    void onCbConfReconnected(TANG_JOINCONF_STATUS status);

    void onCbConfPropertyChanged(CbConfProperty property);

    void onCbSessionCreated(CbSessionCreated sessionCreated);

    void onCbSessionClosed(CbSessionClosed sessionClosed);

    /**
     * Receives the method name that was passed to SdkTimeoutMgr.beginCbTimeout once its wait has
     * run out.
     */
    void onCbTimeout(String method);

    /**
     * ChatSession delivers each received message here as a CbChatMessage.
     */
    void onCbChatMessageReceived(CbChatMessage message);

    void onCbSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo);

    void onCbCustomizedMessageReceived(String content);

    void onCbCustomizedDataReceived(CbCustomizedData data);
}
