/*
 * Assembles Thrift head and body objects for outgoing acknowledgements, presence status and
 * heartbeats, and packs boolean flags into priority bytes. Ack builders come in two overloads. One
 * takes a MessageAck and addresses the server. The other takes a received Message and addresses
 * the group or peer it came from. The status and heartbeat builders serialize head and body
 * through MessageSerializer and return bytes, while ack heads and bodies are returned separately
 * for the caller to serialize. Every head built here gets version 0x0100 and the current user's
 * JID as sender.
 */
package com.sellelor.calendarsdk.mq.msgsender;

import com.sellelor.calendarsdk.mq.MessageAck;
import com.sellelor.calendarsdk.mq.msgparser.MessageParserUtil;
import com.sellelor.calendarsdk.mq.msgparser.MessageSerializer;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AckMessageID;
import com.sellelor.calendarsdk.thrift.AckMessageType;
import com.sellelor.calendarsdk.thrift.AckRead;
import com.sellelor.calendarsdk.thrift.AckReceived;
import com.sellelor.calendarsdk.thrift.AckSent;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.ChannelPriType;
import com.sellelor.calendarsdk.thrift.ControlPriType;
import com.sellelor.calendarsdk.thrift.DeviceType;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.MessagePing;
import com.sellelor.calendarsdk.thrift.MessagePresence;
import com.sellelor.calendarsdk.thrift.PingMessageID;
import com.sellelor.calendarsdk.thrift.PingMessageType;
import com.sellelor.calendarsdk.thrift.PresenceMessageID;
import com.sellelor.calendarsdk.thrift.PresenceMessageType;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.thrift.PriType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.UcMessageHead;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;

public class MessageBuilder {
    private static final String TAG = "MessageBuilder";

    /**
     * Copies id, seq, timestamp and conversation from the MessageAck and marks id and conversation
     * as set; priority is fixed at 1 and the destination is the server JID.
     */
    public static UcMessageHead buildAckHead(MessageAck originalMsg, AckMessageID ackType) {
        UcMessageHead head = new UcMessageHead();
        head.id = originalMsg.msgId;
        head.setIdIsSet(true);
        head.setConversationIsSet(true);
        head.seq = originalMsg.seq;
        head.appid = (short) AppId.AppAck.getValue();
        head.pri = 1;
        head.protocoltype = (byte) AckMessageType.DefaultType.getValue();
        head.protocolid = (short) ackType.getValue();
        head.to = MessageParserUtil.getUccServerJID();
        head.from = MessageParserUtil.getCurrentUserJID();
        head.version = 0x0100;
        head.timestamp = originalMsg.timestamp;
        head.conversation = originalMsg.conversation;
        return head;
    }

    public static UcMessageBody buildAckBody(MessageAck originalMsg, AckMessageID ackType) {
        UcMessageBody body = new UcMessageBody();

        // The ack type picks which single body field is filled and flagged; any other AckMessageID
        // leaves the body empty.
        if (ackType == AckMessageID.AckRead) {
            body.ackRead = new AckRead(originalMsg.msgId, originalMsg.seq);
            body.setAckReadIsSet(true);
        } else if (ackType == AckMessageID.AckReceived) {
            body.ackReceived = new AckReceived(originalMsg.msgId, originalMsg.seq);
            body.setAckReceivedIsSet(true);
        } else if (ackType == AckMessageID.AckSent) {
            body.ackSent = new AckSent(originalMsg.msgId, originalMsg.seq, originalMsg.conversation);
            body.setAckSentIsSet(true);
        }

        return body;
    }

    /**
     * Unlike the MessageAck overload, priority is copied from the original message, and that
     * priority decides where the ack goes.
     */
    public static UcMessageHead buildAckHead(Message originalMsg, AckMessageID ackType) {
        UcMessageHead head = new UcMessageHead();
        head.version = 0x0100;

        head.id = originalMsg.id;
        head.seq = originalMsg.seq;
        head.appid = (short) AppId.AppAck.getValue();
        head.pri = originalMsg.pri;
        head.protocoltype = (byte) AckMessageType.DefaultType.getValue();
        head.protocolid = (short) ackType.getValue();

        // Example: if the original pri has the group_type bit set, the ack goes to the original
        // recipient, which is the group; otherwise it goes back to the original sender. Both JIDs
        // are rebuilt from user and site ids with 0 as the third argument.
        if ((head.pri&PriType.group_type.getValue()) != 0) {
            //group ack msg: to is group jid, from is current user jid
            head.to = new JID(originalMsg.to.userID, originalMsg.to.siteID, 0);
        } else {
            //chat ack msg, to is peer jid, from is current user jid
            head.to = new JID(originalMsg.from.userID, originalMsg.from.siteID, 0);
        }
        head.from = MessageParserUtil.getCurrentUserJID();

        head.timestamp = originalMsg.timestamp;
        head.conversation = originalMsg.conversation;
        head.setIdIsSet(true);
        head.setConversationIsSet(true);
        return head;
    }

    public static UcMessageBody buildAckBody(Message originalMsg, AckMessageID ackType) {

        UcMessageBody body = new UcMessageBody();
        if (ackType == AckMessageID.AckRead) {
            body.ackRead = new AckRead(originalMsg.id, originalMsg.seq);
            body.setAckReadIsSet(true);

            // Read acks also carry a session type derived from the message's conversation type
            // through Message.getAckReadSessionTypeByConvType, narrowed to a byte.
            int sessionType = Message.getAckReadSessionTypeByConvType(originalMsg.getConversationType());
            body.ackRead.setSessionType((byte) sessionType);
        } else if (ackType == AckMessageID.AckReceived) {
            body.ackReceived = new AckReceived(originalMsg.id, originalMsg.seq);
            body.setAckReadIsSet(true);
        } else if (ackType == AckMessageID.AckSent) {
            body.ackSent = new AckSent(originalMsg.id, originalMsg.seq, originalMsg.conversation);
            body.setAckSentIsSet(true);
        }

        return body;
    }

    /**
     * Builds a presence message to the server with the given status, ext as the show text, device
     * type Android and seq 0. Id and conversation are flagged unset, so neither counts as present.
     * Returns whatever MessageSerializer.serialize returns.
     */
    public static byte[] buildStatusMsg(PresenceType status, String ext) {
        UcMessageHead head = new UcMessageHead();
        UcMessageBody body = new UcMessageBody();

        MessagePresence presence = new MessagePresence();
        presence.pri = 1;
        presence.show = ext;
        presence.status = status;
        presence.deviceType = DeviceType.Android;
        body.presence = presence;
        body.setPresenceIsSet(true);
        head.from = MessageParserUtil.getCurrentUserJID();
        head.to = MessageParserUtil.getUccServerJID();
        head.seq = 0;
        head.appid = (short) AppId.AppPresence.getValue();
        head.protocoltype = (byte) PresenceMessageType.DefaultType.getValue();
        head.protocolid = (short) PresenceMessageID.DefaultId.getValue();
        head.pri = 1;
        head.timestamp = System.currentTimeMillis();
        head.version = 0x0100;
        head.setIdIsSet(false);
        head.setConversationIsSet(false);
        return MessageSerializer.serialize(head, body);
    }

    /**
     * Builds a ping to the server whose head id is the current time in seconds and whose timestamp
     * is the current time in milliseconds; the body carries 300 and the Android device type.
     */
    public static byte[] buildHeatbeatMsg() {
        UcMessageHead head = new UcMessageHead();
        head.from = MessageParserUtil.getCurrentUserJID();
        head.to = MessageParserUtil.getUccServerJID();
        head.setIdIsSet(true);
        head.setConversationIsSet(false);
        head.id = DateUtil.getCurrentTimeSeconds();
        head.appid = (short) AppId.AppHeartbeat.getValue();
        head.pri = 1;
        head.protocoltype = (byte) PingMessageType.DefaultType.getValue();
        head.protocolid = (short) PingMessageID.DefaultId.getValue();
        head.version = 0x0100;
        head.timestamp = System.currentTimeMillis();

        UcMessageBody body = new UcMessageBody();
        body.ping = new MessagePing(300, DeviceType.Android);
        body.setPingIsSet(true);

        return MessageSerializer.serialize(head, body);
    }

    /**
     * Builds a priority bit mask: the i-th flag sets bit i.
     */
    public static byte getPri(boolean... value) {
        // A null array, as from getPri((boolean[]) null), is logged and yields 0; an empty
        // argument list also yields 0 through the loop.
        if (value == null) {
            LogUtil.i(TAG, "getPri->invalid ");
            return 0x0;
        }

        int pri = 0;
        int idx = 0;
        for (boolean b : value) {
            if (b) {
                // Example: getPri(true, false, true) sets bits 0 and 2, giving 5.
                pri |= (0x0001 << idx);
            }
            idx++;
        }

        // The cast keeps only the low eight bits, so flags from the ninth one on are dropped.
        return (byte) pri;
    }
    /**
     * ORs in the ControlPriType value of each true flag; with all flags false the result is 0, and
     * the int is narrowed to a byte at the end.
     */
    public static byte getControlPri(boolean unreadCount, boolean isDisplay, boolean isWebpushSend, boolean isWebpushCount){
        int pri = 0x0000;

        if(unreadCount) {
            pri |= ControlPriType.unread_count_type.getValue();
        }

        if(isDisplay) {
            pri |= ControlPriType.display_type.getValue();
        }

        if(isWebpushSend) {
            pri |= ControlPriType.webpush_send_type.getValue();
        }

        if(isWebpushCount) {
            pri |= ControlPriType.webpush_count_type.getValue();
        }

        return (byte)pri;
    }
    /**
     * ORs the ChannelPriType value of each true channel flag into one mask; with all flags false
     * the result is 0.
     */
    public static short getChannelPri(boolean channel0, boolean channel1, boolean channel2, boolean channel3, boolean channel4){
        int pri = 0x0000;
        if(channel0) {
            pri |= ChannelPriType.channel0.getValue();
        }

        if(channel1) {
            pri |= ChannelPriType.channel1.getValue();
        }

        if(channel2) {
            pri |= ChannelPriType.channel2.getValue();
        }

        if(channel3) {
            pri |= ChannelPriType.channel3.getValue();
        }

        if(channel4) {
            pri |= ChannelPriType.channel4.getValue();
        }

        // The mask goes through byte before widening to short, so only its low eight bits are kept
        // and a set bit 7 is sign-extended. For example, 0x80 becomes -128, which is 0xFF80.
        return (short)(byte)pri;
    }
}
