/*
 * Settles send acknowledgements for the logged-in user. For each success ack that needProcessAck
 * accepts, it completes and removes a matching in-flight send and feeds a synthetic AckSent
 * message through the parser and MessageProcessor. For each failure ack whose send is still in
 * flight, it acts by error code and usually marks the send failed. At the end it empties both
 * lists.
 */
package com.sellelor.calendarsdk.mq;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.mq.msgparser.MessageDeserializer;
import com.sellelor.calendarsdk.mq.msgparser.MessageParserUtil;
import com.sellelor.calendarsdk.mq.msgprocessor.MessageProcessor;
import com.sellelor.calendarsdk.mq.msgsender.MessageBuilder;
import com.sellelor.calendarsdk.msgmgr.MessageSender;
import com.sellelor.calendarsdk.thrift.AckMessageID;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.List;

public class AckProcessTask implements Runnable {
    private static final String TAG = "AckProcessTask";

    private List<MessageAck> sucessList;
    private List<MessageAck> failList;

    public AckProcessTask(List<MessageAck> sucessList, List<MessageAck> failList){
        this.sucessList = sucessList;
        this.failList = failList;
    }
    @Override
    public void run() {
        int userId = MyApplication.getInstance().getLoginUserId();
        int maxMsgId = 0;
        for(MessageAck ack : sucessList){
            if(!MessageParserUtil.needProcessAck(ack)){
                continue;
            }
            // The key puts the user id in the high 32 bits and the message id in the low bits.
            // Example: userId 5 and msgId 7 give 5 << 32 | 7 = 21474836487.
            long key = (long) userId << 32 | ack.msgId;
            // Only sends still tracked are completed and removed, but the AckSent message below is
            // processed for every accepted ack either way.
            if (MessageSender.isMsgSending(key)) {
                MessageSender.notifySuccessTask(key);
                MessageSender.removeSendTask(key);
                maxMsgId = Math.max(maxMsgId, ack.msgId);
            }
            UcMessageBody body = MessageBuilder.buildAckBody(ack, AckMessageID.AckSent);
            // The ack is rebuilt as a head and body, parsed, and run through the normal message
            // processor.
            MessageProcessor.processMessage(MessageDeserializer.parseMessage(MessageBuilder.buildAckHead(ack, AckMessageID.AckSent), body));
        }

        for(MessageAck ack : failList){
            if (ack == null) {
                continue;
            }
            long key = (long) userId << 32 | ack.msgId;
            // Failure acks for messages no longer marked as sending are ignored.
            if (MessageSender.isMsgSending(key)) {
                // Re-login runs in addition to the code handling below, not instead of it.
                if (ack.code == 10101) { // log in again
                    UserMgr.getInstance().executeLoginTask(MyApplication.getInstance().getContext());
                }

                if (ack.code == 10240) {
                    // Code 10240 only calls correctConversation; notifyFailTask is not called for
                    // it.
                    correctConversation(ack.msgId, ack.conversation);
                } else if (ack.code == 10450) { // 群聊天已退出群
                    LogUtil.w(TAG, "processSendAck->group already quit, send ack: %s", ack);
                    processGroupQuitCode(ack);
                    MessageSender.notifyFailTask(key);

                } else if (ack.code == 10243) {  // 群已结束
                    LogUtil.w(TAG, "processSendAck->group already end, send ack: %s", ack);
                    processGroupEndCode(ack);
                    MessageSender.notifyFailTask(key);
                } else {
                    MessageSender.notifyFailTask(key);
                }
            }
        }
        // The task holds the caller's list references, so clearing them here also empties the
        // lists the caller passed in.
        clear();
    }

    public void correctConversation(int msgId, int conv){
    }

    private void processGroupQuitCode(MessageAck ack) {
    }

    private void processGroupEndCode(MessageAck ack) {
    }

    private void clear() {
        if(sucessList != null){
            sucessList.clear();
            sucessList = null;
        }
        if(failList != null){
            failList.clear();
            failList = null;
        }
    }


}
