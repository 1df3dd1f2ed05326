/*
 * Tracks chat messages waiting for a server ACK and builds or sends several kinds of protocol
 * messages. deliverMessage either reports an immediate failure to the session's JobHandler when
 * there is no network, or registers a failure task in waitForAckMap through startWaitingForAck
 * before handing the message to SessionMgr. Later calls (notifyFailTask, notifyAllTasksFail,
 * handleFailedAck) run those tasks so the UI gets JOB_FAILED; removeSendTask discards a task
 * without notifying. The two maps are static and guarded by the MessageSender class lock. The
 * remaining methods fill Message fields for file transfer, group notices and group reminders, pick
 * priority or protocol bytes by conversation type, or dispatch sends by object type.
 */
package com.sellelor.calendarsdk.msgmgr;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.ChatSession;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.JobHandler;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.mq.msgparser.MessageParserUtil;
import com.sellelor.calendarsdk.mq.msgsender.MessageBuilder;
import com.sellelor.calendarsdk.mq.msgsender.MessageDeliver;
import com.sellelor.calendarsdk.thrift.APIImageContent;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.ChatMessageType;
import com.sellelor.calendarsdk.thrift.ClusterMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.DiscussionClose;
import com.sellelor.calendarsdk.thrift.FileTransmissionMessageId;
import com.sellelor.calendarsdk.thrift.FileTransmissionMessageType;
import com.sellelor.calendarsdk.thrift.FileTransmissionReceiveContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionStopContent;
import com.sellelor.calendarsdk.thrift.GroupMemberDelContent;
import com.sellelor.calendarsdk.thrift.GroupMessageId;
import com.sellelor.calendarsdk.thrift.GroupRemindContent;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.MediaContent;
import com.sellelor.calendarsdk.thrift.SystemMessageId;
import com.sellelor.calendarsdk.thrift.SystemProtoMessageType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.TimerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息发送模块
 */
public class MessageSender {
    private static final String TAG = "MessageSender";
    /**
     * Maps a message's localKey to the task that reports that message as failed; a key is present
     * exactly while the message counts as sending, per isMsgSending.
     */
    private static Map<Long, Runnable> waitForAckMap = new HashMap<Long, Runnable>(10);
    /**
     * Keyed by message localKey like waitForAckMap; notifySuccessTask removes an entry and runs
     * its task.
     */
    private static Map<Long, Runnable> waitForSuccessAckMap = new HashMap<>(10);

    /**
     * 判断消息发送模块是否正在发送消息
     *
     * @param localKey 消息的唯一标识
     * @return true-消息正在发送，false-消息不在发送状态
     */
    public synchronized static boolean isMsgSending(long localKey) {
        // Reads under the class lock, so it sees registrations and removals made by the other
        // synchronized methods.
        return waitForAckMap.containsKey(localKey);
    }

    /**
     * 开始等待消息的ACK，登记一个在发送失败时通知UI的任务
     *
     * @param localKey 消息的唯一标识
     * @param jobKey   聊天会话(好友，讨论组，群)
     */
    public synchronized static void startWaitingForAck(final long localKey, final long jobKey) {
        // A duplicate localKey is ignored, so the first registered task and its jobKey stay in
        // place.
        if (waitForAckMap.containsKey(localKey)) {
            LogUtil.w(TAG, "startWaitingForAck->localKey = %d is already waitingFor", localKey);
            return;
        }

        // The task removes its own entry, then posts JOB_FAILED with the localKey to the handler
        // registered for jobKey; if no handler is registered for that session, only a log line is
        // written.
        Runnable ackTask = new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "waitingForAck->msgKey:%s", localKey);
                // run() may execute on a TimerUtil thread outside the synchronized method, so it
                // takes the same class lock before touching the shared map.
                synchronized (MessageSender.class) {
                    waitForAckMap.remove(localKey);
                }
                // The handler is looked up when the task runs, not at registration, so a session
                // handler registered in between is still found.
                JobHandler messageHandler = JobHandlerManager.instance().getJobHandler(jobKey);
                if (messageHandler != null) {
                    messageHandler.obtainMessage(JobHandler.JOB_FAILED, localKey)
                            .sendToTarget();
                } else {
                    LogUtil.i(TAG, "waitingForAck->message handler is null");
                }
            }
        };
        // The task is only stored here; it runs later when one of the notify or handleFailedAck
        // methods hands it to TimerUtil.
        waitForAckMap.put(localKey, ackTask);
    }

    public synchronized static void notifyFailTask(long msgKey) {
        // Removing first means a second call for the same key finds nothing and fails the message
        // at most once.
        Runnable task = waitForAckMap.remove(msgKey);
        if (task != null) {
            TimerUtil.cancelTask(task);
            // Cancels any scheduled copy of the task, then hands it to TimerUtil to run, which
            // sends JOB_FAILED to the session handler.
            TimerUtil.execute(task);
        }
    }

    public synchronized static void notifyAllTasksFail() {
        // Fails every pending message; iterator.remove empties the map as it goes instead of
        // modifying it from outside the loop.
        for (Iterator<Map.Entry<Long, Runnable>> iterator = waitForAckMap.entrySet().iterator(); iterator.hasNext(); ) {
            Runnable task = iterator.next().getValue();
            TimerUtil.cancelTask(task);
            TimerUtil.execute(task);
            iterator.remove();
        }
    }

    public synchronized static void notifySuccessTask(long msgKey) {
        // Same cancel-then-run sequence as notifyFailTask, but on waitForSuccessAckMap; an unknown
        // key does nothing.
        Runnable task = waitForSuccessAckMap.remove(msgKey);
        if (task != null) {
            TimerUtil.cancelTask(task);
            TimerUtil.execute(task);
        }
    }

    public synchronized static void removeSendTask(long msgKey) {
        // Drops the pending task without running it, so the session handler gets no JOB_FAILED for
        // this message.
        Runnable task = waitForAckMap.remove(msgKey);
        if (task != null) {
            TimerUtil.cancelTask(task);
        }
    }

    public synchronized static void handleFailedAck(int failReplyKey) {
        // 遍历副本，notifyFailTask 会从 waitForAckMap 中移除元素
        for (Long key : new ArrayList<>(waitForAckMap.keySet())) {
            // Keys are compared by their int value: with failReplyKey 100 and pending keys 40 and
            // 150, only 40 is failed.
            if (key.intValue() < failReplyKey) {
                notifyFailTask(key);
            }
        }
    }

    /**
     * 发送消息至服务端
     *
     * @param message
     */
    public static void deliverMessage(Message message) {
        // 若网络异常，则立即返回给UI，告诉发送失败
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getContext())) {
            // No ACK task is registered on this path; the toast goes through TimerUtil with a
            // delay argument of 100, and the failure notice is posted straight to the handler.
            LogUtil.d(TAG, "deliverMessage->deliver failed, network unavilable");
            TimerUtil.execute(new Runnable() {
                @Override
                public void run() {
                    PromptUtil.showToastMessage(MyApplication.getInstance().getContext(),
                            MyApplication.getInstance().getContext().getString(R.string.common_nonetwork_msg2), false);
                }
            }, 100);

            // The session handler is found by the message's chat session id, the same key
            // startWaitingForAck later uses as jobKey.
            JobHandler handler = JobHandlerManager.instance().getJobHandler(message.getChatSessionID());
            if (handler != null) {
                handler.obtainMessage(JobHandler.JOB_FAILED, message.getLocalKey())
                        .sendToTarget();
            } else {
                LogUtil.i(TAG, "deliverMessage->notify ui failed, message handler is null");
            }

            return;
        }

        // The ACK task is registered before the send, so isMsgSending is already true and a
        // failure reply can already find the task while the send is under way.
        startWaitingForAck(message.getLocalKey(), message.getChatSessionID());
        SessionMgr.getInstance().sendChatMsg(message);

    }

    public static void sendP2PReceiveMsg(ChatSession chatSession, FileTransmissionReceiveContent content) {
        // Sent through MessageDeliver.sendChatMessage instead of deliverMessage, so neither this
        // nor sendP2PStopMsg checks the network or registers an ACK task.
        Message msgObj = buildP2PReceiveMsg(chatSession, content);
        MessageDeliver.sendChatMessage(msgObj);
    }

    public static Message buildP2PReceiveMsg(ChatSession chatSession, FileTransmissionReceiveContent content) {
        // Conversation, from and to come from the ChatSession; protocol id TransReceive and the
        // TRANS_RECEIVE field id mark the content type; the rest of the argument list matches
        // sendP2PStopMsg.
        Message msgObj = new Message(DateUtil.getCurrentTimeSeconds(), (short) 256, (byte) 1,
                (byte) FileTransmissionMessageType.DefaultType.getValue(),
                (short) FileTransmissionMessageId.TransReceive.getValue(), (short) AppId.AppFiletransfer.getValue(),
                content, System.currentTimeMillis(), chatSession.conversation, chatSession.fromJID, chatSession.toJID,
                0L, 0, UcMessageBody._Fields.TRANS_RECEIVE.getThriftFieldId(),
                MessageBuilder.getControlPri(false, false, false, false),
                MessageBuilder.getChannelPri(true, false, false, false, false), null);
        return msgObj;
    }

    public static void sendP2PStopMsg(ChatSession chatSession, FileTransmissionStopContent content) {
        // Same layout as buildP2PReceiveMsg except for the TransStop protocol id and the
        // TRANS_STOP content field id.
        Message msgObj = new Message(DateUtil.getCurrentTimeSeconds(), (short) 256, (byte) 1,
                (byte) FileTransmissionMessageType.DefaultType.getValue(),
                (short) FileTransmissionMessageId.TransStop.getValue(), (short) AppId.AppFiletransfer.getValue(),
                content, System.currentTimeMillis(), chatSession.conversation, chatSession.fromJID, chatSession.toJID,
                0L, 0, UcMessageBody._Fields.TRANS_STOP.getThriftFieldId(),
                MessageBuilder.getControlPri(false, false, false, false),
                MessageBuilder.getChannelPri(true, false, false, false, false), null);
        MessageDeliver.sendChatMessage(msgObj);
    }

    /**
     * @param convType ChatSession.conversationType
     * @return
     */
    public static byte getMessagePri(int convType) {
        // Single chat and any unknown type keep this value; group, cluster and cloud chat differ
        // only in the last flag passed to getPri.
        byte msgPri = MessageBuilder.getPri(true, false, false, false, false);
        if (convType == Constants.SESSION_TYPE_SINGLECHAT) {
            msgPri = MessageBuilder.getPri(true, false, false, false, false);
        } else if (convType == Constants.SESSION_TYPE_GRPCHAT) {
            msgPri = MessageBuilder.getPri(true, false, false, false, true);
        } else if (convType == Constants.SESSION_TYPE_CLUCHAT) {
            msgPri = MessageBuilder.getPri(true, false, false, false, true);
        } else if (convType == Constants.SESSION_TYPE_CLOUDCHAT) {
            msgPri = MessageBuilder.getPri(true, false, false, false, true);
        }
        return msgPri;
    }

    public static byte getInstantProtocolType(int convType) {
        // Only SESSION_TYPE_SINGLECHAT gets the normal invite type; every other value, including
        // unknown ones, gets the discussion invite type.
        byte protocolType = 0;
        if (convType == Constants.SESSION_TYPE_SINGLECHAT) {
            protocolType = (byte) ConfMessageType.NormalInstantConfInviteMsg.getValue();
        } else {
            protocolType = (byte) ConfMessageType.DiscussionInstantConfInviteMsg.getValue();
        }
        return protocolType;
    }

    /**
     * 构造删除群成员通知消息对象
     */
    public static Message buildGroupMemberDelMessage(int operatorId, int groupId, int conversationType) {
        // Fields are set one by one on an empty Message rather than through the long constructor
        // used by the P2P builders.
        Message message = new Message();
        message.version = 256;
        message.appid = (short) AppId.AppChat.getValue();
        message.pri = MessageBuilder.getPri(true, false, false, false, true);

        // Protocol type and id depend on the conversation type; cluster and cloud chat share
        // ClusterMessageId.DisMemberDel and differ only in protocol type.
        if (conversationType == Constants.SESSION_TYPE_GRPCHAT) {
            message.protocoltype = (byte) ChatMessageType.DiscussionChat.getValue();
            message.protocolid = (short) GroupMessageId.DisMemberDel.getValue();
        } else if (conversationType == Constants.SESSION_TYPE_CLUCHAT) {
            message.protocoltype = (byte) ChatMessageType.GroupChat.getValue();
            message.protocolid = (short) ClusterMessageId.DisMemberDel.getValue();
        } else if (conversationType == Constants.SESSION_TYPE_CLOUDCHAT) {
            message.protocoltype = (byte) ChatMessageType.CloudFileChat.getValue();
            message.protocolid = (short) ClusterMessageId.DisMemberDel.getValue();
        } else {
            // An unknown conversation type is logged and then built exactly like a
            // discussion-group message.
            LogUtil.w(TAG, "buildGroupMemberDelMessage->invalid convType: %d", conversationType);
            message.protocoltype = (byte) ChatMessageType.DiscussionChat.getValue();
            message.protocolid = (short) GroupMessageId.DisMemberDel.getValue();
        }
        // seq and timestamp come from the same millisecond clock, read twice, so they can differ
        // by a few milliseconds.
        message.seq = System.currentTimeMillis();
        message.conversation = 1;
        message.timestamp = System.currentTimeMillis();
        message.state = 3;

        // Sender and receiver JIDs both use the current site id, with the operator as sender and
        // the group as receiver.
        message.from = new JID(operatorId, MyApplication.getInstance().getCurSiteId(),
                0);
        message.to = new JID(groupId, MyApplication.getInstance().getCurSiteId(), 0);
        message.id = DateUtil.generateMsgId();
        message.content = new GroupMemberDelContent(operatorId, groupId, operatorId);
        message.contentFieldId = UcMessageBody._Fields.GROUP_DEL.getThriftFieldId();
        message.controlPri = MessageBuilder.getControlPri(true, true, true, true);
        message.channelPri = MessageBuilder.getChannelPri(true, false, false, false, false);

        return message;
    }

    /**
     * 构造解散讨论组通知消息对象
     */
    public static Message buildGroupEndMessage(int operatorId, int groupId, int conversationType) {
        // Protocol type and id are set to the discussion-close values for every conversationType
        // argument; the argument is not read.
        Message message = new Message();
        message.version = 256;
        message.appid = (short) AppId.AppChat.getValue();
        message.pri = MessageBuilder.getPri(true, false, false, false, true);
        message.protocoltype = (byte) ChatMessageType.DiscussionChat.getValue();
        message.protocolid = (short) GroupMessageId.DiscussionClose.getValue();

        message.seq = System.currentTimeMillis();
        message.conversation = 1;
        message.timestamp = System.currentTimeMillis();
        message.state = 3;

        message.from = new JID(operatorId, MyApplication.getInstance().getCurSiteId(),
                0);
        message.to = new JID(groupId, MyApplication.getInstance().getCurSiteId(), 0);
        message.id = DateUtil.generateMsgId();
        message.content = new DiscussionClose(operatorId);
        message.contentFieldId = UcMessageBody._Fields.GROUP_CLOSE.getThriftFieldId();
        message.controlPri = MessageBuilder.getControlPri(true, true, true, true);
        message.channelPri = MessageBuilder.getChannelPri(true, false, false, false, false);

        return message;
    }

    /**
     * Determine whether the media file should be uploaded
     *
     * @return true, otherwise false.
     */
    public static boolean needMediaUpload(MediaContent mediaContent) {
        // Returns true only for a non-null media_down_url that begins with "/"; a null content, a
        // null URL or any other prefix returns false.
        if (mediaContent == null) {
            return false;
        }

        if (mediaContent.media_down_url == null) {
            return false;
        }

        if (mediaContent.media_down_url.startsWith("/")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as the MediaContent overload, applied to mediaId.
     */
    public static boolean needMediaUpload(APIImageContent apiImageContent) {
        if (apiImageContent == null) {
            return false;
        }

        if (apiImageContent.mediaId == null) {
            return false;
        }

        if (apiImageContent.mediaId.startsWith("/")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 构造群提醒消息对象
     */
    public static Message buildGroupRemindMessage(int sessionId, List<Integer> addGroupIdList) {
        // A null or empty list is rejected with IllegalArgumentException before any message field
        // is built.
        if (addGroupIdList == null || addGroupIdList.size() <= 0) {
            throw new IllegalArgumentException("Invalid param of groupIdList null or empty");
        }

        // Only the first group id addresses the message; the full list travels in
        // GroupRemindContent.
        int groupId = addGroupIdList.get(0).intValue();
        GroupRemindContent content = new GroupRemindContent(addGroupIdList);
        long timestamp = System.currentTimeMillis();
        // The server JID is the sender, and its site id is reused for the receiving group JID.
        JID remoteJID = MessageParserUtil.getUccServerJID();
        JID localJID = new JID(groupId, remoteJID.siteID, 0);

        byte pri = MessageBuilder.getPri(true, false, false, false, true);
        // The first argument is the same clock in whole seconds, e.g. 12345 ms becomes 12;
        // System.nanoTime() fills the sequence slot.
        Message retMessage = new Message((int) (timestamp / 1000), (short) 256, pri,
                (byte) SystemProtoMessageType.GroupRemind.getValue(),
                (short) SystemMessageId.DefaultId.getValue(), (short) AppId.AppNotify.getValue(), content, timestamp,
                sessionId, remoteJID, localJID, System.nanoTime(),
                3,
                UcMessageBody._Fields.REMIND.getThriftFieldId(),
                MessageBuilder.getControlPri(true, true, true, true),
                MessageBuilder.getChannelPri(true, false, false, false, false), null);
        LogUtil.i(TAG, "buildGroupRemindMessage->groupid = %d, bulid msg: %s", groupId, retMessage);
        return retMessage;
    }

    /**
     * 根据会话对象类型发送消息
     *
     * @param sourceObj :Contacter,Discussion
     * @param extra     :附加参数
     * @return 未知的会话对象类型返回false
     */
    public static boolean sendMessage(Object sourceObj, Object extra) {
        // Dispatches on the runtime type to the matching sendMessage overload; null or any other
        // type returns false without sending.
        if (sourceObj instanceof Contacter) {
            return sendMessage((Contacter) sourceObj, extra);
        } else if (sourceObj instanceof Discussion) {
            return sendMessage((Discussion) sourceObj, extra);
        } else {
            return false;
        }
    }
}
