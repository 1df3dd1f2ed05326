/*
 * Entry point for incoming queue messages. The list overload copies the batch into an array and
 * runs it as one task on the message thread pool, deserialising each body and dispatching it. The
 * single-message overload sets the message state and dispatches by appid to a singleton processor.
 * It logs any exception, so one failing message does not stop the rest of the batch.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.common.UCTask;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.mq.MessageRecv;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.mq.msgparser.MessageDeserializer;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.ThreadPool;

import java.util.List;

public class MessageProcessor {
	private static final String TAG = MessageProcessor.class.getSimpleName();
	/**
	 * 处理具体消息
	 *
	 * @param recvList
	 */
	public static void processMessage(List<MessageRecv> recvList) {
		// A null or empty list is logged and nothing is scheduled.
		if (recvList == null || recvList.isEmpty()) {
			LogUtil.w(TAG, "processMessage->Invalid param of recvList is null or empty");
			return;
		}
		// The task works on this array, not on recvList itself.
		MessageRecv[] msgArray = recvList.toArray(new MessageRecv[recvList.size()]);
		UCTask<MessageRecv> task = new UCTask<MessageRecv>(msgArray) {
			@Override
			public void run(MessageRecv... params) {
				for (MessageRecv element : params) {
					if (element == null) {
						LogUtil.w(TAG, "run->this element is null, continue");
						continue;
					}
					// An error notice releases UCAC, starts a login task with the app context and
					// returns, so the rest of the batch is skipped.
					if (element.isErrorMsg()) { //接收到错误消息通知
						UCACClient.releaseUCAC();
						UserMgr.getInstance().executeLoginTask(MyApplication.getInstance().getContext());
						return;
					}
					else if (element.isNoopMsg()) { //心跳消息
						continue;
					}
					else {
						Message msg = MessageDeserializer.deserialize(element.body);
						if (msg != null) {
							// State 3 set here is overwritten by the single-message overload,
							// which picks 4 or 3 from isFromMe.
							msg.state = 3;
							MessageProcessor.processMessage(msg);
						}
					}
				}

			}
		};
		ThreadPool.MSG_THREAD_POOL.execute(task);
	}


	/**
	 * 处理具体消息
	 *
	 * @param msg
	 */
	public static void processMessage(Message msg) {
		if (msg == null) {
			LogUtil.w(TAG, "processMessage->Invalid param of msg null");
			return;
		}
		//设置消息状态
		msg.state = msg.isFromMe() ? (byte) 4 : (byte) 3;
		LogUtil.i(TAG, "processPushMsg->uc msg: %s", msg);
		try {
			processMsg(msg);
		} catch (Exception e) {
			LogUtil.e(TAG, "processMessage->exception:", e);
		}
	}


	private static void processMsg(Message msg) {
		LogUtil.d(TAG, "Start to process message");
		IMessageProcessor processor = null;
		if (msg.appid == AppId.AppChat.getValue ()) {
		}
		else if (msg.appid == AppId.AppNotify.getValue ()) {
			processor = SystemMsgProcessor.getInstance();
		}
		else if (msg.appid == AppId.AppAck.getValue ()) {

		}
		else if (msg.appid == AppId.AppMeeting.getValue()) {
			processor = ConferenceMsgProcessor.getInstance();
		}
		else if (msg.appid == AppId.AppOrganization.getValue()) {
			processor = OrganizationMsgProcessor.getInstance();
		}
		else if (msg.appid == AppId.AppHeartbeat.getValue()) {

		}
		else if (msg.appid == AppId.AppPresence.getValue()) {
			processor = PresenceMsgProcessor.getInstance();
		}
		else if (msg.appid == AppId.AppAddressBook.getValue ()) {
			processor = ContactMsgProcessor.getInstance();
		}
		else if (msg.appid == AppId.AppAudio.getValue() || msg.appid == AppId.AppFiletransfer.getValue()) {

		}
		else if (msg.appid == AppId.AppCalendar.getValue()) {//处理日历共享的消息
			processor = ConferenceShareMsgProcessor.getInstance();
		}
		else if (msg.appid == AppId.AppTimeNews.getValue()) {
			processor = TimeNewsMsgProcessor.getInstance();
		}
		else if(msg.appid == AppId.AppCase.getValue() ||
				msg.appid == AppId.AppPoll.getValue() ||
				msg.appid == AppId.AppAPI.getValue()){

		}
		else if(msg.appid == AppId.AppSync.getValue()){
			processor = SyncMsgProcessor.getInstance();
		}
		else if(msg.appid == AppId.AppTodoTask.getValue()){

		}
		if (processor != null) {
			processor.processMessage(msg);
		}
	}

}
