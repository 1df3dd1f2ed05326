/*
 * Plain holder for an acknowledgement's fields. It is filled either field by field after the
 * no-argument constructor, or all at once through the full constructor.
 */
package com.sellelor.calendarsdk.mq;

/**
 * The server's answer for one sent message: code 0 on success, with the sequence number and time
 * the server gave it.
 */
public class MessageAck {
    public int code;
    public int appId;
    public int msgId;
    public int conversation;
    public long seq;
    public long timestamp;

    public MessageAck() {
    }

    public MessageAck(int code, int appId, int msgId, int conversation, long seq, long timestamp) {
        this.code = code;
        this.appId = appId;
        this.msgId = msgId;
        this.conversation = conversation;
        this.seq = seq;
        this.timestamp = timestamp;
    }
}
