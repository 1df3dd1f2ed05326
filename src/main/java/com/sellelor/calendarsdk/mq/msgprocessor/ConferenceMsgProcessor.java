/*
 * Handles conference messages for the logged-in user. processMsg routes on protocoltype, and the
 * invite, update and forward types route again on protocolid to the invite, receive or reject
 * handler; cancel and state types have their own handlers. The handlers parse the iCalendar
 * payload, update the local conference store through AppFactory's DAO or ConfCalendarMgr, sync or
 * delete the system calendar entry, and send broadcasts. A handler returns the message, usually
 * with a conference chat session ID set, when it should go on to postProcessMsg, or null to stop
 * there. The invite, receive, reject and cancel handlers each drop content whose shareUserID
 * equals the login user.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.ConfCalendarMgr;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.ConfCancelContent;
import com.sellelor.calendarsdk.thrift.ConfCancelMessageId;
import com.sellelor.calendarsdk.thrift.ConfChatMessageId;
import com.sellelor.calendarsdk.thrift.ConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.ConfStateMessageId;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.IQReceiveContent;
import com.sellelor.calendarsdk.thrift.IQRejectContent;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.io.IOException;
import java.util.List;

import net.fortuna.ical4j.data.ParserException;

//会议消息处理类
public class ConferenceMsgProcessor extends AbsMessageProcessor {

	private static final String TAG = ConferenceMsgProcessor.class.getSimpleName();

	/**
	 * Private so the holder below creates the only instance.
	 */
	private ConferenceMsgProcessor() {

	}

	public static ConferenceMsgProcessor getInstance() {
		return ConferenceMsgProcessor.InstanceHolder.instance;
	}

	/**
	 * Holder class idiom: the JVM creates the single instance lazily and thread-safely on the
	 * first getInstance call.
	 */
	private static class InstanceHolder {
		private static final ConferenceMsgProcessor instance = new ConferenceMsgProcessor();
	}

	@Override
	protected Message processMsg(Message msg) {
		// Chat, summary, upload, delete-document and unknown types all yield null, so nothing
		// reaches postProcessMsg for them.
		if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue() || msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()
				|| msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
			msg = processConfIQMsg(msg);
		} else if (msg.protocoltype == ConfMessageType.ConfCancelMsg.getValue()) {
			msg = processConfCancelMsg(msg);
		} else if (msg.protocoltype == ConfMessageType.ConfStateMsg.getValue()) {
			msg = processConfStateMsg(msg);
		} else if (msg.protocoltype == ConfMessageType.ConfChatMsg.getValue() || msg.protocoltype == ConfMessageType.ConfSummaryMsg.getValue()) {
			msg = null;
		} else if (msg.protocoltype == ConfMessageType.ConfUploadMsg.getValue() || msg.protocoltype == ConfMessageType.ConfDelDocMsg.getValue()) {
			msg = null;
		} else {
			msg = null;
		}
		return msg;
	}

	private Message processConfIQMsg(Message msg) {
		if (msg.protocolid == ConfInviteMessageId.IQInvite.getValue()) {
			return processConfInviteMsg(msg);
		}
		else if (msg.protocolid == ConfInviteMessageId.IQReceive.getValue()) {
			return processConfReceiveMsg(msg);
		}
		else if (msg.protocolid == ConfInviteMessageId.IQReject.getValue()) {
			return processConfRejectMsg(msg);
		}
		// Unrecognised protocolid values within the invite group end with null.
		return null;
	}

	/**
	 * Conference邀请命令
	 *
	 * @param msg
	 * @return
	 */
	private Message processConfInviteMsg(Message msg) {
		int currentUserId = MyApplication.getInstance().getLoginUserId();
		IQInviteContent inviteContent = (IQInviteContent) msg.content;
		int shareUserId = inviteContent.shareUserID;
		if(shareUserId == currentUserId){
			LogUtil.w(TAG," shareUserId(%d) == currentUserId(%d) so  return",shareUserId,currentUserId);
			return null;
		}
		List<Conference> confList = null;
		// An IO or parser failure is logged and ends processing with null; an empty result list
		// below does the same.
		try {
			confList = CalendarUtil.parseICalendar(inviteContent.icalendar);
		} catch (IOException e) {
			LogUtil.e(TAG, "processConfInviteMsg,exception", e);
			return null;
		} catch (ParserException e) {
			LogUtil.e(TAG, "processConfInviteMsg,exception", e);
			return null;
		}
		LogUtil.i(TAG,"msg.protocoltype: " + msg.protocoltype);

		if (VerifyUtil.isNullOrEmpty(confList)) {
			LogUtil.i(TAG,"confList is null ");
			return null;
		}
		// Only the first parsed conference is used. A positive eventId or hostId in the invite
		// content overrides the parsed value; for example, eventId 0 keeps the eventID parsed from
		// the iCalendar.
		Conference conf = confList.get(0);
		conf.eventID = (inviteContent.eventId > 0) ? inviteContent.eventId : conf.eventID;
		conf.hosterID = (inviteContent.hostId > 0) ? inviteContent.hostId : conf.hosterID;
		// actualId is the share user when one is given (positive), otherwise the login user; the
		// membership check and the broadcasts are keyed on it.
		int actualId = (inviteContent.shareUserID > 0) ? inviteContent.shareUserID : currentUserId;
		conf.confState = 1;
		// When actualId is not a participant, the local participant row is removed and the system
		// calendar entry is deleted instead of saving the conference.
		if (!conf.containsPart(actualId)) {
			LogUtil.i(TAG,"partList has not me");
			processDelConference(conf, inviteContent, actualId);
			CalendarUtil.syncDeleteCalendar(conf);
			return null;
		}
		conf.updFlag = 0;
		// Saved under the content's shareUserID, which is zero when there is no share user.
		ConfCalendarMgr.getInstance().saveOrUpdateConference(inviteContent.shareUserID, conf, null);
		// The chat session is keyed by the conference session type and the event ID narrowed to
		// int.
		msg.setChatSesssionID(Message.getChatSessionID(Constants.SESSION_TYPE_CONFERENCE, (int) inviteContent.eventId));
		conf.containsPart(currentUserId);

		// The broadcast action follows protocoltype. An invite whose conference has a positive
		// parentEventId and oriStartTime also sends a recurring-conference exclude broadcast with
		// those values and the new eventID.
		if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue()) {
			BroadcastUtil.sendConferenceBroadcast(MyApplication.getInstance().getContext(), msg, conf, actualId, "com.sellelor.uc.action.confInvite");
			if(conf.parentEventId > 0 && conf.oriStartTime > 0){
				//会议排除广播
				BroadcastUtil.sendRecConfExcludeBroadcast(MyApplication.getInstance().getContext(),msg,conf.parentEventId,conf.oriStartTime,conf.eventID,actualId,"com.sellelor.uc.action.recConfExclude");
			}
		}
		else if (msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()) {
			BroadcastUtil.sendConferenceBroadcast(MyApplication.getInstance().getContext(), msg, conf, actualId, "com.sellelor.uc.action.confUpdate");
		}
		else if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
			BroadcastUtil.sendConferenceBroadcast(MyApplication.getInstance().getContext(), msg, conf, actualId, "com.sellelor.uc.action.confForward");
		}

		return msg;

	}

	/**
	 * 会议邀请接收命令
	 *
	 * @param msg
	 * @return
	 */
	private Message processConfReceiveMsg(Message msg) {
		int currentUserId = MyApplication.getInstance().getLoginUserId();
		IQReceiveContent iqReceive = (IQReceiveContent) msg.content;
		// A null content is logged and ends processing with null.
		if (iqReceive == null) {
			LogUtil.w(TAG, "processConfRecevieMsg->Invalid msg content null: %s", msg);
			return null;
		}
		if (iqReceive.shareUserID == currentUserId) {
			return null;
		}
		//非主持人、非共享人且非发送者则不处理
		if (iqReceive.hostId != currentUserId &&
				iqReceive.shareUserID <= 0 && msg.from.userID != currentUserId) {
			return null;
		}
		int startTime = iqReceive.startTime;
		long eventID = iqReceive.eventId;
		//接收人是会议信息的发送者
		int receiverID = msg.from.userID;
		//有共享人时使用共享人ID
		int actualId = iqReceive.shareUserID == 0 ? currentUserId : iqReceive.shareUserID;
		int hosterID = iqReceive.hostId;//下发的会议主持人

		// Records invite state 1 for the sender of this message, then broadcasts the acceptance
		// with the parsed conference.
		AppFactory.getConferenceDAO().updateConfInviteState(eventID, receiverID, 1);
		Conference conference = CalendarUtil.parseIcalendar(iqReceive.icalendar);
		BroadcastUtil.sendConfAcceptBroadcast(MyApplication.getInstance().getContext(), eventID, iqReceive.startTime, conference, receiverID);
		// Continues only with no share user and when the login user is the host or the sender.
		// Example: shareUserID 0, hostId 7, login 7 gives actualId 7, which equals hosterID, so
		// msg is returned.
		if (iqReceive.shareUserID > 0 || (actualId != hosterID && actualId != receiverID)) {
			return null;
		}
		return msg;
	}

	/**
	 * 会议邀请拒绝命令
	 *
	 * @param msg
	 * @return
	 */
	private Message processConfRejectMsg(Message msg) {
		int currentUserId = MyApplication.getInstance().getLoginUserId();
		IQRejectContent iqReject = (IQRejectContent) msg.content;
		if (iqReject.shareUserID == currentUserId) {
			return null;
		}
		//非主持人、非共享人且非发送者则不处理
		if (iqReject.hostId != currentUserId &&
				iqReject.shareUserID <= 0 && msg.from.userID != currentUserId) {
			return null;
		}
		Conference conference = CalendarUtil.parseIcalendar(iqReject.icalendar);//当前被拒绝的会议信息
		if (msg.from.userID == currentUserId && conference != null) {
			// 如果是当前用户拒绝的会议邀请，还有删除日历信息
			CalendarUtil.syncDeleteCalendar(conference);
		}
		int startTime = iqReject.startTime;
		long eventID = iqReject.eventId;
		//接收人是会议信息的发送者
		int receiverID = msg.from.userID;
		// partnerID starts as the login user and is replaced by a non-zero share user.
		int partnerID = MyApplication.getInstance().getLoginUserId();
		//有共享人时使用共享人ID
		if (iqReject.shareUserID != 0) {
			partnerID = iqReject.shareUserID;
		}

		int actualId = partnerID;
		int hosterID = iqReject.hostId;//下发的会议主持人
		// Records invite state 2 for the sender; the reject broadcast carries start time 0.
		AppFactory.getConferenceDAO().updateConfInviteState(eventID, receiverID, 2);
		BroadcastUtil.sendConfRejectedBroadcast(MyApplication.getInstance().getContext(), iqReject.eventId, 0L, conference, receiverID);
		// Continues with no share user when the login user is the host or the sender. Example:
		// shareUserID 0, hostId 5, login 9, sender 9 gives actualId 9, which is not 5, but
		// receiverID equals the login user, so msg is returned with its session ID.
		if (iqReject.shareUserID > 0 || (actualId != hosterID && receiverID != currentUserId)) {
			return null;
		}
		msg.setChatSesssionID(Message.getChatSessionID(Constants.SESSION_TYPE_CONFERENCE, (int) iqReject.eventId));
		return msg;
	}

	/**
	 * conf删除或拒绝命令
	 *
	 * @param conf
	 * @param inviteContent
	 * @param actualId
	 */
	private void processDelConference(Conference conf, IQInviteContent inviteContent, final int actualId) {
		// A null conference or content makes this a no-op.
		if (null == conf) {
			return;
		}

		if (null == inviteContent) {
			return;
		}

		// For a recurring invite whose parsed conference has no recurrence property, the whole
		// conference is deleted locally; past the null checks, the participant row for actualId is
		// removed in every case.
		if (inviteContent.isRecurrent == 1 && conf.recurrentprop == null) {
			AppFactory.getConferenceDAO().delConference(conf.eventID);
		}

		long serverStartTime = 0;
		if (inviteContent.isRecurrent == 1) {
			serverStartTime = inviteContent.startTime;
		}
		AppFactory.getConferenceDAO().delConfPart(conf.eventID, actualId, null);
	}

	/**
	 * conf取消命令
	 *
	 * @param msg
	 * @return
	 */
	private Message processConfCancelMsg(Message msg) {
		int currentUserId = MyApplication.getInstance().getLoginUserId();
		ConfCancelContent confCancel = (ConfCancelContent) msg.content;
		if (confCancel.shareUserID == currentUserId) {
			return null;
		}
		//消息发给非自己，则不处理，支持优先级跨服务大于0的情况
		if ((msg.pri & 0x0010) == 0 && msg.to.userID != currentUserId) {
			LogUtil.w(TAG, "processConfCancelMsg->msg is send to %d", msg.to.userID);
			return null;
		}
		//私有接收人不等于当前用户，则不处理
		if (msg.toPrivate != null && msg.toPrivate.userID != currentUserId) {
			LogUtil.w(TAG, "processConfCancelMsg-> msg is send to msg.toPrivate =%d,currentUserId=%d ", msg.toPrivate.userID, currentUserId);
			return null;
		}
		// userId is the share user when set, otherwise the login user; it is the participant
		// removed and the ID sent in the broadcast.
		int userId = currentUserId;
		if (confCancel.shareUserID != 0) {
			userId = confCancel.shareUserID;
		}
		Conference conf = null;
		conf = CalendarUtil.parseIcalendar(confCancel.icalendar);
		if (conf == null) {
			return null;
		}
		long serverStartTime = 0;
		// Only a default-ID cancel of a recurring conference in state 5 carries oriStartTime; in
		// all other cases serverStartTime stays 0 in the broadcast.
		if (msg.protocolid == ConfCancelMessageId.DefaultId.getValue() && conf.isRecurrent
				&& conf.confState == 5) {  //仅仅取消满足条件的重复性子事件
			serverStartTime = confCancel.oriStartTime;
			conf.oriStartTime = serverStartTime;
		}

		if (conf.confState == 5) { //主持人取消
			ConfCalendarMgr.getInstance().cancelConf(confCancel.shareUserID, conf);
		} else {
			// Any other state removes only this user's participation, not the conference.
			AppFactory.getConferenceDAO().delConfPart(confCancel.eventId, userId, null);
		}

		BroadcastUtil.sendConfCancelBroadcast(MyApplication.getInstance().getContext(), confCancel.eventId,
				serverStartTime, conf, userId);
		// The system calendar deletion and the returned message happen only without a share user;
		// with a share user the cancel ends with null.
		if (confCancel.shareUserID <= 0 && conf != null) {
			CalendarUtil.syncDeleteCalendar(conf);
		}

		if (confCancel.shareUserID <= 0) {
			msg.setChatSesssionID(Message.getChatSessionID(Constants.SESSION_TYPE_CONFERENCE, (int) confCancel.eventId));
			return msg;
		}

		return null;
	}

	/**
	 * 会议控制命令通知
	 *
	 * @return
	 */
	private Message processConfStateMsg(Message msg) {
		// Only callState IDs send a broadcast, and every state message returns null.
		if (msg.protocolid == ConfStateMessageId.callState.getValue()) {
			BroadcastUtil.sendConfCallOutState(MyApplication.getInstance().getContext(),msg);
			LogUtil.i(TAG,"processConfStateMsg-->"+ msg.toString());
		}
		return null;
	}


	/**
	 * 多媒体消息通知
	 *
	 * @param msg
	 * @return
	 */
	private Message processConfChatMsg(Message msg) {
		// Text, emoji, cloud-file, link-share and system-notify IDs pass through; media,
		// revocation and unknown IDs return null.
		if (msg.protocolid == ConfChatMessageId.TextType.getValue()) { // 普通文字消息
			return msg;
		}
		else if (msg.protocolid == ConfChatMessageId.MediaType.getValue()) { // 多媒体消息
			return null; //屏蔽资源信息
		}
		else if(msg.protocolid == ConfChatMessageId.RevocationMsg.getValue()){ // 消息撤回
			return null;
		}
		else if (msg.protocolid == ConfChatMessageId.EmojiMsg.getValue()) { //emoji自定义表情
			return msg;
		}
		else if (msg.protocolid == ConfChatMessageId.CloudFileCreate.getValue()) {
			return msg;
		}
		else if (msg.protocolid == ConfChatMessageId.LinkShareMsg.getValue()) {
			return msg;
		}
		else if (msg.protocolid == ConfChatMessageId.SystemNotify.getValue()) {
			return msg;
		}
		LogUtil.i(TAG, "processConfChatMsg->Unknown protocolId of msg: %s", msg);
		return null;
	}
}
