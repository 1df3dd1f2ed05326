/*
 * Holds one chat-layer message in memory and for storage: wire header fields (app id, protocol
 * type and id, priority bits, sequence number) plus a decoded content object. Most queries
 * classify the message by comparing appid, protocoltype and protocolid against the thrift enums,
 * or by the runtime class of the content once getChatContent has unwrapped a conference chat
 * wrapper. getChatSessionID derives a 64-bit session key on demand and caches it: conversation
 * type in the high 32 bits, identity in the low 32. getIdentify, getConversationType, getChatJID
 * and getToUserID all build on that key, and it depends on the logged-in user id from
 * MyApplication. Static helpers translate between the server SessionType enum, local conversation
 * types and stored type codes, and the @-mention list round-trips through a JSON array.
 */
package com.sellelor.calendarsdk.msgmgr;

import android.content.Context;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.file.FileTransportManager;
import com.sellelor.calendarsdk.mq.msgparser.MessageSerializer;
import com.sellelor.calendarsdk.mq.msgsender.MessageBuilder;
import com.sellelor.calendarsdk.thrift.APIFileContent;
import com.sellelor.calendarsdk.thrift.APIImageContent;
import com.sellelor.calendarsdk.thrift.APIMessageType;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.AudioChatMessageType;
import com.sellelor.calendarsdk.thrift.ChannelPriType;
import com.sellelor.calendarsdk.thrift.ChatMediaType;
import com.sellelor.calendarsdk.thrift.ChatMessageType;
import com.sellelor.calendarsdk.thrift.CloudFileContent;
import com.sellelor.calendarsdk.thrift.CloudFileMessageId;
import com.sellelor.calendarsdk.thrift.CodeCreateContent;
import com.sellelor.calendarsdk.thrift.CommentCreateContent;
import com.sellelor.calendarsdk.thrift.ConfChatContent;
import com.sellelor.calendarsdk.thrift.ConfChatMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.ConfSummaryContent;
import com.sellelor.calendarsdk.thrift.ConfUploadContent;
import com.sellelor.calendarsdk.thrift.DocumentContent;
import com.sellelor.calendarsdk.thrift.EmojiContent;
import com.sellelor.calendarsdk.thrift.GroupMessageId;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.IQRejectContent;
import com.sellelor.calendarsdk.thrift.InstantConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.LinkShareContent;
import com.sellelor.calendarsdk.thrift.MediaContent;
import com.sellelor.calendarsdk.thrift.PriType;
import com.sellelor.calendarsdk.thrift.SessionType;
import com.sellelor.calendarsdk.thrift.SummaryCreateContent;
import com.sellelor.calendarsdk.thrift.SystemProtoMessageType;
import com.sellelor.calendarsdk.thrift.TextContent;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sorting is by timestamp, then by server seq. Equality prefers seq and falls back to sender plus
 * local id.
 */
@NBSInstrumented
public class Message implements Serializable, Comparable<Message>
{
    private static final long serialVersionUID = -5211270990225277400L;
    private static final String TAG = "Message";

    /**
     * Locally assigned id. getLocalKey combines it with from.userID, and equals and hashCode use
     * it while no positive seq exists.
     */
    public int id;
    public short version;
    /**
     * Priority bit field. The PriType group_type and direct_type bits and bit 0x10 are tested
     * here, and getDBPri stores it in the low byte.
     */
    public byte pri;
    /**
     * With appid, protocoltype and protocolid pick the message kind. getMsgType packs protocoltype
     * into the high 16 bits and protocolid into the low 16.
     */
    public byte protocoltype;
    public short protocolid;
    public short appid;
    /**
     * Decoded thrift content. For conference chat it is a ConfChatContent wrapper whose active
     * member is chosen by protocolid, which is why the classifiers go through getChatContent.
     */
    public Object content;
    public long timestamp;
    public int conversation;
    public JID from;
    public JID to;
    /**
     * Server sequence number; a value above zero marks a message sent successfully. When both
     * sides have one, it decides equals and breaks timestamp ties in compareTo.
     */
    public long seq;
    /**
     * Delivery state. At 0 it can count as sending, 2 or more counts as sent, and setMsgReadState
     * writes 4 or 5.
     */
    public byte state;
    public short contentFieldId;

    /**
     * @-mentioned users. createGroupAtUserList fills it, getAtUserList serializes it, and atMe
     * searches it and can trim it.
     */
    public List<JID> groupAtUsers;

    /**
     * Optional recipient override: when non-null, getToUserId returns its userID instead of
     * to.userID.
     */
    public JID toPrivate;

    public boolean canSave = true;

    public int unReadCount = -1;

    public long dbUpdateTime = -1;

    /**
     * Defaults to the control priority MessageBuilder builds with all four flags true. getDBPri
     * stores it in bits 8 to 15.
     */
    public byte controlPri = MessageBuilder.getControlPri(true, true, true, true);

    /**
     * Defaults to channel0. getDBPri stores it from bit 16 upward.
     */
    public short channelPri = (short)ChannelPriType.channel0.getValue();

    public String topindex;

    public String msgContent;

    public int[] relateUIds;

    public String keyWord;

    public int contentLen;

    public String reserve;

    public int event_id;

    // 收消息本地生成
    private long chatSessionID;

    /**
     * Only the value 1 is tested, by isRecording.
     */
    public byte msgState;

    public Message()
    {
    }

    /**
     * The controlPriReq and channelPriReq arguments replace the field defaults, and tmpToJid
     * becomes toPrivate. The int state is narrowed to a byte, so a value outside -128..127 wraps.
     */
    public Message(int id, short version, byte pri, byte protocoltype, short protocolid, short appid, Object content,
        long timestamp, int conversation, JID from, JID to, long seq, int state, short contentFieldId,
        byte controlPriReq, short channelPriReq, JID tmpToJid)
    {
        this();
        this.id = id;
        this.version = version;
        this.pri = pri;
        this.protocoltype = protocoltype;
        this.protocolid = protocolid;
        this.appid = appid;
        this.content = content;
        this.timestamp = timestamp;
        this.conversation = conversation;
        this.from = from;
        this.to = to;
        this.seq = seq;
        this.state = (byte)state;
        this.contentFieldId = contentFieldId;
        this.controlPri = controlPriReq;
        this.channelPri = channelPriReq;
        this.toPrivate = tmpToJid;
    }

    /**
     * The content is cut to its first 100 characters, while msgContent is printed in full.
     */
    @Override
    public String toString()
    {
        String contentTmp = "";
        if (content != null)
        {
            if (content.toString().length() > 100)
            {
                contentTmp = content.toString().substring(0, 100);
            }
            else
            {
                contentTmp = content.toString();
            }
        }
        return "Message [id=" + id + ", version=" + version + ", pri=" + pri + ", protocoltype=" + protocoltype
            + ", protocolid=" + protocolid + ", appid=" + appid + ", msgContent=" + msgContent + ", timestamp="
            + timestamp + ", conversation=" +conversation + ", from=" + from + ", to=" + to + ", seq=" + seq
            + ", chatSessionID=" + chatSessionID + ", state=" + state + ", contentLen= " + contentLen
            + ", contentFieldId=" + contentFieldId + ", toPrivate=" + toPrivate + ", controlPri=" + controlPri
            + ", channelPri=" + channelPri + ", content=" + contentTmp + "]";
    }

    /**
     * Hashes only the sender's userID (0 when from is null) and id, using the 31-multiplier
     * scheme. For example, userID 7 and id 3 give 31*(31*1+7)+3 = 1181.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((from == null) ? 0 : from.userID);
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Message other = (Message)obj;
        // 发送成功后的消息seq大于0
        if (seq > 0 && other.seq > 0)
        {
            // When both messages carry a positive seq, seq alone decides equality, whatever their
            // ids or senders.
            return seq == other.seq;
        }
        else
        {
            // Before a seq exists, two messages match only when both have a sender, the senders
            // are equal and the local ids match. A null sender on either side never equals
            // anything except the same instance.
            if (from != null && other.from != null)
            {
                if (!from.equals(other.from))
                {
                    return false;
                }
                return id == other.id;
            }
            else
            {
                // 没有真正的equals
                return false;
            }
        }
    }

    /**
     * Sorts ascending by timestamp. A null argument returns -1, so null ranks after this message.
     */
    @Override
    public int compareTo(Message another)
    {
        if (another == null)
        {
            return -1;
        }
        if (timestamp > another.timestamp)
        {
            return 1;
        }
        else if (timestamp < another.timestamp)
        {
            return -1;
        }
        else
        {
            // A tie on timestamp is broken by seq only when both are positive. For example,
            // timestamps 100 and 100 with seq 5 and 0 compare as 0.
            if (seq > 0 && another.seq > 0)
            {
                if (seq > another.seq)
                {
                    return 1;
                }
                else if (seq < another.seq)
                {
                    return -1;
                }
            }

            return 0;
        }
    }

    /**
     * Returns the other party of a one-to-one exchange: to.userID when the logged-in user sent the
     * message, otherwise from.userID. Both from and to must be non-null.
     */
    private int getOppositeId(int localUserId)
    {
        return from.userID == localUserId ? to.userID : from.userID;
    }

    /**
     * Derives the session key and caches it in chatSessionID. A positive cached value, whether set
     * here or through setChatSesssionID, is returned without recomputing.
     */
    public long getChatSessionID()
    {
        if (chatSessionID > 0)
        {
            return chatSessionID;
        }
        
        // A derived key of 0, or a branch that assigns nothing, fails the > 0 check. Such messages
        // redo this derivation on every call.
        int loginUserId = MyApplication.getInstance().getLoginUserId();
        
        // 确定chatid
        if (appid == AppId.AppChat.getValue())
        {
            if (protocoltype == ChatMessageType.NormalChat.getValue())
            {
                // One-to-one chat is keyed by the other participant, so messages in both
                // directions share one key.
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SINGLECHAT, getOppositeId(loginUserId));
            }
            else if (protocoltype == ChatMessageType.DiscussionChat.getValue())
            {
                // Discussion, group and cloud-file chats are keyed by the target id held in to.
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_GRPCHAT, to.userID);
            }
            else if (protocoltype == ChatMessageType.GroupChat.getValue())
            {
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_CLUCHAT, to.userID);
            }
            else if (protocoltype == ChatMessageType.CloudFileChat.getValue())
            {
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_CLOUDCHAT, to.userID);
            }
        }
        else if (appid == AppId.AppOrganization.getValue())
        {
            // All organization messages fall into one session with identity 0.
            chatSessionID = getChatSessionID(Constants.SESSION_TYPE_ORGANIZE, 0);
        }
        else if (appid == AppId.AppMeeting.getValue())
        {
            // Instant-conference invites join the single or discussion chat they belong to, but
            // only IQInvite messages sent by someone else. Other protocol ids, or invites sent by
            // the current user, leave the key at its current non-positive value.
            if (protocoltype == ConfMessageType.NormalInstantConfInviteMsg.getValue())
            {
                if (protocolid == InstantConfInviteMessageId.IQInvite.getValue() && from.userID != loginUserId)
                {
                    chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SINGLECHAT, getOppositeId(loginUserId));
                }
            }
            else if (protocoltype == ConfMessageType.DiscussionInstantConfInviteMsg.getValue())
            {
                if (protocolid == InstantConfInviteMessageId.IQInvite.getValue() && from.userID != loginUserId)
                {
                    chatSessionID = getChatSessionID(Constants.SESSION_TYPE_GRPCHAT, to.userID);
                }
            }
            else
            {
                // Other meeting messages are keyed by conference, using the upper 32 bits of the
                // long from getConfIdFromMsg. For example, 0x0000002A_00000001 gives identity 42.
                long confInfo = MessageHelper.getConfIdFromMsg(this);
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_CONFERENCE, (int)(confInfo >> 32));
            }
        }
        else if (appid == AppId.AppNotify.getValue())
        {
            // Group reminders share the discussion chat session. Any other notify type gets a
            // system session whose identity is its protocoltype.
            if (protocoltype == SystemProtoMessageType.GroupRemind.getValue())
            {
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_GRPCHAT, to.userID);
            }
            else
            {
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SYSTEM, protocoltype);
            }
        }
        else if (appid == AppId.AppFiletransfer.getValue())
        {
            // 文件传输助手
            chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SINGLECHAT, getOppositeId(loginUserId));
        }
        else if (appid == AppId.AppAudio.getValue())
        {
            // Audio messages are split by protocoltype. An unlisted audio protocoltype assigns
            // nothing.
            if (protocoltype == AudioChatMessageType.DefaultType.getValue())
            {
                // 音频类型普通文本消息
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SINGLECHAT, getOppositeId(loginUserId));
            }
            else if (protocoltype == AudioChatMessageType.AudioCallRecord.getValue())
            {
                // 音频类型电话通话记录
                if (from.userID == to.userID)
                {
                    // A call record whose sender and receiver are the same user is keyed by phone
                    // number. The parsed long is masked to its low 31 bits so the identity is a
                    // non-negative int; for example, 0x1_00000005 gives 5.
                    int userId =
                        (int)(StringUtil.parsePhoneToLong(MessageHelper.getPhoneNumberFromAudioMsg(this)) & 0x7FFFFFFFL);
                    chatSessionID = getChatSessionID(Constants.SESSION_TYPE_AUDIOCHAT, userId);
                }
                else
                {
                    // A call record between two different users belongs to the single chat with
                    // the other user.
                    chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SINGLECHAT, getOppositeId(loginUserId));
                }
            }
            else if (protocoltype == AudioChatMessageType.AudioUnfamiliarCallRecord.getValue())
            {
                // 各种因素导致去到对方电话号码需要转化
                int userId =
                    (int)(StringUtil.parsePhoneToLong(MessageHelper.getPhoneNumberFromAudioMsg(this)) & 0x7FFFFFFFL);
                // Unfamiliar-number call records always use the phone-derived identity described
                // above.
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_AUDIOCHAT, userId);
            }
            else if (protocoltype == AudioChatMessageType.DiscussionType.getValue())
            {
                // 音频类型多人聊天
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_GRPCHAT, to.userID);
            }
            else if (protocoltype == AudioChatMessageType.GroupType.getValue())
            {
                // 音频类型讨论组聊天
                chatSessionID = getChatSessionID(Constants.SESSION_TYPE_CLUCHAT, to.userID);
            }
        }
        else if (appid == AppId.AppCalendar.getValue())
        {
            // PC日程
            chatSessionID = getChatSessionID(Constants.SESSION_TYPE_SINGLECHAT, getOppositeId(loginUserId));
        }
        else if (appid == AppId.AppAPI.getValue())
        {
            // Only AppMsg API messages get a key. When the direct_type priority bit is set the app
            // session is identified by to, otherwise by from.
            if (protocoltype == APIMessageType.AppMsg.getValue())
            {
                if ((pri & PriType.direct_type.getValue()) == PriType.direct_type.getValue())
                {
                    chatSessionID = getChatSessionID(Constants.SESSION_TYPE_APPLY, to.userID);
                }
                else
                {
                    chatSessionID = getChatSessionID(Constants.SESSION_TYPE_APPLY, from.userID);
                }
            }
        }
        else if (appid == AppId.AppTodoTask.getValue())
        { // 待办任务
            // To-do messages are keyed by the target id in to.
            chatSessionID = getChatSessionID(Constants.SESSION_TYPE_TODO_TASK, to.userID);
                
        }
        else
        {
            // Unrecognised apps get 0, so getConversationType and getIdentify both return 0 for
            // them.
            chatSessionID = 0;
        }
        return chatSessionID;
    }

    /**
     * Conference messages report the raw to.userID. Everything else reports the identity half of
     * the session key, which for single chat is the other participant. getToUserId, by contrast,
     * honours toPrivate.
     */
    public int getToUserID()
    {
        if (isConfMsg())
        {
            return to.userID;
        }
        else
        {
            return getIdentify();
        }
    }

    /**
     * Overrides the cached key. Only a positive value stops getChatSessionID from deriving it
     * again.
     */
    public void setChatSesssionID(long chatSessionID)
    {
        this.chatSessionID = chatSessionID;
    }

    /**
     * Low 32 bits of the session key, taken by int narrowing. For example, key 0x00000003_0000002A
     * gives 42.
     */
    public int getIdentify()
    {
        return (int)(getChatSessionID());
    }

    /**
     * High 32 bits of the session key. For the key 0x00000003_0000002A this gives 3.
     */
    public int getConversationType()
    {
        return (int)(getChatSessionID() >> 32);
    }
    
    /**
     * 获取本地消息的唯一key
     * @return
     */
    public long getLocalKey()
    {
        // Sender id goes in the high 32 bits and local id in the low 32; userID 7 with id 3 gives
        // 0x00000007_00000003. isSending uses this key to find in-flight sends and uploads, and
        // from must be non-null.
        return (long)from.userID << 32 | id;
    }

    /**
     * Compares the user id only, unlike isFromCurrentDevice, which also checks resource and site.
     */
    public boolean isFromMe()
    {
        int loginUserId = MyApplication.getInstance().getLoginUserId();
        return from.userID == loginUserId;
    }

    /**
     * Delegates to MessageHelper.getContentDesc and turns a null description into an empty string,
     * so callers always receive a non-null value.
     */
    public String getMsgDesc(Context context, Object... args)
    {
        String msgDesc = MessageHelper.getContentDesc(context, this, args);
        if (null == msgDesc)
        {
            return "";
        }
        else
        {
            return msgDesc;
        }
    }

    /**
     * isSending returns false for any non-zero state, so for state 2 or above this reduces to
     * state >= 2.
     */
    public boolean isSended()
    {
        return (!isSending()) && state >= 2;
    }

    /**
     * Only state 0 can be sending. The message then counts as sending if MessageSender tracks its
     * local key or FileTransportManager has an upload callback registered for it.
     */
    public boolean isSending()
    {
        LogUtil.d(TAG, " isSending state start-> state = %s", state);
        if (state != 0)
        {
            return false;
        }

        boolean isSending = MessageSender.isMsgSending(getLocalKey());
        LogUtil.d(TAG, " isSending state -> isSending = %s", isSending);
        if (!isSending)
        {
            // 文件上传中的消息也视为正在发送
            if (FileTransportManager.instance().getFsUploadCallByLocalKey(getLocalKey()) != null)
            {
                LogUtil.d(TAG, " isSending state -> FSUploadCallBack is not null ");
                return true;
            }               
            LogUtil.d(TAG, " isSending state -> FSUploadCallBack is  null ");   
            return false;
        }
        return true;
    }
    
    /**
     * Decided by content class. API images and media, including media inside conference chat when
     * protocolid is MediaType, defer to MessageSender.needMediaUpload. API files always need
     * upload, and any other content never does.
     */
    public boolean needUpload()
    {
        if (content instanceof APIImageContent)
        {
            return MessageSender.needMediaUpload((APIImageContent)content);
        }
        else if (content instanceof APIFileContent)
        {
            return true;
        }
        else if (content instanceof MediaContent)
        {
            return MessageSender.needMediaUpload((MediaContent)content);
        }
        else if (content instanceof ConfChatContent
            && protocolid == ConfChatMessageId.MediaType.getValue())
        {
            return MessageSender.needMediaUpload(((ConfChatContent)content).media);
        }
        return false;
    }
    
    /**
     * 获取消息体，去除包装，特别是会议聊天消息去除包装，其他消息照常返回
     * @return
     */
    public Object getChatContent()
    {
        // The wrapper member returned is picked by protocolid. A conference protocolid not listed
        // here falls through and returns the ConfChatContent wrapper itself. Every is*Msg
        // classifier below relies on this unwrapping.
        if (content instanceof ConfChatContent)
        {
            if (protocolid == ConfChatMessageId.TextType.getValue())
            {
                return ((ConfChatContent)content).text;
            }
            else if (protocolid == ConfChatMessageId.MediaType.getValue())
            {
                return ((ConfChatContent)content).media;
            }
            else if (protocolid == ConfChatMessageId.RevocationMsg.getValue())
            {
                return ((ConfChatContent)content).revocation;
            }
            else if (protocolid == ConfChatMessageId.EmojiMsg.getValue())
            {
                return ((ConfChatContent)content).emoji;
            }
            else if (protocolid == ConfChatMessageId.CloudFileCreate.getValue())
            {
                return ((ConfChatContent)content).cloudFileContent;
            }
            else if (protocolid == ConfChatMessageId.LinkShareMsg.getValue())
            {
                return ((ConfChatContent)content).linkShare;
            }
            else if (protocolid == ConfChatMessageId.SystemNotify.getValue())
            {
                return ((ConfChatContent)content).systemNotify;
            }
        }
        return content;
    }
    
    public void setChatContent(Object param)
    {
        // Only the text, media and emoji members are written; for any other conference protocolid
        // the call does nothing. param must be the type that protocolid implies, or the cast
        // throws ClassCastException.
        if (content instanceof ConfChatContent)
        {
            ConfChatContent mC = ((ConfChatContent)content);
            if (protocolid == ConfChatMessageId.TextType.getValue())
            {
                mC.setText((TextContent)param);
            }
            else if (protocolid == ConfChatMessageId.MediaType.getValue())
            {
                // Media and emoji also set the thrift isSet flag alongside the value.
                mC.setMedia((MediaContent)param);
                mC.setMediaIsSet(true);
            }
            else if (protocolid == ConfChatMessageId.EmojiMsg.getValue())
            {
                mC.setEmoji((EmojiContent)param);
                mC.setEmojiIsSet(true);
            }
        }
        else
        {
            content = param;
        }
    }
    
    public boolean isGroupMsg()
    {
        // True when any bit of PriType.group_type is set in pri.
        return (pri & PriType.group_type.getValue()) != 0;
    }
    
    /**
     * 获取消息类型
     * @return 高16位是消息的protocoltype，低16位是消息的protocolid
     */
    public int getMsgType(){
        // Both operands are widened with sign extension. protocoltype 2 with protocolid 5 gives
        // 0x00020005.
        return ((int)protocoltype << 16) | (int)protocolid;
    }

    public int getSiteId()
    {
        // A missing from or to logs a warning and yields site 0 instead of throwing.
        if (from == null || to == null)
        {
            LogUtil.w(TAG, "getSiteId->Invalid JID from = %s, to = %s", from, to);
            return 0;
        }

        int loginUserId = MyApplication.getInstance().getLoginUserId();
        // Group messages take the target's site. One-to-one messages take the other party's site.
        if (isGroupMsg())
        {
            return to.siteID;
        }
        else
        {
            return from.userID == loginUserId ? to.siteID : from.siteID;
        }
    }

    /**
     * Maps the session type back to the JID of the chat. It relies on getChatSessionID, so from
     * and to must be set.
     */
    public JID getChatJID()
    {
        JID ret;
        int convType = getConversationType();

        if (convType == Constants.SESSION_TYPE_SINGLECHAT)
        {
            // In single chat the identity is the other user, so whichever of from and to has that
            // userID is returned.
            if (getIdentify() == from.userID)
            {
                ret = from;
            }
            else
            {
                ret = to;
            }
        }
        else if (convType == Constants.SESSION_TYPE_GRPCHAT)
        {
            ret = to;
        }
        else if (convType == Constants.SESSION_TYPE_CLUCHAT)
        {
            ret = to;
        }
        else if (convType == Constants.SESSION_TYPE_CLOUDCHAT)
        {
            ret = to;
        }
        else if (convType == Constants.SESSION_TYPE_CONFERENCE)
        {
            // With priority bit 0x10 clear, the discussion group JID is rebuilt, using the
            // sender's siteID and resource 0. The group id comes from an invite's groupID or from
            // relateDiscussionID of the conference parsed from the message's iCalendar.
            if ((pri & 0x10) == 0)
            {
                if (content instanceof IQInviteContent)
                {
                    ret = new JID(((IQInviteContent)content).groupID, from.siteID, 0);
                }
                else
                {
                    Conference conf = CalendarUtil.parseIcalendar(MessageHelper.getIcalendarFromMsg(this));
                    if (conf != null)
                    {
                        ret = new JID(conf.relateDiscussionID, from.siteID, 0);
                    }
                    else
                    {
                        // If the iCalendar cannot be parsed into a conference, the raw to is kept
                        // and a warning is logged.
                        ret = to;
                        LogUtil.w(TAG, "getChatJID->can't get groupId from msg: %s", this);
                    }
                }
            }
            else
            {
                ret = to;
            }
        }
        else
        {
            // Any other session type falls back to the other party, as getOppositeId does, and
            // logs a warning.
            int loginUserId = MyApplication.getInstance().getLoginUserId();
            ret = from.userID == loginUserId ? to : from;
            LogUtil.w(TAG, "getChatJID->Unknown convType %d, will use %s as chatJID", convType, ret);
        }
        return ret;
    }

    /**
     * 判断是否为聊天消息
     */
    public boolean isChatMsg()
    {
        // Text, media, document, summary, code, conference summary, comment and cloud-file
        // contents count as chat. Emoji and link-share contents do not.
        Object content = getChatContent();
        if (content instanceof TextContent || content instanceof MediaContent || content instanceof DocumentContent
            || content instanceof SummaryCreateContent || content instanceof CodeCreateContent
            || content instanceof ConfSummaryContent || content instanceof CommentCreateContent
            || content instanceof CloudFileContent)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 是否是评论消息
     */
    public boolean isCommentMsg()
    {
        Object content = getChatContent();
        return content instanceof CommentCreateContent;
    }

    public boolean isDocumentMsg()
    {
        Object content = getChatContent();
        // ConfUploadContent counts as a document here although isChatMsg does not list it.
        return content instanceof DocumentContent
            || content instanceof SummaryCreateContent || content instanceof ConfUploadContent;
    }

    /**
     * 是否是云文件消息
     */
    public boolean isCloudFileMsg()
    {
        Object content = getChatContent();
        if (content instanceof CloudFileContent)
        {
            // Cloud-file content qualifies unless protocolid is move, delete or rename.
            if (protocolid == CloudFileMessageId.CloudFileMove.getValue()
                    || protocolid == CloudFileMessageId.CloudFileDel.getValue() || protocolid == CloudFileMessageId.CloudFileRename.getValue())
            {
                // 云文件转移 删除 重命名消息暂不处理
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 判断是否是代码消息
     */
    public boolean isCodeMsg()
    {
        Object content = getChatContent();
        return content instanceof CodeCreateContent;
    }

    /**
     * 是否是纯文本消息
     */
    public boolean isTextMsg()
    {
        Object content = getChatContent();
        return content instanceof TextContent;
    }

    /**
     * 是否是Emoji消息
     */
    public boolean isEmojiMsg()
    {
        Object content = getChatContent();
        return content instanceof EmojiContent;
    }

    /**
     * 判断是否多媒体消息
     */
    public boolean isMediaMsg()
    {
        Object content = getChatContent();
        return (content instanceof MediaContent);
    }

    /**
     * 判断是否是音频消息
     * @return
     */
    public boolean isVoiceMsg()
    {
        // The voice, image and video checks compare the MediaContent media_type enum by reference.
        Object content = getChatContent();
        if (content instanceof MediaContent
            && ((MediaContent)content).media_type == ChatMediaType.MediaTypeAudio)
        {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是链接消息
     * @return
     */
    public boolean isLinkShareMsg()
    {
        Object content = getChatContent();
        return content instanceof LinkShareContent;
    }
    
    /**
     * 判断是否是图片消息
     * @return
     */
    public boolean isImageMsg()
    {
        Object content = getChatContent();
        if (content instanceof MediaContent
            && ((MediaContent)content).media_type == ChatMediaType.MediaTypeImage)
        {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是视频消息
     * @return
     */
    public boolean isVideoMsg()
    {
        Object content = getChatContent();
        if (content instanceof MediaContent
            && ((MediaContent)content).media_type == ChatMediaType.MediaTypeVideo)
        {
            return true;
        }
        return false;
    }
    
    public void setMsgReadState()
    {
        Object content = getChatContent();
        // Audio media is marked state 5 and everything else state 4. Both are at least 2, so
        // isSended holds afterwards.
        if (content instanceof MediaContent
            && ((MediaContent)content).media_type == ChatMediaType.MediaTypeAudio)
        {
            state = 5;
        }
        else
        {
            state = 4;
        }
    }

    public boolean isConfForwardMsg()
    {
        return appid == AppId.AppMeeting.getValue()
            && protocoltype == ConfMessageType.ConfForwardMsg.getValue();
    }

    public boolean isConfMsg()
    {
        // True for every meeting-app message, including invites, forwards, updates and cancels.
        return appid == AppId.AppMeeting.getValue();
    }

    public boolean isConfChatMsg()
    {
        return isConfMsg() && protocoltype == ConfMessageType.ConfChatMsg.getValue();
    }

    public boolean isConfUpdateMsg()
    {
        return appid == AppId.AppMeeting.getValue()
            && protocoltype == ConfMessageType.ConfUpdateMsg.getValue();
    }

    public boolean isConfCancelMsg()
    {
        return appid == AppId.AppMeeting.getValue()
            && protocoltype == ConfMessageType.ConfCancelMsg.getValue();
    }

    public boolean isSingleChatMsg()
    {
        // Accepts both the chat and audio app ids, testing protocoltype against ChatMessageType
        // values.
        return (appid == AppId.AppChat.getValue() || appid == AppId.AppAudio.getValue())
            && protocoltype == ChatMessageType.NormalChat.getValue();
    }

    public boolean isMultiChatMsg()
    {
        return (appid == AppId.AppChat.getValue() || appid == AppId.AppAudio.getValue())
            && protocoltype == ChatMessageType.GroupChat.getValue();
    }

    public boolean isProjectTeamMsg()
    {
        return appid == AppId.AppChat.getValue()
            && protocoltype == ChatMessageType.DiscussionChat.getValue();
    }

    public boolean isCloudChatMsg()
    {
        return appid == AppId.AppChat.getValue()
            && protocoltype == ChatMessageType.CloudFileChat.getValue();
    }

    public boolean isOrgMsg()
    {
        return appid == AppId.AppOrganization.getValue();
    }
    
    public boolean isAPIMsg()
    {
        return appid == AppId.AppAPI.getValue();
    }
    
    public boolean isTodoMsg()
    {
        return appid == AppId.AppTodoTask.getValue();
    }
    
    /**
     * 判断是否是撤回消息
     * @return
     */
    public boolean isRevocationMsg()
    {
    	//聊天消息
        if (appid == AppId.AppChat.getValue() 
                && protocolid == GroupMessageId.RevocationMsg.getValue())
        {
            return true;
        }
        //会议聊天消息
        if (appid == AppId.AppMeeting.getValue()
        		&& protocoltype == ConfMessageType.ConfChatMsg.getValue()
                && protocolid == ConfChatMessageId.RevocationMsg.getValue())
        {
            return true;
        }
        return false;
    }
    
    public boolean isConfRejectMsg()
    {
        // Decided by content class rather than by protocoltype or protocolid.
        return appid == AppId.AppMeeting.getValue()
                && content instanceof IQRejectContent;
    }

    public Conference getConfFromIcanlendar(String icalendar)
    {
        // Uses no instance state; it only forwards to CalendarUtil.parseIcalendar.
        return CalendarUtil.parseIcalendar(icalendar);
    }

    public byte[] getContentBytes()
    {
        // Serializes content as stored, so a conference chat message is serialized with its
        // wrapper.
        return MessageSerializer.serialize(content);
    }

    public boolean isContentValid()
    {
        return content != null;
    }

    public long getDBPri()
    {
        // Packs pri into bits 0 to 7, controlPri into 8 to 15 and channelPri from 16 upward. For
        // example, channelPri 1, controlPri 0x0F and pri 0x02 give 0x10F02.
        return (long)channelPri << 16 | (long)controlPri << 8 | (long)pri;
    }

    /**
     * Inverse of getDBPri: each narrowing cast keeps only its field's bits, so 0x10F02 restores
     * pri 2, controlPri 15 and channelPri 1.
     */
    public void setDBPri(long dbPri)
    {
        pri = (byte)dbPri;
        controlPri = (byte)(dbPri >> 8);
        channelPri = (short)(dbPri >> 16);
    }
    
    public int getToUserId()
    {
        // to must be non-null whenever toPrivate is null.
        if (toPrivate != null)
            return toPrivate.userID;
        return to.userID;
    }

    public boolean isFromCurrentDevice()
    {
        // With no user loaded this returns false. Otherwise user id, resource id and site id must
        // all match the logged-in UserInfo.
        UserInfo info = MyApplication.getInstance().getUser();
        if (info == null)
            return false;
        return from.userID == info.userID && from.resID == info.resourceId && from.siteID == info.siteID;
    }
    
    // 是否正在录制状态
    public boolean isRecording()
    {
        return msgState == 1 ? true : false;
    }

    /**
     * 判断会话类型
     * 
     * @param sessionType
     * @return
     */
    public boolean isSameSessionType(SessionType sessionType)
    {
        // Null, SystemType and any unlisted value return false. ConferenceType matches any meeting
        // message.
        if (sessionType == null)
        {
            return false;
        }

        switch (sessionType)
        {
            case SingleChat:// 1v1单聊:SingleChat
            {
                return isSingleChatMsg();
            }
            case DiscussionChat:// 临时群聊:DiscussionChat
            {
                return isProjectTeamMsg();
            }
            case GroupChat:// 固定群聊:GroupChat
            {
                return isMultiChatMsg();
            }
            case CloudFileChat:// 云文件会话:CloudFileChat
            {
                return isCloudChatMsg();
            }
            case ConferenceType:// 即时会议:ConferenceType
            {
                return isConfMsg();
            }
            case OrganizationType:// 组织架构:OrganizationType
            {
                return isOrgMsg();
            }
            case APIType:
            {
                return isAPIMsg();
            }
            case TodoTaskType:
            {
                return isTodoMsg();
            }
            default:
            {
                return false;
            }
        }
    }

    /**
     * 把线上的会话类型转化为本地文件存储
     * 
     * @param session_type
     * @return
     */
    public static int getTypeBySessionType(SessionType session_type)
    {
        // Stored type codes are 0 for single chat and 1 for discussion, group, cloud-file and
        // conference. Organization is 2, API 3 and to-do 9; system, unknown and null give -1.
        if (session_type != null)
        {
            switch (session_type)
            {
                case SingleChat:// 1v1单聊:SingleChat
                {
                    return 0;
                }
                case DiscussionChat:// 临时群聊:DiscussionChat
                {
                    return 1;
                }
                case GroupChat:// 固定群聊:GroupChat
                {
                    return 1;
                }
                case CloudFileChat:// 云文件会话:CloudFileChat
                {
                    return 1;
                }
                case ConferenceType:// 即时会议:ConferenceType
                {
                    return 1;
                }
                case OrganizationType:// 组织架构:OrganizationType
                {
                    return 2;
                }
                case SystemType:// 系统消息:SystemType
                {
                    return -1;
                }
                case APIType:
                {
                    return 3;
                }
                case TodoTaskType:
                {
                    return 9;
                }
                default:
                {
                    return -1;
                }
            }
        }
        else
        {
            return -1;
        }
    }

    /**
     * 把服务器的消息确认类型转化位会话类型
     * 
     * @param session_type
     * @return
     */
    public static int getConversationTypeBySessionType(SessionType session_type)
    {
        // Each SessionType maps to exactly one Constants session type. Null or an unlisted value
        // gives -1.
        if (session_type != null)
        {
            switch (session_type)
            {
                case SingleChat:// 1v1单聊:SingleChat
                {
                    return Constants.SESSION_TYPE_SINGLECHAT;
                }
                case DiscussionChat:// 临时群聊:DiscussionChat
                {
                    return Constants.SESSION_TYPE_GRPCHAT;
                }
                case GroupChat:// 固定群聊:GroupChat
                {
                    return Constants.SESSION_TYPE_CLUCHAT;
                }
                case CloudFileChat:// 云文件会话:CloudFileChat
                {
                    return Constants.SESSION_TYPE_CLOUDCHAT;
                }
                case ConferenceType:// 即时会议:ConferenceType
                {
                    return Constants.SESSION_TYPE_CONFERENCE;
                }
                case OrganizationType:// 组织架构:OrganizationType
                {
                    return Constants.SESSION_TYPE_ORGANIZE;
                }
                case SystemType:// 系统消息:SystemType
                {
                    return Constants.SESSION_TYPE_SYSTEM;
                }
                case APIType:
                {
                    return Constants.SESSION_TYPE_APPLY;
                }
                case TodoTaskType:
                {
                    return Constants.SESSION_TYPE_TODO_TASK;
                }                
                default:
                {
                    return -1;
                }
            }
        }
        else
        {
            return -1;
        }
    }

    /**
     * 根据会话标识类型，转换为会话类型
     */
    public static int getSessionTypeByConvType(int conversationType)
    {
        // Produces the same 0/1/2/3/9 codes as getTypeBySessionType, starting from a local
        // conversation type. Remind and conf-share also map to 1, and system and unknown types
        // stay -1.
        int type = -1;
        if (conversationType == Constants.SESSION_TYPE_SINGLECHAT)
        {
            type = 0;
        }
        else if (conversationType == Constants.SESSION_TYPE_GRPCHAT || conversationType == Constants.SESSION_TYPE_CLUCHAT
            || conversationType == Constants.SESSION_TYPE_REMIND || conversationType == Constants.SESSION_TYPE_CONFERENCE
            || conversationType == Constants.SESSION_TYPE_CONF_SHARE || conversationType == Constants.SESSION_TYPE_CLOUDCHAT)
        {
            type = 1;
        }
        else if (conversationType == Constants.SESSION_TYPE_ORGANIZE)
        {
            type = 2;
        }
        else if (conversationType == Constants.SESSION_TYPE_APPLY)
        {
            type = 3;
        }
        else if (conversationType == Constants.SESSION_TYPE_TODO_TASK)
        {
            type = 9;
        }
        return type;
    }

    /**
     * 把本地的会话类型转化为服务器的消息确认类型
     * 
     * @param conversationType
     * @return
     */
    public static int getAckReadSessionTypeByConvType(int conversationType)
    {
        // Near inverse of getConversationTypeBySessionType. Remind folds into DiscussionChat and
        // conf-share into ConferenceType, while cloud chat, system and unknown types stay -1.
        int type = -1;
        if (conversationType == Constants.SESSION_TYPE_SINGLECHAT)
        {
            type = SessionType.SingleChat.getValue();
        }
        else if (conversationType == Constants.SESSION_TYPE_CLUCHAT)
        {
            type = SessionType.GroupChat.getValue();
        }
        else if (conversationType == Constants.SESSION_TYPE_GRPCHAT || conversationType == Constants.SESSION_TYPE_REMIND)
        {
            type = SessionType.DiscussionChat.getValue();
        }
        else if (conversationType == Constants.SESSION_TYPE_CONFERENCE || conversationType == Constants.SESSION_TYPE_CONF_SHARE)
        {
            type = SessionType.ConferenceType.getValue();
        }
        else if (conversationType == Constants.SESSION_TYPE_ORGANIZE)
        {
            type = SessionType.OrganizationType.getValue();
        }
        else if (conversationType == Constants.SESSION_TYPE_APPLY)
        {
            type = SessionType.APIType.getValue();
        }
        else if (conversationType == Constants.SESSION_TYPE_TODO_TASK)
        {
            type = SessionType.TodoTaskType.getValue();
        }

        return type;
    }

    public static long getChatSessionID(int convType, int identity)
    {
        // Conversation type goes in the high 32 bits and identity in the low 32. For example,
        // convType 3 with identity 42 gives 0x00000003_0000002A, which getConversationType and
        // getIdentify split back.
        return (long)convType << 32 | identity;
    }
    
    /**
     * 将@用户列表转为JSON字符串
     * 
     * @return
     */
    public String getAtUserList()
    {
        // A null or empty list, or any exception while building the JSON, yields an empty string.
        if (VerifyUtil.isNullOrEmpty(groupAtUsers))
        {
            return "";
        }
        
        JSONArray jsonArray = null;

        try
        {
            jsonArray = new JSONArray();
            JSONObject obj;
            for (JID jid : groupAtUsers)
            {
                obj = new JSONObject();
                // These three keys are exactly the ones createGroupAtUserList reads back.
                obj.put("userID", jid.userID);
                obj.put("siteID", jid.siteID);
                obj.put("resID", jid.resID);
                jsonArray.put(obj);
            }
            // jsonArray was just constructed and is non-null, so it is always serialized through
            // the instrumentation helper.
            return jsonArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString();
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    /**
     * 从JSON字符串解析@用户列表
     * 
     * @param groupAtUserList
     * @return
     */
    public List<JID> createGroupAtUserList(String groupAtUserList)
    {
        try
        {
            // Malformed JSON makes the parse throw, and the catch turns that into null instead of
            // an exception.
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(groupAtUserList);
            return createGroupAtUserList(jsonArray);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 从JSON数组解析@用户列表
     * 
     * @param jsonArray
     * @return
     */
    public List<JID> createGroupAtUserList(JSONArray jsonArray)
    {
        try
        {
            // An empty array returns null and leaves groupAtUsers as it was.
            if (VerifyUtil.isNullOrEmpty(jsonArray))
            {
                return null;
            }
            
            int size = jsonArray.length();
            JSONObject obj;
            List<JID> atUserList = new ArrayList<JID>(size);
            for (int i =0; i < size; i++)
            {
                obj = jsonArray.getJSONObject(i);
                // Entries without userID are skipped. An entry that has userID but lacks siteID or
                // resID throws, and the whole call then returns null.
                if (obj.has("userID"))
                {
                    JID jid = new JID();
                    jid.userID = obj.getInt("userID");
                    jid.siteID = obj.getInt("siteID");
                    jid.resID = obj.getInt("resID");
                    atUserList.add(jid);
                }
            }
            // On success the parsed list replaces groupAtUsers. Any exception before this point
            // leaves the field unchanged.
            groupAtUsers = atUserList;
            return atUserList;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * 判断groupAtUsers是否包含自己的UserID
     * 
     * @param remove 是否移除自己的记录
     * @return
     */
    public boolean atMe(boolean remove)
    {
        if (VerifyUtil.isNullOrEmpty(groupAtUsers))
        {
            return false;
        }

        int loginUserId = MyApplication.getInstance().getLoginUserId();
        // Removal during the scan goes through the iterator, so the list's iterator must support
        // remove; the ArrayList built by createGroupAtUserList does.
        Iterator<JID> iter = groupAtUsers.iterator();
        while (iter.hasNext())
        {
            JID jid = iter.next();
            // Only the first entry for the logged-in user is examined and removed, after which the
            // method returns true.
            if (jid.userID == loginUserId)
            {
                if (remove)
                {
                    // 移除关联检索列表中自己的记录
                    iter.remove();
                }
                return true;
            }
        }
        return false;
    }

    public boolean atMe()
    {
        // Checks for a mention without modifying groupAtUsers.
        return atMe(false);
    }
}
