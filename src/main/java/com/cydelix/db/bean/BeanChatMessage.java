/*
 * Maps a chat message of the meeting to the chat_message table and builds rows from CbChatMessage
 * objects. Both factories share from(). They differ only in which id files the message under a
 * conversation and in the is_send_msg value. Received and sent messages for one peer therefore
 * land under the same peer_id, and DaoChatMessage can page through them together.
 */
package com.cydelix.db.bean;

import com.cydelix.client.bean.CbChatMessage;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A stored chat message of the meeting. peerId is the other side of a private chat, 0 for a
 * message to everyone; isSendMsg is 1 for messages the local user sent.
 */
@DatabaseTable(tableName = "chat_message")
public class BeanChatMessage {
    /**
     * The auto-increment key; DaoChatMessage also sorts by it to break ties between messages with
     * equal msg_time.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "peer_id")
    private long peerId;
    @DatabaseField(columnName = "sender_id")
    private long senderId;
    @DatabaseField(columnName = "sender_name")
    private String senderName;
    @DatabaseField(columnName = "content")
    private String content;
    /**
     * Milliseconds since the epoch, the way getMsgDate reads it through new Date(msgTime).
     */
    @DatabaseField(columnName = "msg_time")
    private long msgTime;
    @DatabaseField(columnName = "is_send_msg")
    private int isSendMsg;

    public BeanChatMessage() {
    }

    private static BeanChatMessage from(CbChatMessage message, long peerId, int isSendMsg) {
        BeanChatMessage bean = new BeanChatMessage();
        bean.peerId = peerId;
        bean.senderId = message.getSenderId();
        bean.senderName = message.getSenderName();
        bean.content = message.getMsgContent();
        bean.msgTime = message.getMsgTime();
        bean.isSendMsg = isSendMsg;
        return bean;
    }

    /** A message someone else sent, to everyone or to the local user. */
    public static BeanChatMessage initRecvMsg(CbChatMessage message) {
        // For a private message the peer is the sender: a message from user 42 to the local user
        // is stored with peer_id 42. A receiver name of exactly "All" stores it under 0.
        return from(message, "All".equals(message.getReceiverName()) ? 0 : message.getSenderId(), 0);
    }

    /** A message the local user sent (also from another of the user's terminals). */
    public static BeanChatMessage initSendMsgFromOtherTerm(CbChatMessage message) {
        // Here the peer is the receiver, so a message the local user sent to 42 shares peer_id 42
        // with the replies that came from 42.
        return from(message, "All".equals(message.getReceiverName()) ? 0 : message.getReceiverId(), 1);
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The day the message was sent, "yyyy-MM-dd". */
    public String getMsgDate() {
        // A new formatter is built on each call, in the default locale and time zone, so the
        // printed day depends on the device's zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    public int getIsSendMsg() {
        return isSendMsg;
    }
}
