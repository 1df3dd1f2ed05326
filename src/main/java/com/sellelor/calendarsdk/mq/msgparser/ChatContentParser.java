/*
 * Converts between a chat Message and its UcMessageBody wire body in both directions, for the four
 * chat kinds in ChatMessageType: one-to-one, discussion, group and cloud-file chat. parseContent
 * picks a per-kind parser from msg.protocoltype, and that parser picks a branch from
 * msg.protocolid. Each branch copies one field of the body into msg.content, records that field's
 * Thrift id in msg.contentFieldId, fills msg.relateUIds with the user ids the message concerns,
 * and often sets msg.canSave. packContent does the reverse: it casts msg.content back to the
 * Thrift type a parser stores for that id and sets it on a fresh body. A single shared instance
 * serves all callers and keeps no mutable state, so calls need no fixed order beyond
 * parse-before-pack for a message that came off the wire.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.ChatMessageId;
import com.sellelor.calendarsdk.thrift.ChatMessageType;
import com.sellelor.calendarsdk.thrift.CloudFileContent;
import com.sellelor.calendarsdk.thrift.CloudFileMessageId;
import com.sellelor.calendarsdk.thrift.ClusterMessageId;
import com.sellelor.calendarsdk.thrift.CodeCreateContent;
import com.sellelor.calendarsdk.thrift.CodeDelContent;
import com.sellelor.calendarsdk.thrift.CommentCreateContent;
import com.sellelor.calendarsdk.thrift.CommentDelContent;
import com.sellelor.calendarsdk.thrift.DiscussionClose;
import com.sellelor.calendarsdk.thrift.DocumentContent;
import com.sellelor.calendarsdk.thrift.DocumentDelContent;
import com.sellelor.calendarsdk.thrift.EmojiContent;
import com.sellelor.calendarsdk.thrift.GroupCreateContent;
import com.sellelor.calendarsdk.thrift.GroupMemberAddContent;
import com.sellelor.calendarsdk.thrift.GroupMemberDelContent;
import com.sellelor.calendarsdk.thrift.GroupMemberKickContent;
import com.sellelor.calendarsdk.thrift.GroupMessageId;
import com.sellelor.calendarsdk.thrift.GroupNameUpdateContent;
import com.sellelor.calendarsdk.thrift.LinkShareContent;
import com.sellelor.calendarsdk.thrift.MediaContent;
import com.sellelor.calendarsdk.thrift.MemberRoleUpdateContent;
import com.sellelor.calendarsdk.thrift.SummaryCreateContent;
import com.sellelor.calendarsdk.thrift.TextContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

import org.apache.commons.lang.ArrayUtils;

/**
 * 聊天消息正文解析
 */

public class ChatContentParser implements IContentParser {
    /**
     * Log tag passed to LogUtil.w for every unknown-type or unknown-id warning in this class.
     */
    private static final String TAG = "ChatContentParser";

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call, when this
     * nested class is first initialised; class initialisation is thread-safe, so no locking is
     * needed.
     */
    static private class InstanceHolder {
        public final static ChatContentParser instance = new ChatContentParser();
    }

    /**
     * Returns the one shared parser; it holds no per-message fields, so concurrent callers working
     * on different Message objects do not interfere here.
     */
    static public ChatContentParser getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private so the holder's instance is the only one; callers must go through getInstance.
     */
    private ChatContentParser() {
    }

    /**
     * Reads msgBody and writes into msg: content, contentFieldId, relateUIds and, in some
     * branches, canSave. Expects msg, msg.from and msgBody to be non-null, since the branches read
     * msg.from.userID and body fields directly; several branches also read msg.to.userID. The
     * chosen branch must match a populated body field, or msg.content ends up null without any
     * warning.
     */
    public void parseContent(Message msg, final UcMessageBody msgBody) {
        // The four protocoltype values are checked in turn and each selects a different protocolid
        // enum (ChatMessageId, GroupMessageId, ClusterMessageId, CloudFileMessageId), so the same
        // numeric protocolid can mean different things under different types.
        if (msg.protocoltype == ChatMessageType.NormalChat.getValue()) {
            parseSingleChatContent(msg, msgBody);
        } else if (msg.protocoltype == ChatMessageType.DiscussionChat.getValue()) {
            parseDiscussionChatContent(msg, msgBody);
        } else if (msg.protocoltype == ChatMessageType.GroupChat.getValue()) {
            parseGroupChatContent(msg, msgBody);
        } else if (msg.protocoltype == ChatMessageType.CloudFileChat.getValue()) {
            parseCloudChatContent(msg, msgBody);
        } else {
            // An unknown chat kind leaves content, contentFieldId and relateUIds as they were and
            // marks the message unsaveable. An unknown protocolid inside a known kind does the
            // opposite, setting canSave to true.
            LogUtil.w(TAG, "parseContent->Unknown msg protocoltype: %s", msg);
            msg.canSave = false;
        }
    }

    /**
     * Builds a body from msg.content for sending or storing. It returns null when either the chat
     * kind or the protocolid is not covered here, so callers must check for null before using the
     * result.
     */
    public UcMessageBody packContent(Message msg) {
        UcMessageBody messageBody;
        if (msg.protocoltype == ChatMessageType.NormalChat.getValue()) {
            messageBody = packSingleChatContent(msg);
        } else if (msg.protocoltype == ChatMessageType.DiscussionChat.getValue()) {
            messageBody = packDiscussionChatContent(msg);
        } else if (msg.protocoltype == ChatMessageType.GroupChat.getValue()) {
            messageBody = packGroupChatContent(msg);
        } else if (msg.protocoltype == ChatMessageType.CloudFileChat.getValue()) {
            messageBody = packCloudChatContent(msg);
        } else {
            LogUtil.w(TAG, "packContent->Unknown msg type %s", msg);
            // Null tells the caller that nothing was packed; nothing is thrown for an unknown
            // protocoltype.
            messageBody = null;
        }
        return messageBody;
    }

    /**
     * One-to-one chat. Ordinary content relates both parties: sender 10 and receiver 20 sending
     * text give relateUIds [10, 20] and the Thrift id of the TEXT field. Branches without a
     * canSave assignment (text, emoji, media, document send and forward) keep whatever canSave the
     * caller set.
     */
    private void parseSingleChatContent(Message msg, final UcMessageBody msgBody) {
        if (msg.protocolid == ChatMessageId.TextContent.getValue()) {
            msg.content = msgBody.text;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.TEXT.getThriftFieldId();
        } else if (msg.protocolid == ChatMessageId.EmojiContent.getValue()) {
            msg.content = msgBody.emoji;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.EMOJI.getThriftFieldId();
        } else if (msg.protocolid == ChatMessageId.MediaContent.getValue()) {
            msg.content = msgBody.media;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.MEDIA.getThriftFieldId();
        } else if (msg.protocolid == ChatMessageId.DocumentSend.getValue()) {
            // The send and forward ids read the same docSend field and record the same DOC_SEND
            // field id, so a stored forward is indistinguishable from a send by contentFieldId
            // alone; only protocolid tells them apart.
            msg.content = msgBody.docSend;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.DOC_SEND.getThriftFieldId();
        } else if (msg.protocolid == ChatMessageId.DocumentForward.getValue()) {
            msg.content = msgBody.docSend;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.DOC_SEND.getThriftFieldId();
        } else if (msg.protocolid == ChatMessageId.DocumentDel.getValue()) {
            msg.content = msgBody.docDel;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.DOC_DEL.getThriftFieldId();
            // From this branch on, each known id sets canSave explicitly, so the stored flag no
            // longer depends on its earlier value.
            msg.canSave = true;
        } else if (msg.protocolid == ChatMessageId.CodeCreate.getValue()) {
            msg.content = msgBody.codeCreate;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ChatMessageId.CodeForward.getValue()) {
            // Code forward shares the codeCreate field and field id with code create, mirroring
            // the document send/forward pair above.
            msg.content = msgBody.codeCreate;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ChatMessageId.CodeDel.getValue()) {
            msg.content = msgBody.codeDel;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_DEL.getThriftFieldId();
            // Code deletion is the one single-chat id here that is marked unsaveable, while
            // document deletion just above is saveable.
            msg.canSave = false;
        } else if (msg.protocolid == ChatMessageId.CloudFileCreate.getValue()) {
            msg.content = msgBody.cloudFile;
            // Cloud file, revocation and link-share messages relate only the sender, unlike the
            // two-party branches above, so the receiver id is not recorded for them.
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ChatMessageId.RevocationMsg.getValue()) {
            msg.content = msgBody.revocation;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.REVOCATION.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ChatMessageId.LinkShareContent.getValue()) {
            msg.content = msgBody.linkShare;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.LINK_SHARE.getThriftFieldId();
            msg.canSave = true;
        } else {
            // For an unknown id in a known chat kind, content, contentFieldId and relateUIds stay
            // untouched, yet canSave is set to true, so the message may still be stored with stale
            // or default content fields.
            LogUtil.w(TAG, "parseSingleChatContent->Unknown msg protocoltype: %s", msg);
            msg.canSave = true;
        }
    }


    /**
     * Discussion chat, keyed by GroupMessageId. Most branches relate only the sender; membership
     * changes relate the affected members as well. Text, emoji, media, create, member add, member
     * delete and name update leave canSave unchanged; the rest set it.
     */
    private void parseDiscussionChatContent(Message msg, final UcMessageBody msgBody) {
        if (msg.protocolid == GroupMessageId.TextContent.getValue()) {
            msg.content = msgBody.text;
            // Here text and emoji relate only the sender, unlike one-to-one chat, while the media
            // branch below still records both from and to.
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.TEXT.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.EmojiContent.getValue()) {
            msg.content = msgBody.emoji;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.EMOJI.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.MediaContent.getValue()) {
            msg.content = msgBody.media;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.MEDIA.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.DiscussionCreate.getValue()) {
            msg.content = msgBody.groupCreate;
            // Relates every member in groupCreate.memberList through getMemberInfoIds; the sender
            // is not appended separately here. A body without groupCreate, or with a null
            // groupCreate, fails with a NullPointerException at this line.
            msg.relateUIds = MessageParserUtil.getMemberInfoIds(msgBody.groupCreate.memberList);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_CREATE.getThriftFieldId();

        } else if (msg.protocolid == GroupMessageId.DisMemberAdd.getValue()) {
            msg.content = msgBody.groupAdd;
            // ArrayUtils.add returns a new array with the sender appended at the end: members 7
            // and 9 added by user 3 give relateUIds [7, 9, 3]. If the sender is also in the list,
            // the id appears twice, because add does not remove duplicates.
            msg.relateUIds = ArrayUtils.add(MessageParserUtil.getMemberInfoIds(msgBody.groupAdd.memberList), msg.from.userID);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_ADD.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.DisMemberDel.getValue()) {
            msg.content = msgBody.groupDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_DEL.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.DisNameUpdate.getValue()) {
            msg.content = msgBody.groupUpdate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_UPDATE.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.DiscussionTop.getValue()) {
            msg.content = msgBody.groupTop;
            msg.relateUIds = new int[]{msg.from.userID};
            // Pinning a discussion, like the message-notify and alert-rule updates below, is
            // marked unsaveable, so those updates are not kept as chat history entries.
            msg.canSave = false;
            msg.contentFieldId = UcMessageBody._Fields.GROUP_TOP.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.SummaryCreate.getValue()) {
            msg.content = msgBody.summaryCreate;
            msg.canSave = true;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.SUMMARY_CREATE.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.MsgNotifyUpdate.getValue()) {
            msg.content = msgBody.msgNotify;
            msg.canSave = false;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.MSG_NOTIFY.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.AlertRuleUpdate.getValue()) {
            msg.content = msgBody.alertRule;
            msg.canSave = false;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.ALERT_RULE.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.DiscussionClose.getValue()) {
            msg.content = msgBody.groupClose;
            msg.canSave = true;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_CLOSE.getThriftFieldId();
        } else if (msg.protocolid == GroupMessageId.DisMemberKick.getValue()) {
            msg.content = msgBody.groupKick;
            // Kicks use getMemberIds rather than getMemberInfoIds because groupKick.memberList is
            // passed to a different helper; the sender is still appended last, as in the
            // member-add branch.
            msg.relateUIds = ArrayUtils.add(MessageParserUtil.getMemberIds(msgBody.groupKick.memberList), msg.from.userID);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_KICK.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.DocumentForward.getValue()) {
            // Document forward in a discussion reads summaryCreate and records the SUMMARY_CREATE
            // field id, not DOC_SEND. packDiscussionChatContent matches this by calling
            // setSummaryCreate for the same id, so the two directions agree.
            msg.content = msgBody.summaryCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.SUMMARY_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.DocumentDel.getValue()) {
            msg.content = msgBody.docDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.DOC_DEL.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.CodeCreate.getValue()) {
            msg.content = msgBody.codeCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.CodeForward.getValue()) {
            msg.content = msgBody.codeCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.CodeDel.getValue()) {
            msg.content = msgBody.codeDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_DEL.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == GroupMessageId.CommentCreate.getValue()) {
            msg.content = msgBody.commentCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.COMMENT_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.CommentDel.getValue()) {
            msg.content = msgBody.commentDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.COMMENT_DEL.getThriftFieldId();
            // Comment deletion and code deletion are unsaveable, while their create counterparts
            // and document deletion are saveable.
            msg.canSave = false;
        } else if (msg.protocolid == GroupMessageId.DisAvatarUpdate.getValue()) {
            // The avatar update is saveable in a discussion; the group-chat branch for the same
            // action leaves canSave unchanged.
            msg.content = msgBody.groupAvatarUpdate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_AVATAR_UPDATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.CloudFileCreate.getValue()) {
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.RevocationMsg.getValue()) {
            msg.content = msgBody.revocation;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.REVOCATION.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == GroupMessageId.LinkShareContent.getValue()) {
            msg.content = msgBody.linkShare;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.LINK_SHARE.getThriftFieldId();
            msg.canSave = true;
        } else {
            LogUtil.w(TAG, "parseDiscussionChatContent->Unknown msg type %s", msg);
            // Same fallback as one-to-one chat: logs, leaves content fields as they were, and
            // allows saving.
            msg.canSave = true;
        }
    }

    /**
     * Group chat, keyed by ClusterMessageId. Its branches largely mirror the discussion parser
     * with the same field ids and relateUIds rules. It adds OwnerTransfer and has no
     * AlertRuleUpdate branch, so an alert-rule id arriving as a group message takes the unknown
     * path.
     */
    private void parseGroupChatContent(Message msg, final UcMessageBody msgBody) {
        if (msg.protocolid == ClusterMessageId.TextContent.getValue()) {
            msg.content = msgBody.text;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.TEXT.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.EmojiContent.getValue()) {
            msg.content = msgBody.emoji;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.EMOJI.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.MediaContent.getValue()) {
            msg.content = msgBody.media;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.MEDIA.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.DiscussionCreate.getValue()) {
            msg.content = msgBody.groupCreate;
            // Same member-derived relateUIds as in discussion create; a null groupCreate in the
            // body throws here.
            msg.relateUIds = MessageParserUtil.getMemberInfoIds(msgBody.groupCreate.memberList);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_CREATE.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.DisMemberAdd.getValue()) {
            msg.content = msgBody.groupAdd;
            msg.relateUIds = ArrayUtils.add(MessageParserUtil.getMemberInfoIds(msgBody.groupAdd.memberList), msg.from.userID);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_ADD.getThriftFieldId();

        } else if (msg.protocolid == ClusterMessageId.DisMemberDel.getValue()) {
            msg.content = msgBody.groupDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_DEL.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.DisNameUpdate.getValue()) {
            msg.content = msgBody.groupUpdate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_UPDATE.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.DisAvatarUpdate.getValue()) {
            msg.content = msgBody.groupAvatarUpdate;
            msg.relateUIds = new int[]{msg.from.userID};
            // Unlike the discussion and cloud parsers, this avatar-update branch does not touch
            // canSave, so the caller's earlier value is stored.
            msg.contentFieldId = UcMessageBody._Fields.GROUP_AVATAR_UPDATE.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.DiscussionTop.getValue()) {
            msg.content = msgBody.groupTop;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.canSave = false;
            msg.contentFieldId = UcMessageBody._Fields.GROUP_TOP.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.SummaryCreate.getValue()) {
            msg.content = msgBody.summaryCreate;
            msg.canSave = true;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.SUMMARY_CREATE.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.MsgNotifyUpdate.getValue()) {
            msg.content = msgBody.msgNotify;
            msg.canSave = false;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.MSG_NOTIFY.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.DisMemberKick.getValue()) {
            msg.content = msgBody.groupKick;
            // Kicked members followed by the kicking user, built as in the discussion parser
            // through getMemberIds and ArrayUtils.add.
            msg.relateUIds = ArrayUtils.add(MessageParserUtil.getMemberIds(msgBody.groupKick.memberList), msg.from.userID);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_KICK.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.DocumentForward.getValue()) {
            // Mirrors the discussion mapping: document forward is carried in summaryCreate, and
            // packGroupChatContent packs it the same way.
            msg.content = msgBody.summaryCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.SUMMARY_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.DocumentDel.getValue()) {
            msg.content = msgBody.docDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.DOC_DEL.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.CodeCreate.getValue()) {
            msg.content = msgBody.codeCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.CodeForward.getValue()) {
            msg.content = msgBody.codeCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.CodeDel.getValue()) {
            msg.content = msgBody.codeDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CODE_DEL.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == ClusterMessageId.CommentCreate.getValue()) {
            msg.content = msgBody.commentCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.COMMENT_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.CommentDel.getValue()) {
            msg.content = msgBody.commentDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.COMMENT_DEL.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == ClusterMessageId.CloudFileCreate.getValue()) {
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.RevocationMsg.getValue()) {
            msg.content = msgBody.revocation;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.REVOCATION.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == ClusterMessageId.DiscussionClose.getValue()) {
            msg.content = msgBody.groupClose;
            msg.canSave = true;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_CLOSE.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.OwnerTransfer.getValue()) {
            // Owner transfer relates only the sender. Ids carried inside ownerTransfer are not
            // added to relateUIds here.
            msg.content = msgBody.ownerTransfer;
            msg.canSave = true;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.OWNER_TRANSFER.getThriftFieldId();
        } else if (msg.protocolid == ClusterMessageId.LinkShareContent.getValue()) {
            msg.content = msgBody.linkShare;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.LINK_SHARE.getThriftFieldId();
            msg.canSave = true;
        } else {
            LogUtil.w(TAG, "parseGroupChatContent->Unknown msg type %s", msg);
            // Unknown group-chat ids are logged and kept saveable, with message content fields
            // left as they were.
            msg.canSave = true;
        }
    }

    /**
     * Cloud-file chat, keyed by CloudFileMessageId. Unlike the discussion and group parsers, the
     * membership and rename branches here set canSave to true explicitly. Five file-event ids
     * share the cloudFile field, and member-role updates derive relateUIds from a role map.
     */
    private void parseCloudChatContent(Message msg, final UcMessageBody msgBody) {
        if (msg.protocolid == CloudFileMessageId.TextContent.getValue()) {
            msg.content = msgBody.text;
            // Text and emoji relate only the sender, while media below also records msg.to.userID,
            // so msg.to must be non-null for media.
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.TEXT.getThriftFieldId();
        } else if (msg.protocolid == CloudFileMessageId.EmojiContent.getValue()) {
            msg.content = msgBody.emoji;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.EMOJI.getThriftFieldId();
        } else if (msg.protocolid == CloudFileMessageId.MediaContent.getValue()) {
            msg.content = msgBody.media;
            msg.relateUIds = new int[]{msg.from.userID, msg.to.userID};
            msg.contentFieldId = UcMessageBody._Fields.MEDIA.getThriftFieldId();
        } else if (msg.protocolid == CloudFileMessageId.DiscussionCreate.getValue()) {
            msg.content = msgBody.groupCreate;
            msg.relateUIds = MessageParserUtil.getMemberInfoIds(msgBody.groupCreate.memberList);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_CREATE.getThriftFieldId();
            // Explicitly saveable, whereas the matching discussion and group branches leave
            // canSave at the caller's value.
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.DisMemberAdd.getValue()) {
            msg.content = msgBody.groupAdd;
            msg.relateUIds = ArrayUtils.add(MessageParserUtil.getMemberInfoIds(msgBody.groupAdd.memberList), msg.from.userID);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_ADD.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.DisMemberDel.getValue()) {
            msg.content = msgBody.groupDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_DEL.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.DisNameUpdate.getValue()) {
            msg.content = msgBody.groupUpdate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_UPDATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.MsgNotifyUpdate.getValue()) {
            // Message-notify updates are unsaveable here as well as in discussion and group chat.
            msg.content = msgBody.msgNotify;
            msg.canSave = false;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.MSG_NOTIFY.getThriftFieldId();
        } else if (msg.protocolid == CloudFileMessageId.DiscussionClose.getValue()) {
            msg.content = msgBody.groupClose;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_CLOSE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.DisMemberKick.getValue()) {
            msg.content = msgBody.groupKick;
            msg.relateUIds = ArrayUtils.add(MessageParserUtil.getMemberIds(msgBody.groupKick.memberList), msg.from.userID);
            msg.contentFieldId = UcMessageBody._Fields.GROUP_KICK.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CommentCreate.getValue()) {
            msg.content = msgBody.commentCreate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.COMMENT_CREATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CommentDel.getValue()) {
            msg.content = msgBody.commentDel;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.COMMENT_DEL.getThriftFieldId();
            msg.canSave = false;
        } else if (msg.protocolid == CloudFileMessageId.DisAvatarUpdate.getValue()) {
            msg.content = msgBody.groupAvatarUpdate;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.GROUP_AVATAR_UPDATE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CloudFileCreate.getValue()) {
            // Create, update, rename, move and delete all read the same cloudFile field and record
            // the same CLOUD_FILE field id; only msg.protocolid distinguishes them after parsing.
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CloudFileUpdate.getValue()) {
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CloudFileRename.getValue()) {
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CloudFileMove.getValue()) {
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.CloudFileDel.getValue()) {
            msg.content = msgBody.cloudFile;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.CLOUD_FILE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.MemberRoleUpdate.getValue()) {
            msg.content = msgBody.memberRole;
            // Relates the users whose keys appear in memberRole's role map, with no sender
            // appended. A map with two entries gives two ids, in the key set's iteration order. A
            // null memberRole or null map throws at this line.
            msg.relateUIds = MessageParserUtil.getMemberIds(msgBody.memberRole.getRoleMap().keySet());
            msg.contentFieldId = UcMessageBody._Fields.MEMBER_ROLE.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.RevocationMsg.getValue()) {
            msg.content = msgBody.revocation;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.REVOCATION.getThriftFieldId();
            msg.canSave = true;
        } else if (msg.protocolid == CloudFileMessageId.LinkShareContent.getValue()) {
            msg.content = msgBody.linkShare;
            msg.relateUIds = new int[]{msg.from.userID};
            msg.contentFieldId = UcMessageBody._Fields.LINK_SHARE.getThriftFieldId();
            msg.canSave = true;
        } else {
            LogUtil.w(TAG, "parseDiscussionChatContent->Unknown msg type %s", msg);
            // Unknown cloud ids fall back like the others: logged, content fields unchanged,
            // canSave true.
            msg.canSave = true;
        }
    }

    /**
     * Reverse of parseSingleChatContent for one-to-one chat. It assumes msg.content holds the
     * Thrift type that the matching parse branch stored; any other type makes the cast throw
     * ClassCastException. A null content passes the cast and is handed to the setter as null.
     */
    private UcMessageBody packSingleChatContent(Message msg) {
        // The body is created before the id is matched and is thrown away in the unknown-id
        // branch, so a null return never carries a half-filled body.
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == ChatMessageId.TextContent.getValue()) {
            // Each branch sets exactly one field on the new body, so the packed body carries a
            // single content field, matching the single field the parser reads for that id.
            messageBody.setText((TextContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.EmojiContent.getValue()) {
            messageBody.setEmoji((EmojiContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.MediaContent.getValue()) {
            messageBody.setMedia((MediaContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.DocumentSend.getValue()) {
            messageBody.setDocSend((DocumentContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.DocumentForward.getValue()) {
            // Forward packs into docSend as well, matching the parse side, which reads docSend for
            // both document ids.
            messageBody.setDocSend((DocumentContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.DocumentDel.getValue()) {
            messageBody.setDocDel((DocumentDelContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.CodeCreate.getValue()) {
            messageBody.setCodeCreate((CodeCreateContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.CodeForward.getValue()) {
            messageBody.setCodeCreate((CodeCreateContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.CodeDel.getValue()) {
            messageBody.setCodeDel((CodeDelContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.CloudFileCreate.getValue()) {
            // Revocation is parsed for one-to-one chat but has no pack branch, so a revocation
            // message reaches the else branch and packs to null.
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == ChatMessageId.LinkShareContent.getValue()) {
            messageBody.setLinkShare((LinkShareContent) msg.content);
        } else {
            LogUtil.w(TAG, "packSingleChatContent->unknown protocolid %s", msg);
            // Null signals an id this method cannot pack; packContent passes it straight back to
            // its caller.
            messageBody = null;
        }
        return messageBody;
    }


    /**
     * Packs discussion messages by GroupMessageId. Top, message-notify, alert-rule, avatar-update
     * and revocation ids are parsed but not packed here, so packing those messages returns null.
     */
    private UcMessageBody packDiscussionChatContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == GroupMessageId.TextContent.getValue()) {
            messageBody.setText((TextContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.EmojiContent.getValue()) {
            messageBody.setEmoji((EmojiContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.MediaContent.getValue()) {
            messageBody.setMedia((MediaContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DiscussionCreate.getValue()) {
            messageBody.setGroupCreate((GroupCreateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DisMemberAdd.getValue()) {
            messageBody.setGroupAdd((GroupMemberAddContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DisMemberDel.getValue()) {
            messageBody.setGroupDel((GroupMemberDelContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DisNameUpdate.getValue()) {
            messageBody.setGroupUpdate((GroupNameUpdateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.SummaryCreate.getValue()) {
            // Summary creation and document forward both set summaryCreate, so msg.content for
            // either must be a SummaryCreateContent.
            messageBody.setSummaryCreate((SummaryCreateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DiscussionClose.getValue()) {
            messageBody.setGroupClose((DiscussionClose) msg.content);
        } else if (msg.protocolid == GroupMessageId.DisMemberKick.getValue()) {
            messageBody.setGroupKick((GroupMemberKickContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DocumentForward.getValue()) {
            messageBody.setSummaryCreate((SummaryCreateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.DocumentDel.getValue()) {
            messageBody.setDocDel((DocumentDelContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.CodeCreate.getValue()) {
            // Code create and code forward both pack into codeCreate, mirroring the parse side.
            messageBody.setCodeCreate((CodeCreateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.CodeForward.getValue()) {
            messageBody.setCodeCreate((CodeCreateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.CodeDel.getValue()) {
            messageBody.setCodeDel((CodeDelContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.CommentCreate.getValue()) {
            messageBody.setCommentCreate((CommentCreateContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.CommentDel.getValue()) {
            messageBody.setCommentDel((CommentDelContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.CloudFileCreate.getValue()) {
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == GroupMessageId.LinkShareContent.getValue()) {
            messageBody.setLinkShare((LinkShareContent) msg.content);
        } else {
            LogUtil.w(TAG, "packDisContent->Unknown protocolId = %s", msg);
            // Returning null drops the new body for any id outside the covered list, including the
            // parsed-only ids noted above.
            messageBody = null;
        }
        return messageBody;
    }

    /**
     * Packs group messages by ClusterMessageId with the same set of covered ids as the discussion
     * packer. Owner transfer, avatar update, top, notify and revocation are parsed but return null
     * here.
     */
    private UcMessageBody packGroupChatContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == ClusterMessageId.TextContent.getValue()) {
            messageBody.setText((TextContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.EmojiContent.getValue()) {
            messageBody.setEmoji((EmojiContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.MediaContent.getValue()) {
            messageBody.setMedia((MediaContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DiscussionCreate.getValue()) {
            messageBody.setGroupCreate((GroupCreateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DisMemberAdd.getValue()) {
            messageBody.setGroupAdd((GroupMemberAddContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DisMemberDel.getValue()) {
            messageBody.setGroupDel((GroupMemberDelContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DisNameUpdate.getValue()) {
            messageBody.setGroupUpdate((GroupNameUpdateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.SummaryCreate.getValue()) {
            messageBody.setSummaryCreate((SummaryCreateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DiscussionClose.getValue()) {
            messageBody.setGroupClose((DiscussionClose) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DisMemberKick.getValue()) {
            messageBody.setGroupKick((GroupMemberKickContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DocumentForward.getValue()) {
            // Document forward is sent as summaryCreate, consistent with parseGroupChatContent
            // reading that field for the same id.
            messageBody.setSummaryCreate((SummaryCreateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.DocumentDel.getValue()) {
            messageBody.setDocDel((DocumentDelContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.CodeCreate.getValue()) {
            messageBody.setCodeCreate((CodeCreateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.CodeForward.getValue()) {
            messageBody.setCodeCreate((CodeCreateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.CodeDel.getValue()) {
            messageBody.setCodeDel((CodeDelContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.CommentCreate.getValue()) {
            messageBody.setCommentCreate((CommentCreateContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.CommentDel.getValue()) {
            messageBody.setCommentDel((CommentDelContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.CloudFileCreate.getValue()) {
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == ClusterMessageId.LinkShareContent.getValue()) {
            messageBody.setLinkShare((LinkShareContent) msg.content);
        } else {
            LogUtil.w(TAG, "packDisContent->Unknown protocolId = %s", msg);
            // Unknown or parse-only group ids yield null, which packContent returns unchanged.
            messageBody = null;
        }
        return messageBody;
    }

    /**
     * Packs cloud-file chat by CloudFileMessageId. msg.content must be the type the cloud parser
     * stored for the same id, such as CloudFileContent for every file event or
     * MemberRoleUpdateContent for role changes.
     */
    private UcMessageBody packCloudChatContent(Message msg) {
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocolid == CloudFileMessageId.TextContent.getValue()) {
            messageBody.setText((TextContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.EmojiContent.getValue()) {
            messageBody.setEmoji((EmojiContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.MediaContent.getValue()) {
            messageBody.setMedia((MediaContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.DiscussionCreate.getValue()) {
            messageBody.setGroupCreate((GroupCreateContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.DisMemberAdd.getValue()) {
            messageBody.setGroupAdd((GroupMemberAddContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.DisMemberDel.getValue()) {
            messageBody.setGroupDel((GroupMemberDelContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.DisNameUpdate.getValue()) {
            messageBody.setGroupUpdate((GroupNameUpdateContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.DiscussionClose.getValue()) {
            messageBody.setGroupClose((DiscussionClose) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.DisMemberKick.getValue()) {
            messageBody.setGroupKick((GroupMemberKickContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CommentCreate.getValue()) {
            messageBody.setCommentCreate((CommentCreateContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CommentDel.getValue()) {
            messageBody.setCommentDel((CommentDelContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CloudFileCreate.getValue()) {
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CloudFileUpdate.getValue()) {
            // Update, rename, move and delete all pack into the single cloudFile field, so the
            // receiver must rely on the message's protocolid, not the body, to tell these events
            // apart.
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CloudFileRename.getValue()) {
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CloudFileMove.getValue()) {
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.CloudFileDel.getValue()) {
            messageBody.setCloudFile((CloudFileContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.MemberRoleUpdate.getValue()) {
            // Role updates carry the whole MemberRoleUpdateContent; the relateUIds derived from
            // its role map during parsing are not packed.
            messageBody.setMemberRole((MemberRoleUpdateContent) msg.content);
        } else if (msg.protocolid == CloudFileMessageId.LinkShareContent.getValue()) {
            messageBody.setLinkShare((LinkShareContent) msg.content);
        } else {
            LogUtil.w(TAG, "packCloudChatContent->Unknown protocolId = %s", msg);
            // Message-notify and revocation are parsed for cloud chat but not listed here, so
            // they, like any unknown id, pack to null.
            messageBody = null;
        }
        return messageBody;
    }
}
