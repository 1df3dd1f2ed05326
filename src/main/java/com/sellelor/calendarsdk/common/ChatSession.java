/*
 * Models one chat conversation: the session id, its type, both JIDs, the title and the send flag.
 * A session is built from an Intent's extras, from explicit arguments through init, from a
 * Message, or from a Discussion or Contacter through fromChatToObj. Every path sets fromJID to the
 * current user. The type checks and getMsgTypeCondition all read conversationType. In the Intent,
 * init and Discussion paths, conversationType is taken from the high 32 bits of chatSessionID.
 */
package com.sellelor.calendarsdk.common;

import android.content.Intent;

import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.mq.msgparser.MessageParserUtil;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.msgmgr.MessageHelper;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.util.LogUtil;

import java.io.Serializable;

public class ChatSession implements Serializable {
    private static final long serialVersionUID = 6519149408824277598L;
    private static final String TAG = "ChatSession";

    //MQ使用，会话类型, 即用来区分ChatSessionID，保留
    public int conversation;

    //MQ使用，会话唯一标识，由会话类型+对方JID.UserID
    public long chatSessionID;

    //会话类型，取自ChatSessionID的高32位
    public int conversationType;

    //会话标识confid, 会议聊天时使用
    public int confId;

    //MQ使用，自己的JID
    public JID fromJID;

    //MQ使用，目的JID
    public JID toJID;

    //是否发消息，讨论组使用
    public boolean noSendMsg;

    //聊天窗口的标题
    public String sessionTitle;

    //初始化使用
    protected ChatSession() {
    }

    /**
     * Missing extras fall back to 0, false or null, so an Intent without extra_session_id yields
     * chatSessionID 0 and conversationType 0. Only this path reads extra_conf_id into confId; the
     * other builders never set confId.
     */
    public ChatSession(Intent intent) {
        conversation = intent.getIntExtra("extra_conversation", 0);
        sessionTitle = intent.getStringExtra("extra_session_title");
        chatSessionID = intent.getLongExtra("extra_session_id", 0);
        toJID = (JID) intent.getSerializableExtra("extra_chat_tojid");
        noSendMsg = intent.getBooleanExtra("no_send_msg", false);
        fromJID = MessageParserUtil.getCurrentUserJID();
        // The shift and int cast keep bits 32 to 63. For chatSessionID 0x0000000300000007 the type
        // is 3, while getIdentifyFromChatSessionID returns the low half, 7.
        conversationType = (int) (chatSessionID >> 32);
        confId = intent.getIntExtra("extra_conf_id", 0);
        LogUtil.i(TAG, "Constructor->build from param: chsid = %d, stitle = %s, conv = %d, toJid - %s, noSendMsg = %b",
                chatSessionID, sessionTitle, conversation, toJID, noSendMsg);
    }

    public ChatSession(long id, String title, int conv, JID torid, boolean noSendMsg) {
        init(id, title, conv, torid, noSendMsg);
    }

    /**
     * Being public, init can re-point an existing session at another chat. It overwrites every
     * field except confId and recomputes fromJID and conversationType, so the type always follows
     * the id passed in.
     */
    public void init(long id, String title, int conv, JID torid, boolean noSendMsg) {
        this.chatSessionID = id;
        this.sessionTitle = title;
        this.conversation = conv;
        this.toJID = torid;
        this.noSendMsg = noSendMsg;
        this.fromJID = MessageParserUtil.getCurrentUserJID();
        this.conversationType = (int) (chatSessionID >> 32);
        LogUtil.i(TAG, "init->init from param: chsid = %d, stitle = %s, conv = %d, toJid - %s, noSendMsg = %b",
                chatSessionID, sessionTitle, conversation, toJID, noSendMsg);
    }

    /**
     * Dispatches on runtime type. Any other object, including null (instanceof is false for null),
     * gives null, so callers must check the result.
     */
    public static ChatSession fromChatToObj(Object chatToObj) {
        if (chatToObj instanceof Discussion) {
            return fromDiscussion((Discussion) chatToObj);
        }
        if (chatToObj instanceof Contacter) {
            return fromContacter((Contacter) chatToObj);
        }
        return null;
    }

    public static ChatSession fromDiscussion(Discussion discussion) {
        ChatSession session = new ChatSession();
        session.chatSessionID = discussion.getChatSessionID();
        session.conversationType = (int) (session.chatSessionID >> 32);
        session.fromJID = MessageParserUtil.getCurrentUserJID();
        session.conversation = 0;
        session.toJID = new JID(discussion.ID, discussion.siteID, 0);
        session.noSendMsg = false;
        session.sessionTitle = discussion.name;
        return session;
    }

    public static ChatSession fromContacter(Contacter contacter) {
        ChatSession session = new ChatSession();
        // The type must be set before the next line, because the id is built from it. Unlike
        // fromDiscussion, the type here is fixed rather than read from the id's high bits.
        session.conversationType = Constants.SESSION_TYPE_SINGLECHAT;
        session.chatSessionID = Message.getChatSessionID(session.conversationType, contacter.userID);
        session.fromJID = MessageParserUtil.getCurrentUserJID();
        session.conversation = 0;
        session.toJID = new JID(contacter.userID, contacter.siteID, 0);
        session.noSendMsg = false;
        session.sessionTitle = contacter.realName;
        return session;
    }

    /**
     * 判断是否为会议聊天
     *
     * @return boolean 是否为会议聊天
     */
    public boolean isConfChat() {
        return conversationType == Constants.SESSION_TYPE_CONFERENCE;
    }

    /**
     * 判断是否为网盘聊天
     *
     * @return boolean 是否为网盘聊天
     */
    public boolean isCloudChat() {
        return conversationType == Constants.SESSION_TYPE_CLOUDCHAT;
    }

    /**
     * 判断是否为一对一聊天
     *
     * @return boolean 是否为一对一聊天
     */
    public boolean isSingleChat() {
        return conversationType == Constants.SESSION_TYPE_SINGLECHAT;
    }

    /**
     * 判断是否为应用聊天
     *
     * @return boolean 是否为应用聊天
     */
    public boolean isAppChat() {
        return conversationType == Constants.SESSION_TYPE_APPLY;
    }

    /**
     * 判断是否为群聊
     *
     * @return boolean 是否为群聊
     */
    public boolean isGroupChat() {
        // Cloud chats also count as group chats, so isCloudChat and isGroupChat are both true for
        // that type.
        return conversationType == Constants.SESSION_TYPE_GRPCHAT ||
                conversationType == Constants.SESSION_TYPE_CLUCHAT ||
                conversationType == Constants.SESSION_TYPE_CLOUDCHAT;
    }

    /**
     * 从ChatSessionID中解析唯一标识
     * NOTE: ChatSessionID是long型，高位存储ConversationType，低位存储唯一标识
     */
    public int getIdentifyFromChatSessionID() {
        return (int) chatSessionID;
    }

    /**
     * 获取对方ID
     */
    public int getToId() {
        // Requires toJID to be set; the Intent constructor leaves it null when extra_chat_tojid is
        // absent.
        return toJID.userID;
    }

    /**
     * 通过会话ID获取消息处理过程中，消息类型值
     */
    public int[] getMsgTypeCondition() {
        // Only conference sessions get a filter, made of four ConfMessageType values. Every other
        // type returns null rather than an empty array, so callers must handle null.
        if (isConfChat()) {
            return new int[]{ConfMessageType.ConfChatMsg.getValue(),
                    ConfMessageType.ConfSummaryMsg.getValue(),
                    ConfMessageType.ConfUploadMsg.getValue(),
                    ConfMessageType.ConfDelDocMsg.getValue()};
        }
        return null;
    }

    //根据消息构建会话
    public ChatSession(Message msg) {
        // Unlike the other builders, conversationType here comes from the message itself rather
        // than from chatSessionID's high bits. noSendMsg and confId keep their defaults of false
        // and 0.
        this.conversation = msg.conversation;
        this.chatSessionID = msg.getChatSessionID();
        this.conversationType = msg.getConversationType();
        this.toJID = msg.getChatJID();
        this.fromJID = MessageParserUtil.getCurrentUserJID();
        String[] strings = MessageHelper.getMsgTitle(MyApplication.getInstance().getContext(), msg);
        // The title is the first element returned by MessageHelper; when that call returns null or
        // an empty array, sessionTitle stays null.
        if (strings != null && strings.length >= 1) {
            this.sessionTitle = strings[0];
        }
        LogUtil.i(TAG, "Constructor->build from msg: %s", msg);
    }
}
