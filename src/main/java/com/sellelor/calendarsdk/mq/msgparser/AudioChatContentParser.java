/*
 * Converts voice-call messages between Message and UcMessageBody. protocoltype routes to one of
 * two helper pairs. The default, discussion and group types use the chat helpers, which know the
 * invite, receive, reject, stop, cancel, block, recent and reject-call ids of AudioChatMessageId.
 * The call-record and unfamiliar-call-record types use the record helpers, which know only the
 * block, recent and reject-call ids of AudioCallMessageId. Parsing sets content, the Thrift field
 * id and canSave, then fills relateUIds with the users involved, while packing builds a new body
 * holding msg.content in the matching field.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AudioBlockCallContent;
import com.sellelor.calendarsdk.thrift.AudioCallMessageId;
import com.sellelor.calendarsdk.thrift.AudioCancelCallContent;
import com.sellelor.calendarsdk.thrift.AudioChatMessageId;
import com.sellelor.calendarsdk.thrift.AudioChatMessageType;
import com.sellelor.calendarsdk.thrift.AudioInviteContent;
import com.sellelor.calendarsdk.thrift.AudioReceiveContent;
import com.sellelor.calendarsdk.thrift.AudioRecentCallContent;
import com.sellelor.calendarsdk.thrift.AudioRejectCallContent;
import com.sellelor.calendarsdk.thrift.AudioRejectContent;
import com.sellelor.calendarsdk.thrift.AudioStopContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class AudioChatContentParser implements IContentParser {

    private final static String TAG = AudioChatContentParser.class.getSimpleName();

    private AudioChatContentParser() {
    }

    public static AudioChatContentParser getInstance() {

        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures only one exists.
     */
    private static class InstanceHolder {
        public static final AudioChatContentParser instance = new AudioChatContentParser();
    }

    @Override
    public void parseContent(Message msg, UcMessageBody messageBody) {
        // Direct, discussion and group messages share one chat helper; the group distinction is
        // made later, through isGroupMsg, when relateUIds is built.
        if (msg.protocoltype == AudioChatMessageType.DefaultType.getValue()) {
            parseAudioChatContent(msg, messageBody);
        } else if (msg.protocoltype == AudioChatMessageType.AudioCallRecord.getValue()) {
            // The call-record and unfamiliar-call-record types share the record helper, so both
            // use the same ids and storage rule.
            parseCallRecordContent(msg, messageBody);
        } else if (msg.protocoltype == AudioChatMessageType.AudioUnfamiliarCallRecord.getValue()) {
            // 陌生来电消息类型和通话记录消息处理方式一致
            parseCallRecordContent(msg, messageBody);
        } else if (msg.protocoltype == AudioChatMessageType.DiscussionType.getValue()) {
            parseAudioChatContent(msg, messageBody);
        } else if (msg.protocoltype == AudioChatMessageType.GroupType.getValue()) {
            parseAudioChatContent(msg, messageBody);
        } else {
            // Unknown types are logged and made unsaveable; content and relateUIds are left as
            // they were.
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            msg.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message msg) {
        // Packing uses the same type-to-helper routing as parsing, so a message parsed by one
        // helper is packed by its counterpart.
        if (msg.protocoltype == AudioChatMessageType.DefaultType.getValue()) {
            return packAudioChatContent(msg);
        } else if (msg.protocoltype == AudioChatMessageType.AudioCallRecord.getValue()) {
            return packCallRecordContent(msg);
        } else if (msg.protocoltype == AudioChatMessageType.AudioUnfamiliarCallRecord.getValue()) {
            // 陌生来电消息类型和通话记录消息处理方式一致
            return packCallRecordContent(msg);
        } else if (msg.protocoltype == AudioChatMessageType.DiscussionType.getValue()) {
            return packAudioChatContent(msg);
        } else if (msg.protocoltype == AudioChatMessageType.GroupType.getValue()) {
            return packAudioChatContent(msg);
        }

        // Reached only when no type matched, since every matched branch returns directly.
        LogUtil.w(TAG, "packContent->Unknown msg type %s", msg);
        return null;
    }

    /**
     * Each chat id maps to one body setter; the cast throws ClassCastException if msg.content
     * holds a different payload type.
     */
    private UcMessageBody packAudioChatContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == AudioChatMessageId.AudioInvite.getValue()) {
            messageBody.setAudioInvite((AudioInviteContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioReceive.getValue()) {
            messageBody.setAudioReceive((AudioReceiveContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioReject.getValue()) {
            messageBody.setAudioReject((AudioRejectContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioStop.getValue()) {
            messageBody.setAudioStop((AudioStopContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioCancelCall.getValue()) {
            messageBody.setCallCancel((AudioCancelCallContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioBlockCall.getValue()) {
            messageBody.setCallBlock((AudioBlockCallContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioRecentCall.getValue()) {
            messageBody.setCallRecent((AudioRecentCallContent) msg.content);
        } else if (msg.protocolid == AudioChatMessageId.AudioRejectCall.getValue()) {
            messageBody.setCallReject((AudioRejectCallContent) msg.content);
        } else {
            // An unknown chat id returns null, and packContent passes that null back to its
            // caller.
            LogUtil.w(TAG, "packAudioChatContent->Unknown msg type %s", msg);
            return null;
        }
        return messageBody;
    }

    /**
     * Ids here are compared against AudioCallMessageId, not AudioChatMessageId, so a record
     * message is recognised only by the call-record enum's values.
     */
    private UcMessageBody packCallRecordContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == AudioCallMessageId.AudioRecentCall.getValue()) {
            messageBody.setCallRecent((AudioRecentCallContent) msg.content);
        } else if (msg.protocolid == AudioCallMessageId.AudioRejectCall.getValue()) {
            messageBody.setCallReject((AudioRejectCallContent) msg.content);
        } else if (msg.protocolid == AudioCallMessageId.AudioBlockCall.getValue()) {
            messageBody.setCallBlock((AudioBlockCallContent) msg.content);
        } else {
            LogUtil.w(TAG, "packCallRecordContent->unknown msg type %s", msg);
            return null;
        }
        return messageBody;
    }

    /**
     * Among chat ids only AudioRecentCall is saveable; invite, receive, reject, stop, cancel,
     * block and reject-call are not stored.
     */
    private void parseAudioChatContent(Message msg, UcMessageBody messageBody) {
        if (msg.protocolid == AudioChatMessageId.AudioInvite.getValue()) {
            msg.content = messageBody.audioInvite;
            msg.contentFieldId = UcMessageBody._Fields.AUDIO_INVITE.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == AudioChatMessageId.AudioReceive.getValue()) {
            msg.content = messageBody.audioReceive;
            msg.contentFieldId = UcMessageBody._Fields.AUDIO_RECEIVE.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == AudioChatMessageId.AudioReject.getValue()) {
            msg.content = messageBody.audioReject;
            msg.contentFieldId = UcMessageBody._Fields.AUDIO_REJECT.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == AudioChatMessageId.AudioStop.getValue()) {
            msg.content = messageBody.audioStop;
            msg.contentFieldId = UcMessageBody._Fields.AUDIO_STOP.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == AudioChatMessageId.AudioCancelCall.getValue()) {
            msg.content = messageBody.callCancel;
            msg.contentFieldId = UcMessageBody._Fields.CALL_CANCEL.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == AudioChatMessageId.AudioBlockCall.getValue()) {
            msg.content = messageBody.callBlock;
            msg.contentFieldId = UcMessageBody._Fields.CALL_BLOCK.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == AudioChatMessageId.AudioRecentCall.getValue()) {
            msg.content = messageBody.callRecent;
            msg.contentFieldId = UcMessageBody._Fields.CALL_RECENT.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == AudioChatMessageId.AudioRejectCall.getValue()) {
            msg.content = messageBody.callReject;
            msg.contentFieldId = UcMessageBody._Fields.CALL_REJECT.getThriftFieldId();
            msg.canSave = false;
        } else {
            LogUtil.w(TAG, "parseAudioChatContent->Unknown msg type %s", msg);
            msg.canSave = false;
            // The early return leaves relateUIds unchanged for unrecognised ids, so only
            // recognised messages get related users.
            return;
        }

        // Group messages relate only to the sender, so msg.to is not read. Direct messages need
        // both msg.from and msg.to to be non-null; for example, a call from user 5 to user 9
        // yields relateUIds {5, 9}.
        if (msg.isGroupMsg()) {
            msg.relateUIds = new int[]{msg.from.userID};
        } else {
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
        }
    }

    /**
     * Every recognised record id is saveable, unlike the chat helper, where only recent calls are
     * kept.
     */
    private void parseCallRecordContent(Message msg, UcMessageBody messageBody) {
        if (msg.protocolid == AudioCallMessageId.AudioBlockCall.getValue()) {
            msg.content = messageBody.callBlock;
            msg.contentFieldId = UcMessageBody._Fields.CALL_BLOCK.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == AudioCallMessageId.AudioRecentCall.getValue()) {
            msg.content = messageBody.callRecent;
            msg.contentFieldId = UcMessageBody._Fields.CALL_RECENT.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == AudioCallMessageId.AudioRejectCall.getValue()) {
            msg.content = messageBody.callReject;
            msg.contentFieldId = UcMessageBody._Fields.CALL_REJECT.getThriftFieldId();
            msg.canSave = true;
        } else {
            LogUtil.w(TAG, "parseCallRecordContent->Unknown msg type %s", msg);
            msg.canSave = false;
            // Returning here skips the relateUIds step, as in the chat helper.
            return;
        }

        // The same sender-only rule for groups applies to record messages.
        if (msg.isGroupMsg()) {
            msg.relateUIds = new int[]{msg.from.userID};
        } else {
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
        }
    }

}
