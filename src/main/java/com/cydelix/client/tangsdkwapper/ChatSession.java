/*
 * Connects the SDK chat session to the app. The constructor registers this object as the session's
 * callback sink, and outgoing text goes through SendMessage. Each incoming message is wrapped in a
 * CbChatMessage and handed to MainBusiness to broadcast.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.bean.CbChatMessage;
import com.tang.gnettangsdk.IGNetTangChatSession;
import com.tang.gnettangsdk.IGNetTangChatSessionSink;

/**
 * Wraps the SDK chat session: sends messages and broadcasts each received one to the conference
 * listeners as "onCbChatMessageReceived".
 */
public class ChatSession extends IGNetTangChatSessionSink {
    private IGNetTangChatSession m_chatSession;

    public ChatSession(IGNetTangChatSession session) {
        m_chatSession = session;
        m_chatSession.setSessionCallback(this);
    }

    /** The receiver id "0" sends to everyone. Returns -1 for an id that is not a number. */
    public int SendMessage(String receiverId, String message) {
        try {
            // The SDK's result is returned unchanged. For example, "42" sends to user 42, while
            // "abc" or "" fails to parse and yields -1 without calling the SDK.
            return m_chatSession.sendMessage(Long.parseLong(receiverId), message);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onChatMessageReceived(long senderId, String senderName, long receiverId, String receiverName,
            String message, long time) {
        MainBusiness.getInstance().broadcastConf("onCbChatMessageReceived",
                new CbChatMessage(senderId, senderName, receiverId, receiverName, message, time));
    }
}
