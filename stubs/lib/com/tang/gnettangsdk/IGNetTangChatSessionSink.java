/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public class IGNetTangChatSessionSink {
    /** receiverId 0 and receiverName "All" mean the message went to everyone. */
    public void onChatMessageReceived(long senderId, String senderName, long receiverId, String receiverName,
            String message, long time) {
    }
}
