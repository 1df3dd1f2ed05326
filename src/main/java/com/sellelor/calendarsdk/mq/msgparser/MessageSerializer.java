/*
 * Turns an outgoing Message into the byte frame sent over the wire. The header fields are copied
 * into a UcMessageHead, and the content object is placed into the one UcMessageBody field picked
 * by appid, protocoltype and protocolid. Both parts are encoded with Thrift and joined with the
 * body right after the header. Encoding goes through a per-thread TSerializer, so the static
 * methods share no other state. The header is encoded only after its length has been set to the
 * encoded body size, so a reader can tell where the body ends. Encoding failures are caught,
 * logged and returned as null.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import android.util.Base64;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AckMessageID;
import com.sellelor.calendarsdk.thrift.AckRead;
import com.sellelor.calendarsdk.thrift.AckReceived;
import com.sellelor.calendarsdk.thrift.AckSent;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.AudioBlockCallContent;
import com.sellelor.calendarsdk.thrift.AudioCallMessageId;
import com.sellelor.calendarsdk.thrift.AudioChatMessageId;
import com.sellelor.calendarsdk.thrift.AudioChatMessageType;
import com.sellelor.calendarsdk.thrift.AudioInviteContent;
import com.sellelor.calendarsdk.thrift.AudioReceiveContent;
import com.sellelor.calendarsdk.thrift.AudioRecentCallContent;
import com.sellelor.calendarsdk.thrift.AudioRejectCallContent;
import com.sellelor.calendarsdk.thrift.AudioRejectContent;
import com.sellelor.calendarsdk.thrift.AudioStopContent;
import com.sellelor.calendarsdk.thrift.CalendarMessageType;
import com.sellelor.calendarsdk.thrift.ChatMessageId;
import com.sellelor.calendarsdk.thrift.ChatMessageType;
import com.sellelor.calendarsdk.thrift.ClientUpdateContent;
import com.sellelor.calendarsdk.thrift.CompanyJoinContent;
import com.sellelor.calendarsdk.thrift.CompleteInfoContent;
import com.sellelor.calendarsdk.thrift.CompleteInfoMessageId;
import com.sellelor.calendarsdk.thrift.ConfAlertContent;
import com.sellelor.calendarsdk.thrift.ConfCancelContent;
import com.sellelor.calendarsdk.thrift.ConfCancelMessageId;
import com.sellelor.calendarsdk.thrift.ConfChatContent;
import com.sellelor.calendarsdk.thrift.ConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.ConfShareContent;
import com.sellelor.calendarsdk.thrift.ConfSummaryContent;
import com.sellelor.calendarsdk.thrift.DeptParentChangeContent;
import com.sellelor.calendarsdk.thrift.DeptTransferContent;
import com.sellelor.calendarsdk.thrift.DeptUpdateContent;
import com.sellelor.calendarsdk.thrift.DiscussionClose;
import com.sellelor.calendarsdk.thrift.DocumentContent;
import com.sellelor.calendarsdk.thrift.EmployeeEntryContent;
import com.sellelor.calendarsdk.thrift.EmployeeLeaveContent;
import com.sellelor.calendarsdk.thrift.EmployeeRightsChangeContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionInviteContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionMessageId;
import com.sellelor.calendarsdk.thrift.FileTransmissionMessageType;
import com.sellelor.calendarsdk.thrift.FileTransmissionReceiveContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionRejectContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionStopContent;
import com.sellelor.calendarsdk.thrift.GroupCreateContent;
import com.sellelor.calendarsdk.thrift.GroupMemberAddContent;
import com.sellelor.calendarsdk.thrift.GroupMemberDelContent;
import com.sellelor.calendarsdk.thrift.GroupMessageId;
import com.sellelor.calendarsdk.thrift.GroupNameUpdateContent;
import com.sellelor.calendarsdk.thrift.GroupRemindContent;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.IQReceiveContent;
import com.sellelor.calendarsdk.thrift.IQRejectContent;
import com.sellelor.calendarsdk.thrift.InstantConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.InstantIQInviteContent;
import com.sellelor.calendarsdk.thrift.InstantIQReceiveContent;
import com.sellelor.calendarsdk.thrift.InstantIQRejectContent;
import com.sellelor.calendarsdk.thrift.MediaContent;
import com.sellelor.calendarsdk.thrift.MessagePing;
import com.sellelor.calendarsdk.thrift.MessagePresence;
import com.sellelor.calendarsdk.thrift.MobileClientGuide;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageId;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageType;
import com.sellelor.calendarsdk.thrift.PasswordModifyContent;
import com.sellelor.calendarsdk.thrift.PositionUpdateContent;
import com.sellelor.calendarsdk.thrift.PwdComplexUpdateContent;
import com.sellelor.calendarsdk.thrift.PwdExpireContent;
import com.sellelor.calendarsdk.thrift.PwdRuleUpdateMessageId;
import com.sellelor.calendarsdk.thrift.SummaryCreateContent;
import com.sellelor.calendarsdk.thrift.SystemMessageId;
import com.sellelor.calendarsdk.thrift.SystemProtoMessageType;
import com.sellelor.calendarsdk.thrift.SystemWelcomeContent;
import com.sellelor.calendarsdk.thrift.TagDelContent;
import com.sellelor.calendarsdk.thrift.TextContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.UcMessageHead;
import com.sellelor.calendarsdk.util.LogUtil;

import org.apache.thrift.TBase;
import org.apache.thrift.TSerializer;

/**
 * 消息序列化
 */
public class MessageSerializer implements IMessageParser {

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "ThriftSerializer";
    /**
     * A Thrift TSerializer keeps its own output buffer between calls, so giving each thread its
     * own instance lets concurrent callers encode without locking. Each thread creates its
     * instance on its first get() and reuses it afterwards.
     */
    private static final ThreadLocal<TSerializer> threadLocalSerialize = new ThreadLocal<TSerializer>() {

        @Override
        protected TSerializer initialValue() {
            // Runs once per thread, on that thread's first get(). It builds the serializer from
            // factory, which fixes the Thrift protocol used for every struct encoded here.
            return new TSerializer(factory);
        }
    };

    /**
     * Convenience entry point: copies the header fields and picks the body field from the message,
     * then hands both to the head/body overload. The returned array is therefore null under the
     * same conditions as that overload.
     */
    public static byte[] serialize(Message inst) {

        UcMessageHead header = parseHeaderFromMsg(inst);
        UcMessageBody body = parseBodyFromMsg(inst);

        return serialize(header, body);
    }

    /**
     * 序列化消息(消息头+消息体)
     *
     * @param msgHeader 消息头
     * @param msgBody   消息体
     * @return 字节序列
     */
    public static byte[] serialize(UcMessageHead msgHeader, UcMessageBody msgBody) {
        // The body is encoded first because its byte count must be in the header before the header
        // itself is encoded.
        byte[] bodyBuffer = null;
        if (msgBody != null) {
            // A null return here, meaning encoding failed, is treated the same as a missing body
            // below.
            bodyBuffer = MessageSerializer.serialize(msgBody);
        }
        // Worked example: a 40-byte body sets length to 40, while no body or a failed encoding
        // sets it to 0. The value is written into the header struct, so it also becomes part of
        // the header's own encoding.
        msgHeader.length = bodyBuffer != null ? bodyBuffer.length : 0;

        byte[] headBuffer = null;
        if (msgHeader != null) {
            // Encoded after length is set, so the emitted header carries the body size.
            headBuffer = MessageSerializer.serialize(msgHeader);
        }

        byte[] result = null;
        if (headBuffer != null) {
            // The frame size is the header bytes plus the body length. For a 60-byte header and a
            // 40-byte body this allocates 100 bytes, with the header at offset 0 and the body at
            // offset 60.
            result = new byte[headBuffer.length + msgHeader.length];
            System.arraycopy(headBuffer, 0, result, 0, headBuffer.length);
            // With length 0 the frame is just the header and only an info line is logged, so a
            // header-only message is still returned as a result.
            if (msgHeader.length > 0) {
                System.arraycopy(bodyBuffer, 0, result, headBuffer.length, msgHeader.length);
            } else {
                LogUtil.i(TAG, "serialize->body buffer null, body = %s", msgBody);
            }
        } else {
            // Without encoded header bytes there is nothing to send, so null is returned even if
            // the body encoded.
            LogUtil.e(TAG, "serialize->headBuffer null, head = %s", msgHeader);
        }
        return result;
    }


    /**
     * Encodes any Thrift struct with the calling thread's serializer. Any exception thrown while
     * encoding is caught and logged, and the method then returns null, so callers must check for
     * null.
     */
    public static byte[] serialize(TBase inst) {
        byte[] result = null;
        try {
            TSerializer tSerializer = threadLocalSerialize.get();
            // Guard on the thread-local value; returning null here matches the failure result of
            // the catch branch.
            if (tSerializer == null) {
                LogUtil.w(TAG, "serializer->serializer is null ");
                return null;
            }
            result = tSerializer.serialize(inst);
        } catch (Exception e) {
            LogUtil.e(TAG, "serialize->exception", e);
        }

        return result;
    }

    /**
     * Fallback for callers holding an untyped reference. Only TBase instances are encoded;
     * anything else, including null, is logged and yields null. A call whose static type is
     * already TBase binds to the overload above at compile time.
     */
    public static byte[] serialize(Object inst) {
        byte[] result = null;
        if (inst instanceof TBase) {
            result = MessageSerializer.serialize((TBase) inst);
        } else {
            LogUtil.w(TAG, "serialize->invalid class type: %s", inst);
        }
        return result;
    }

    /**
     * Encodes a struct and returns it as Base64 text. Android's DEFAULT flag wraps the output into
     * lines and ends it with a newline, so the string is not a single-line token.
     */
    public static String serializeToStr(TBase base) {
        byte[] result = MessageSerializer.serialize(base);
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    /**
     * Builds the header by copying each routing and metadata field from the message one to one.
     * Nothing is derived here, and length is left for serialize(head, body) to fill.
     */
    public static UcMessageHead parseHeaderFromMsg(Message msg) {
        UcMessageHead header = new UcMessageHead();
        header.setId(msg.id);
        header.seq = msg.seq;
        header.appid = msg.appid;
        header.from = msg.from;
        header.to = msg.to;
        header.protocolid = msg.protocolid;
        header.protocoltype = msg.protocoltype;
        header.pri = msg.pri;
        header.setConversation(msg.conversation);
        header.version = msg.version;
        header.timestamp = msg.timestamp;
        header.setToPrivate(msg.toPrivate);
        header.setControlPri(msg.controlPri);
        header.setChannelPri(msg.channelPri);
        header.setGroupAtUsers(msg.groupAtUsers);
        return header;
    }

    /**
     * Chooses the single body field that carries msg.content. appid selects the application,
     * protocoltype the message family and protocolid the concrete kind, and the content is cast to
     * that field's struct type. For example, AppChat with NormalChat and TextContent puts the
     * content into text. Each assignment is paired with its IsSet call so the field is marked
     * present when encoded. A combination with no matching branch returns an empty body, and
     * content of the wrong class for the chosen branch throws ClassCastException.
     */
    public static UcMessageBody parseBodyFromMsg(Message msg) {
        Object obj = msg.content;
        UcMessageBody msgBody = new UcMessageBody();
        if (msg.appid == AppId.AppChat.getValue()) {
            if (msg.protocoltype == ChatMessageType.NormalChat.getValue()) {
                if (msg.protocolid == ChatMessageId.TextContent.getValue()) {
                    msgBody.text = (TextContent) obj;
                    msgBody.setTextIsSet(true);
                } else if (msg.protocolid == ChatMessageId.MediaContent.getValue()) {
                    msgBody.media = (MediaContent) obj;
                    msgBody.setMediaIsSet(true);
                } else if (msg.protocolid == ChatMessageId.DocumentSend.getValue()) {
                    msgBody.docSend = (DocumentContent) obj;
                    msgBody.setDocSendIsSet(true);
                }
            } else if (msg.protocoltype == ChatMessageType.DiscussionChat.getValue()) {
                // Discussion chat compares protocolid against GroupMessageId rather than the
                // ChatMessageId used for normal chat, even for text and media.
                if (msg.protocolid == GroupMessageId.TextContent.getValue()) {
                    msgBody.text = (TextContent) obj;
                    msgBody.setTextIsSet(true);
                } else if (msg.protocolid == GroupMessageId.MediaContent.getValue()) {
                    msgBody.media = (MediaContent) obj;
                    msgBody.setMediaIsSet(true);
                } else if (msg.protocolid == GroupMessageId.DiscussionCreate.getValue()) {
                    msgBody.groupCreate = (GroupCreateContent) obj;
                    msgBody.setGroupCreateIsSet(true);
                } else if (msg.protocolid == GroupMessageId.DisMemberAdd.getValue()) {
                    msgBody.groupAdd = (GroupMemberAddContent) obj;
                    msgBody.setGroupAddIsSet(true);
                } else if (msg.protocolid == GroupMessageId.DisMemberDel.getValue()) {
                    msgBody.groupDel = (GroupMemberDelContent) obj;
                    msgBody.setGroupDelIsSet(true);
                } else if (msg.protocolid == GroupMessageId.DisNameUpdate.getValue()) {
                    msgBody.groupUpdate = (GroupNameUpdateContent) obj;
                    msgBody.setGroupUpdateIsSet(true);
                } else if (msg.protocolid == GroupMessageId.SummaryCreate.getValue()){
                    msgBody.summaryCreate = (SummaryCreateContent) obj;
                    msgBody.setSummaryCreateIsSet(true);
                } else if (msg.protocolid == GroupMessageId.DiscussionClose.getValue()) {
                    msgBody.groupClose = (DiscussionClose) obj;
                    msgBody.setGroupCloseIsSet(true);
                }

            } else if (msg.protocoltype == ChatMessageType.GroupChat.getValue()) {

            }
        } else if (msg.appid == AppId.AppMeeting.getValue()) {
            // The invite, update and forward types share the same three id values, so all three
            // fill the same confInvite, confReceive and confReject fields.
            if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue()
                    || msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()
                    || msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()
                    ) {
                if (msg.protocolid == ConfInviteMessageId.IQInvite.getValue()) {
                    msgBody.confInvite = (IQInviteContent) obj;
                    msgBody.setConfInviteIsSet(true);
                } else if (msg.protocolid == ConfInviteMessageId.IQReceive.getValue()) {
                    msgBody.confReceive = (IQReceiveContent) obj;
                    msgBody.setConfReceiveIsSet(true);
                } else if (msg.protocolid == ConfInviteMessageId.IQReject.getValue()) {
                    msgBody.confReject = (IQRejectContent) obj;
                    msgBody.setConfRejectIsSet(true);
                }
            } else if (msg.protocoltype == ConfMessageType.ConfCancelMsg.getValue()) {
                // The default id and the recurrent id both land in the same confCancel field; the
                // id itself travels only in the header.
                if (msg.protocolid == ConfCancelMessageId.DefaultId.getValue()) {
                    msgBody.confCancel = (ConfCancelContent) obj;
                    msgBody.setConfCancelIsSet(true);
                } else if (msg.protocolid == ConfCancelMessageId.RecurrentConfCancel.getValue()) {
                    msgBody.confCancel = (ConfCancelContent) obj;
                    msgBody.setConfCancelIsSet(true);
                }
            } else if (msg.protocoltype == ConfMessageType.ConfAlertMsg.getValue()) {
                // Alert, chat and summary types ignore protocolid, so any id maps to the one field
                // of its type.
                msgBody.confAlert = (ConfAlertContent) obj;
                msgBody.setConfAlertIsSet(true);
            } else if (msg.protocoltype == ConfMessageType.NormalInstantConfInviteMsg.getValue()
                    || msg.protocoltype == ConfMessageType.DiscussionInstantConfInviteMsg.getValue()) {

                // Normal and discussion instant-meeting invites share InstantConfInviteMessageId
                // and fill the instant fields, not the confInvite group above.
                if (msg.protocolid == InstantConfInviteMessageId.IQInvite.getValue()) {
                    msgBody.instantInvite = (InstantIQInviteContent) obj;
                    msgBody.setInstantInviteIsSet(true);
                } else if (msg.protocolid == InstantConfInviteMessageId.IQReceive.getValue()) {
                    msgBody.instantReceive = (InstantIQReceiveContent) obj;
                    msgBody.setInstantReceiveIsSet(true);
                } else if (msg.protocolid == InstantConfInviteMessageId.IQReject.getValue()) {
                    msgBody.instantReject = (InstantIQRejectContent) obj;
                    msgBody.setInstantRejectIsSet(true);
                }
            } else if (msg.protocoltype == ConfMessageType.ConfChatMsg.getValue()) {
                    msgBody.confChat = (ConfChatContent) obj;
                    msgBody.setConfChatIsSet(true);
            }else if (msg.protocoltype == ConfMessageType.ConfSummaryMsg.getValue()) {
                msgBody.confSummary = (ConfSummaryContent) obj;
                msgBody.setConfSummaryIsSet(true);
            }
        } else if (msg.appid == AppId.AppNotify.getValue()) {
            if (msg.protocoltype == SystemProtoMessageType.SystemWelcome.getValue()) {
                // Welcome content is accepted only with the default id; other ids leave the body
                // empty.
                if (msg.protocolid == SystemMessageId.DefaultId.getValue()) {
                    msgBody.welcome = (SystemWelcomeContent) obj;
                    msgBody.setWelcomeIsSet(true);
                }
            } else if (msg.protocoltype == SystemProtoMessageType.ClientUpdate.getValue()) {
                msgBody.clientUpdate = (ClientUpdateContent) obj;
                msgBody.setClientUpdateIsSet(true);
            } else if (msg.protocoltype == SystemProtoMessageType.CompleteInfoType.getValue()) {
                // tagAdd and tagUpdate both carry CompleteInfoContent in completeInfo; only tagDel
                // uses a separate struct.
                if (msg.protocolid == CompleteInfoMessageId.tagAdd.getValue()) {
                    msgBody.completeInfo = (CompleteInfoContent) obj;
                    msgBody.setCompleteInfoIsSet(true);
                } else if (msg.protocolid == CompleteInfoMessageId.tagUpdate.getValue()) {
                    msgBody.completeInfo = (CompleteInfoContent) obj;
                    msgBody.setCompleteInfoIsSet(true);
                } else if (msg.protocolid == CompleteInfoMessageId.tagDel.getValue()) {
                    msgBody.tagDel = (TagDelContent) obj;
                    msgBody.setTagDelIsSet(true);
                }

            } else if (msg.protocoltype == SystemProtoMessageType.clientInstallGuide.getValue()) {
                msgBody.mobileGuide = (MobileClientGuide) obj;
                msgBody.setMobileGuideIsSet(true);
            } else if (msg.protocoltype == SystemProtoMessageType.PwdRuleUpdate.getValue()) {
                // Password-rule updates are split by id into complexity content and expiry
                // content; any other id leaves the body empty.
                if (msg.protocolid == PwdRuleUpdateMessageId.ComplexType.getValue()) {
                    msgBody.pwdComplexUpdate = (PwdComplexUpdateContent) obj;
                    msgBody.setPwdComplexUpdateIsSet(true);
                } else if (msg.protocolid == PwdRuleUpdateMessageId.OutOfDateType.getValue()) {
                    msgBody.pwdExpire = (PwdExpireContent) obj;
                    msgBody.setPwdExpireIsSet(true);
                }
            } else if (msg.protocoltype == SystemProtoMessageType.PasswordModify.getValue()) {
                msgBody.pwdModify = (PasswordModifyContent) obj;
                msgBody.setPwdModifyIsSet(true);
            } else if (msg.protocoltype == SystemProtoMessageType.SensitiveWordDelete.getValue()) {

            } else if (msg.protocoltype == SystemProtoMessageType.GroupRemind.getValue()) {
                msgBody.remind = (GroupRemindContent) obj;
                msgBody.setRemindIsSet(true);
            }
        } else if (msg.appid == AppId.AppOrganization.getValue()) {
            // Only OrganizeType is handled for the organization app, and its events are told apart
            // by protocolid alone.
            if (msg.protocoltype == OrganizeProtoMessageType.OrganizeType.getValue()) {
                if (msg.protocolid == OrganizeProtoMessageId.DeptUpdate.getValue()) {
                    msgBody.deptUpdate = (DeptUpdateContent) obj;
                    msgBody.setDeptUpdateIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.DeptTransfer.getValue()) {
                    msgBody.deptTransfer = (DeptTransferContent) obj;
                    msgBody.setDeptTransferIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.PositionUpdate.getValue()) {
                    msgBody.positionUpdate = (PositionUpdateContent) obj;
                    msgBody.setPositionUpdateIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.EmployeeEntry.getValue()) {
                    msgBody.employeeEntry = (EmployeeEntryContent) obj;
                    msgBody.setEmployeeEntryIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.EmployeeLeave.getValue()) {
                    msgBody.employeeLeave = (EmployeeLeaveContent) obj;
                    msgBody.setEmployeeLeaveIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.CompanyJoin.getValue()) {
                    msgBody.companyJoin = (CompanyJoinContent) obj;
                    msgBody.setCompanyJoinIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.DeptParentChange.getValue()) {
                    msgBody.deprtParentChange = (DeptParentChangeContent) obj;
                    msgBody.setDeprtParentChangeIsSet(true);
                } else if (msg.protocolid == OrganizeProtoMessageId.EmployeeRightsUpdate.getValue()) {
                    msgBody.employeeRights = (EmployeeRightsChangeContent) obj;
                    msgBody.setEmployeeRightsIsSet(true);
                }
            }
        } else if (msg.appid == AppId.AppFiletransfer.getValue()) {
            // File transfer messages are encoded only under DefaultType; any other protocoltype
            // returns an empty body.
            if (msg.protocoltype == FileTransmissionMessageType.DefaultType.getValue()) {
                if (msg.protocolid == FileTransmissionMessageId.TransInvite.getValue()) {
                    msgBody.transInvite = (FileTransmissionInviteContent) obj;
                    msgBody.setTransInviteIsSet(true);
                } else if (msg.protocolid == FileTransmissionMessageId.TransReceive.getValue()) {
                    msgBody.transReceive = (FileTransmissionReceiveContent) obj;
                    msgBody.setTransReceiveIsSet(true);
                } else if (msg.protocolid == FileTransmissionMessageId.TransReject.getValue()) {
                    msgBody.transReject = (FileTransmissionRejectContent) obj;
                    msgBody.setTransRejectIsSet(true);
                } else if (msg.protocolid == FileTransmissionMessageId.TransStop.getValue()) {
                    msgBody.transStop = (FileTransmissionStopContent) obj;
                    msgBody.setTransStopIsSet(true);
                }
            }
        } else if (msg.appid == AppId.AppAudio.getValue()) {
            // Audio has two families: live call signalling under DefaultType, and call-record
            // entries under either of the two record types.
            if (msg.protocoltype == AudioChatMessageType.DefaultType.getValue()) {
                if (msg.protocolid == AudioChatMessageId.AudioInvite.getValue()) {
                    msgBody.audioInvite = (AudioInviteContent) obj;
                    msgBody.setAudioInviteIsSet(true);
                } else if (msg.protocolid == AudioChatMessageId.AudioReceive.getValue()) {
                    msgBody.audioReceive = (AudioReceiveContent) obj;
                    msgBody.setAudioReceiveIsSet(true);
                } else if (msg.protocolid == AudioChatMessageId.AudioReject.getValue()) {
                    msgBody.audioReject = (AudioRejectContent) obj;
                    msgBody.setAudioRejectIsSet(true);
                } else if (msg.protocolid == AudioChatMessageId.AudioStop.getValue()) {
                    msgBody.audioStop = (AudioStopContent) obj;
                    msgBody.setAudioStopIsSet(true);
                }
            } else if (msg.protocoltype == AudioChatMessageType.AudioCallRecord.getValue()
                    || msg.protocoltype == AudioChatMessageType.AudioUnfamiliarCallRecord.getValue()) {
                // Both record types share AudioCallMessageId, so an ordinary and an unfamiliar
                // call record fill the same call fields.
                if (msg.protocolid == AudioCallMessageId.AudioRecentCall.getValue()) {
                    msgBody.callRecent = (AudioRecentCallContent) obj;
                    msgBody.setCallRecentIsSet(true);
                } else if (msg.protocolid == AudioCallMessageId.AudioRejectCall.getValue()) {
                    msgBody.callReject = (AudioRejectCallContent) obj;
                    msgBody.setCallRejectIsSet(true);
                } else if (msg.protocolid == AudioCallMessageId.AudioBlockCall.getValue()) {
                    msgBody.callBlock = (AudioBlockCallContent) obj;
                    msgBody.setCallBlockIsSet(true);
                }
            }
        } else if (msg.appid == AppId.AppCalendar.getValue()) {
            if (msg.protocoltype == CalendarMessageType.CalendarShareType.getValue()) {
                // Calendar share ignores protocolid; only the share type is checked.
                msgBody.confShare = (ConfShareContent) obj;
                msgBody.setConfShareIsSet(true);
            }
        } else if (msg.appid == AppId.AppPresence.getValue()) {
            // Presence and heartbeat are decided by appid alone, and protocoltype and protocolid
            // are not checked.
            msgBody.presence = (MessagePresence) obj;
            msgBody.setPresenceIsSet(true);
        } else if (msg.appid == AppId.AppHeartbeat.getValue()) {
            msgBody.ping = (MessagePing) obj;
            msgBody.setPingIsSet(true);
        } else if (msg.appid == AppId.AppAck.getValue()) {
            // Acks skip the protocoltype check and dispatch on protocolid against AckMessageID.
            if(msg.protocolid == AckMessageID.AckRead.getValue()){
                msgBody.ackRead = (AckRead) obj;
                msgBody.setAckReadIsSet(true);
            } else if (msg.protocolid == AckMessageID.AckReceived.getValue()){
                msgBody.ackReceived = (AckReceived) obj;
                msgBody.setAckReceivedIsSet(true);
            } else if (msg.protocolid == AckMessageID.AckSent.getValue()) {
                msgBody.ackSent = (AckSent) obj;
                msgBody.setAckSentIsSet(true);
            }
        }

        // Returned even when no branch matched. In that case no field is set, and serialize still
        // encodes the empty body.
        return msgBody;
    }

}
