/*
 * Sends outgoing traffic over UCACClient. Acks for received messages, presence status and chat
 * messages are serialized to bytes and passed to UCACClient.sendMsg with a message id. The
 * heartbeat is instead delegated to UserMgr on the thread pool. Each serializing path checks for a
 * null result and logs instead of sending. Only sendChatMessage reports success to its caller; the
 * ack and status senders discard the send result.
 */
package com.sellelor.calendarsdk.mq.msgsender;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.mq.msgparser.ContentParserProxy;
import com.sellelor.calendarsdk.mq.msgparser.MessageSerializer;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AckMessageID;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.UcMessageHead;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.ThreadPool;

public class MessageDeliver {

    private static final String TAG = "MessageDeliver";

    public static void sendAckMessage(Message originalMsg, AckMessageID ackType) {
        if(originalMsg == null || ackType == null ) {
            LogUtil.e(TAG, "sendAckMessage->error param: originalMsg = %s, ackType = %s", originalMsg, ackType);
            return;
        }

        // Messages the logged-in user sent are never acked; the sender's user id is compared with
        // the login user id.
        if (originalMsg.from.userID == MyApplication.getInstance().getLoginUserId()) {
            LogUtil.w(TAG, "sendAckMessage->original msg from current user");
            return;
        }
        // Head and body are built independently from the same message and joined only at
        // serialization.
        UcMessageBody body = MessageBuilder.buildAckBody(originalMsg, ackType);
        UcMessageHead head = MessageBuilder.buildAckHead(originalMsg, ackType);
        byte[] bodyData = MessageSerializer.serialize(head, body);

        if (bodyData != null) {
            sendMessage(originalMsg.id, bodyData);
            LogUtil.i(TAG, "sendAckMessage->head = %s, body = %s", head.toString(), body.toString());
        } else {
            LogUtil.e(TAG, "sendAckMessage->serialize failure");
        }

    }
    
    public static void sendStatusMessage(PresenceType status,String ext){
    	byte[] datas = MessageBuilder.buildStatusMsg(status,ext);
    	
    	if(datas != null){
    		// Status messages have no message id, so 0 is passed as the id.
    		sendMessage(0, datas);
    		LogUtil.d(TAG, "sendStatusMessage->status = %s", status);
    	}else {
            LogUtil.e(TAG, "sendStatusMessage->serialize failure");
        }
    }

    public static void sendHeatMessage() {
        LogUtil.i(TAG, "sendHeatMessage");
        // The heartbeat runs asynchronously on the thread pool, so this method returns before the
        // heartbeat is sent.
        ThreadPool.executeAsyncTask(new Runnable() {
            public void run() {
                UserMgr.getInstance().sendHeartbeat();
            }
        });
    }

    public static boolean sendChatMessage(Message message) {
        if (message == null) {
            LogUtil.w(TAG, "sendChatMessage->param of msg is null");
            return false;
        }

        // The head comes from the message's own fields and the body from its content through
        // ContentParserProxy.
        UcMessageHead head = MessageSerializer.parseHeaderFromMsg(message);
        UcMessageBody body = ContentParserProxy.packContent(message);
        byte[] bodyData = MessageSerializer.serialize(head, body);
        if (bodyData != null) {
            LogUtil.i(TAG, "sendChatMessage->head = %s", message);
            return sendMessage(message.id, bodyData);
        } else {
            LogUtil.w(TAG, "sendChatMessage->serialize failure, msg = %s", message.toString());
            return false;
        }
    }

    /**
     * Sends the whole byte array, tagged with the given value, which is the message id at the call
     * sites. Any non-negative result from UCACClient.sendMsg counts as success and a negative one
     * as failure.
     */
    private static boolean sendMessage(int seq, byte[] bodyData) {
        int length = bodyData.length;
        int result = UCACClient.sendMsg(bodyData, length, seq);
        return result >= 0 ? true : false;
    }

}
