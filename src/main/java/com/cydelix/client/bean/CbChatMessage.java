/*
 * Holds one received chat message: the sender and receiver ids and names, the text and its time.
 * All are set in the constructor and read back through getters, and isRecvMsg classifies the
 * message against the local user id.
 */
package com.cydelix.client.bean;

/**
 * One chat message the chat session received. A receiver id of 0 (receiver name "All") means the
 * message went to everyone.
 */
public class CbChatMessage {
    private long senderId;
    private String senderName;
    private long receiverId;
    private String receiverName;
    private String msgContent;
    private long msgTime;

    public CbChatMessage(long senderId, String senderName, long receiverId, String receiverName, String msgContent, long msgTime) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.msgContent = msgContent;
        this.msgTime = msgTime;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** True when the message came from someone other than the given (local) user. */
    public boolean isRecvMsg(long myUserId) {
        // Only ids are compared: with myUserId 7, a message whose senderId is 7 is not a received
        // message, while any other sender id makes it one.
        return senderId != myUserId;
    }
}
