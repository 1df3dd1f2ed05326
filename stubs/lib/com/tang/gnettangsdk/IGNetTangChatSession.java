/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import org.json.JSONObject;

/**
 * In-meeting chat: messages go through the meeting server to their receivers (0: everyone); the
 * sender is not told of its own message.
 */
public class IGNetTangChatSession extends IGNetTangBaseSession {
    private IGNetTangChatSessionSink sink;

    IGNetTangChatSession(IGNetTangConference conference, int sessionId) {
        super(conference, GNetTangSessionType.TMC_SESSIONTYPE_CHAT, sessionId);
    }

    public void setSessionCallback(IGNetTangChatSessionSink sink) {
        this.sink = sink;
    }

    public int sendMessage(long receiverId, String message) {
        if (receiverId != 0 && conference.getUserByID(receiverId) == null) {
            return -1;
        }
        conference.channel.sendAsync(conference.new Action("chat").with("receiverId", receiverId).with("text", message), null);
        return 0;
    }

    void received(JSONObject event) {
        long me = conference.myUserId();
        long receiverId = event.optLong("receiverId");
        long senderId = event.optLong("from");
        if (sink == null || senderId == me || (receiverId != 0 && receiverId != me)) {
            return;
        }
        IGNetTangUser sender = conference.getUserByID(senderId);
        IGNetTangUser receiver = conference.getUserByID(receiverId);
        sink.onChatMessageReceived(senderId, sender == null ? "" : sender.getUserName(), receiverId,
                receiverId == 0 ? "All" : receiver == null ? "" : receiver.getUserName(),
                event.optString("text"), event.optLong("time"));
    }
}
