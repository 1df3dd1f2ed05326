/*
 * Handles calendar-sharing messages. A share-create from another user asks the server for the
 * share list, stores the sender as a share user and broadcasts. A share-cancel from another user,
 * or any grantor-leave or grantor-disable, removes the sender and broadcasts a cancel. Messages
 * from the login user with other IDs return null before the contact lookup. Otherwise the
 * contacter cards of the sender and recipient are fetched when they are missing locally, and the
 * message is returned for postProcessMsg.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import android.content.Context;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.ConfCalendarMgr;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.ConfShareMessageId;
import com.sellelor.calendarsdk.util.BroadcastUtil;

public class ConferenceShareMsgProcessor extends AbsMessageProcessor {

	private static final String TAG = ConferenceShareMsgProcessor.class.getSimpleName();

	/**
	 * Holder class idiom gives one lazily created instance.
	 */
	private static class InstanceHolder {
		private static final ConferenceShareMsgProcessor instance = new ConferenceShareMsgProcessor();
	}

	public static ConferenceShareMsgProcessor getInstance() {
		return ConferenceShareMsgProcessor.InstanceHolder.instance;
	}

	@Override
	protected Message processMsg(Message msg) {
		int currentUserId = MyApplication.getInstance().getLoginUserId();
		Context mContext = MyApplication.getInstance().getContext();
		if(msg.protocolid == ConfShareMessageId.ConfShareCreate.getValue()){
			if(msg.from.userID != currentUserId){
				ConfCalendarMgr.getInstance().requestShareListFromServer();
				AppFactory.getConferenceDAO().saveShareUser(msg.from.userID);
				BroadcastUtil.sendConfShareCreateBroadcast(mContext,msg.from.userID);
			}
		}else if(msg.protocolid == ConfShareMessageId.ConfShareCancel.getValue()){
			if(msg.from.userID != currentUserId){
				AppFactory.getConferenceDAO().delShareUser(msg.from.userID);
				BroadcastUtil.sendConfSharCancelBroadcast(mContext,msg.from.userID);
			}
		}else if(msg.from.userID == currentUserId){
			return null;
		}else if(msg.protocolid == ConfShareMessageId.ConfShareGrantorLeave.getValue()){
			AppFactory.getConferenceDAO().delShareUser(msg.from.userID);
			BroadcastUtil.sendConfSharCancelBroadcast(mContext,msg.from.userID);
		}else if(msg.protocolid == ConfShareMessageId.ConfShareGrantorDisable.getValue()){
			AppFactory.getConferenceDAO().delShareUser(msg.from.userID);
			BroadcastUtil.sendConfSharCancelBroadcast(mContext,msg.from.userID);
		}
		//本地没有联系人信息时拉取名片
		Contacter from = ContacterMgr.getInstance().getContacter(msg.from.userID);
		Contacter to = ContacterMgr.getInstance().getContacter(msg.to.userID);
		if(from == null){
			// The card is requested with version 0L for a contact not held locally.
			ContacterMgr.getInstance().getContacterCard(msg.from.userID,0L);
		}
		if(to == null){
			ContacterMgr.getInstance().getContacterCard(msg.to.userID,0L);
		}
		return msg;
	}
}
