/*
 * Reacts to sync notifications by dispatching on protocol id. A contact add or remove updates
 * ContacterMgr's cache, the contact table and sends a broadcast. Trip reminders update
 * TripRemindMgr and broadcast. Login notices send a broadcast, and broadcast-info notices clear
 * SessionMgr's sync flag. Messages carrying SessionTopContent are dropped before any dispatch, and
 * several ids match a branch that does nothing. processMsg returns null on every path, so results
 * reach the rest of the app only through shared managers, the database and Android broadcasts.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import android.content.Intent;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.TripRemindInfo;
import com.sellelor.calendarsdk.entity.TripRemindMgr;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.msgmgr.SessionMgr;
import com.sellelor.calendarsdk.thrift.ContactsRelationNotifyContent;
import com.sellelor.calendarsdk.thrift.GroupScopeNotifyContent;
import com.sellelor.calendarsdk.thrift.SessionTopContent;
import com.sellelor.calendarsdk.thrift.SyncMessageId;
import com.sellelor.calendarsdk.thrift.TripRemindContent;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.LogUtil;

public class SyncMsgProcessor extends AbsMessageProcessor {
	private static final String TAG = "SyncMsgProcessor";
	private static SyncMsgProcessor instance = null;

	private SyncMsgProcessor() {

	}

	public static SyncMsgProcessor getInstance() {
		if (instance == null) {
			instance = new SyncMsgProcessor();
		}
		return instance;
	}

	@Override
	protected Message processMsg(Message msg) {
		if(msg.content instanceof SessionTopContent)
		{
			return null;
		}

		// Ids are compared against SyncMessageId values one by one; an id that matches none of
		// them falls through to the final return with no effect.
		if(msg.protocolid == SyncMessageId.AtMessageReaded.getValue())
		{
			processAtMessageReaded(msg);
		}else if(msg.protocolid ==SyncMessageId.UserLoginNotify.getValue()){
			// Only the sequence number is forwarded; the message content is not read.
			processLoginNotify(msg.seq);
		}else if (msg.protocolid == SyncMessageId.GroupScopeNotify.getValue()) {
			//sync group scope info
			GroupScopeNotifyContent notify = (GroupScopeNotifyContent)msg.content;
			processGroupNotifyScope(notify);
		}else if(msg.protocolid == SyncMessageId.ContactsRelationNotify.getValue()){
			// The content is read as ContactsRelationNotifyContent for this id, and the contact is
			// looked up once and shared by both operation branches below.
			ContactsRelationNotifyContent notify = (ContactsRelationNotifyContent) msg.content;
			Contacter addOrDelContacter = ContacterMgr.getInstance().getContacter(notify.contacts);
			// Operation 1 marks the looked-up contact as one of the user's contacts and operation
			// 2 unmarks it; any other operation value changes nothing.
			if(notify.operation == 1){
				if(addOrDelContacter != null){
					addOrDelContacter.isMyContacter = true;
					// The cache entry is refreshed before the broadcast is sent and the row is
					// saved last; when the lookup returned null none of these steps run.
					ContacterMgr.getInstance().cacheContacterByUserId(addOrDelContacter.userID, addOrDelContacter);
					Intent intent = new Intent("com.sellelor.uc.action.newContacter");
					intent.putExtra("extra_data",notify);
					BroadcastUtil.sendBroadcast(intent);
					AppFactory.getContacterDAO().saveOrUpdateContacter(addOrDelContacter);
				}else{
					LogUtil.i(TAG, "add info is null");
				}
			}else if(notify.operation == 2){
				// Cache removal and the broadcast run even when the lookup returned null; only the
				// database update needs the contact object. Both branches send the same action
				// with the notify object, so receivers tell add from delete by its operation
				// field.
				ContacterMgr.getInstance().removeMyContacterCache(notify.contacts);
				Intent intent = new Intent("com.sellelor.uc.action.newContacter");
				intent.putExtra("extra_data",notify);
				BroadcastUtil.sendBroadcast(intent);
				if(addOrDelContacter != null){
					addOrDelContacter.isMyContacter = false;
					AppFactory.getContacterDAO().saveOrUpdateContacter(addOrDelContacter);
				}else{
					LogUtil.i(TAG, "del info is null");
				}
			}
		}else if (msg.protocolid == SyncMessageId.MeetingAlertSettingNotify.getValue()) {
			// nothing to do
		}
		else if(msg.protocolid == SyncMessageId.TripRemindNotify.getValue()) {
			processTripRemindMsg(msg);
		}else if(msg.protocolid == SyncMessageId.GroupTagInfoUpdateNotify.getValue()){
			// nothing to do
		}else if(msg.protocolid == SyncMessageId.GroupPropertiesNotify.getValue()){
			// nothing to do
		}else if(msg.protocolid == SyncMessageId.BroadcastInfoNotify.getValue()){
			// BroadcastInfoNotify only resets the session manager's sync flag.
			SessionMgr.getInstance().clearSyncFlag();
		}
		return null;
	}

	/**
	 * Broadcasts the login notice with the message sequence number as a long extra.
	 */
	private void processLoginNotify(long seq){
		Intent intent = new Intent("com.sellelor.uc.action.loginnotify");
		intent.putExtra("extra_data", seq);
		BroadcastUtil.sendBroadcast(intent);
	}

	private void processGroupNotifyScope(GroupScopeNotifyContent notify) {

	}

	/**
	 * Turns a trip-remind notification into TripRemindMgr updates and broadcasts keyed by the
	 * event id.
	 */
	private void processTripRemindMsg(Message msg) {
		TripRemindContent tripRemind = (TripRemindContent) msg.content;
		long eventId = tripRemind.getEventId();
		// Event ids of zero or below are ignored, so nothing is stored or broadcast for them.
		if (eventId <= 0) {
			return;
		}
		// Types 1 and 2 share one path; a type outside 1 to 4 matches no case and does nothing.
		switch (tripRemind.type) {
			case (byte) 1: // 事件创建
			case (byte) 2: {// 事件更新
				// The origin and destination descriptions and coordinates, plus the duration, are
				// copied into a new TripRemindInfo that is pushed under this event id.
				TripRemindInfo displayInfo = new TripRemindInfo();
				displayInfo.originDesc = tripRemind.origin.getDesc();
				displayInfo.originLat = tripRemind.origin.getLat();
				displayInfo.originLng = tripRemind.origin.getLng();
				displayInfo.destDesc = tripRemind.dest.getDesc();
				displayInfo.destLat = tripRemind.dest.getLat();
				displayInfo.destLng = tripRemind.dest.getLng();
				displayInfo.duration = tripRemind.getDuration();

				TripRemindMgr.getInstance().pushRemindInfo(eventId, displayInfo);
				Intent intent = new Intent("com.sellelor.uc.action.tripRemindChanged");
				intent.putExtra("extra_event_id", eventId);
				BroadcastUtil.sendBroadcast(intent);
				break;
			}
			case (byte) 3: {// 事件删除
				// Deletion pushes null for the event id and then sends the same change broadcast
				// as create and update.
				TripRemindMgr.getInstance().pushRemindInfo(eventId, null);
				Intent intent = new Intent("com.sellelor.uc.action.tripRemindChanged");
				intent.putExtra("extra_event_id", eventId);
				BroadcastUtil.sendBroadcast(intent);
				break;
			}
			case (byte) 4: {// 路程提醒
				// A reminder is only broadcast and leaves TripRemindMgr untouched; the duration
				// travels under the extra_datetime key, alongside the current time and the event
				// name.
				Intent intent = new Intent("com.sellelor.uc.action.tripRemindNotify");
				intent.putExtra("extra_event_id", eventId);
				intent.putExtra("extra_current_datetime", tripRemind.getCurrentTime());
				intent.putExtra("extra_datetime", tripRemind.getDuration());
				intent.putExtra("extra_eventname", tripRemind.getEventName());
				BroadcastUtil.sendBroadcast(intent);
				break;
			}
		}
	}

	private void  processAtMessageReaded(Message msg) {

	}
}
