/*
 * Maps acknowledgement messages between the generic Message and the Thrift UcMessageBody union.
 * parseContent picks a body field from the message's protocoltype and then its protocolid, copies
 * it into msg.content and records its Thrift field id in msg.contentFieldId. packContent does the
 * reverse: it builds a new body with that one field set from msg.content. Type dispatch chooses
 * between single acks (read, received, sent) and batch read acks. No acknowledgement parsed here
 * ends up marked saveable. A single shared instance is reached through getInstance.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AckMessageID;
import com.sellelor.calendarsdk.thrift.AckMessageType;
import com.sellelor.calendarsdk.thrift.AckRead;
import com.sellelor.calendarsdk.thrift.AckReceived;
import com.sellelor.calendarsdk.thrift.AckSent;
import com.sellelor.calendarsdk.thrift.BatchAckRead;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class AckContentParser implements IContentParser {

    private final static String TAG = AckContentParser.class.getSimpleName();

    private AckContentParser() {
    }

    public static AckContentParser getInstance() {

        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * JVM class initialization ensures it is created only once.
     */
    private static class InstanceHolder {
        public static final AckContentParser instance = new AckContentParser();
    }

    @Override
    public void parseContent(Message msg, UcMessageBody messageBody) {
        // protocoltype selects the family first; protocolid is consulted only by the single-ack
        // helper, because batch acks carry just one content kind.
        if (msg.protocoltype == AckMessageType.DefaultType.getValue()) {
            parseAckContent(msg, messageBody);
        } else if (msg.protocoltype == AckMessageType.BatchAckType.getValue()) {
            parseBatchAckContent(msg, messageBody);
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            // For an unknown type, content and contentFieldId are not assigned, so they keep
            // whatever values the message already held.
            msg.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message msg) {
        if (msg.protocoltype == AckMessageType.DefaultType.getValue()) {
            return packAckContent(msg);
        } else if (msg.protocoltype == AckMessageType.BatchAckType.getValue()) {
            return packBatchAckContent(msg);
        }

        LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
        // An unrecognised type yields null rather than an exception; callers must check for null
        // before sending.
        return null;
    }

    private void parseAckContent(Message msg, UcMessageBody messageBody) {

        if (msg.protocolid == AckMessageID.AckRead.getValue()) {
            msg.content = messageBody.ackRead;
            msg.contentFieldId = UcMessageBody._Fields.ACK_READ.getThriftFieldId();
        } else if (msg.protocolid == AckMessageID.AckReceived.getValue()) {
            msg.content = messageBody.ackReceived;
            msg.contentFieldId = UcMessageBody._Fields.ACK_RECEIVED.getThriftFieldId();
        } else if (msg.protocolid == AckMessageID.AckSent.getValue()) {
            msg.content = messageBody.ackSent;
            msg.contentFieldId = UcMessageBody._Fields.ACK_SENT.getThriftFieldId();
        } else if (msg.protocolid == AckMessageID.AckPlay.getValue()) {
            //todo: can not parse play message
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            msg.canSave = false;
        }
        // This assignment runs after every branch, so a single ack is never saveable whichever id
        // matched, including the branch that already set false.
        msg.canSave = false;
    }

    private UcMessageBody packAckContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == AckMessageID.AckRead.getValue()) {
            // The cast requires msg.content to hold an AckRead for this id; a mismatched object
            // throws ClassCastException, and the same holds for the received and sent branches.
            messageBody.ackRead = (AckRead) msg.content;
            messageBody.setAckReadIsSet(true);
        } else if (msg.protocolid == AckMessageID.AckReceived.getValue()) {
            messageBody.ackReceived = (AckReceived) msg.content;
            messageBody.setAckReceivedIsSet(true);
        } else if (msg.protocolid == AckMessageID.AckSent.getValue()) {
            messageBody.ackSent = (AckSent) msg.content;
            messageBody.setAckSentIsSet(true);
        } else if (msg.protocolid == AckMessageID.AckPlay.getValue()) {
            //todo: can not pack play message
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            // An unknown id discards the body just created and returns null to packContent, which
            // passes it straight back.
            return null;
        }
        return messageBody;
    }

    private void parseBatchAckContent(Message msg, UcMessageBody body) {
        msg.content = body.batchAckRead;
        msg.contentFieldId = UcMessageBody._Fields.BATCH_ACK_READ.getThriftFieldId();
        msg.canSave = false;
    }

    private UcMessageBody packBatchAckContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        // The batch path does not look at protocolid; any batch-type message is packed as a
        // BatchAckRead, so content of another type fails the cast.
        messageBody.batchAckRead = (BatchAckRead) msg.content;
        messageBody.setBatchAckReadIsSet(true);
        return messageBody;
    }

}
