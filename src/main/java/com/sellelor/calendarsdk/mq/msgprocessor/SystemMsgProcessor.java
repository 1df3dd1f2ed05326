/*
 * Filters system messages by protocol type and id, returning the message for the kinds that are
 * passed on and null for the rest. The kinds passed on are password-rule updates with the
 * out-of-date id, Android client updates, PC install guides and every system welcome message.
 * Complete-info and password-modify messages, other ids and unknown types all yield null. No state
 * is kept, and the single instance comes from a holder class.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.ClientGuideMessageId;
import com.sellelor.calendarsdk.thrift.ClientUpdateProtoMessageId;
import com.sellelor.calendarsdk.thrift.PwdRuleUpdateMessageId;
import com.sellelor.calendarsdk.thrift.SystemProtoMessageType;
import com.sellelor.calendarsdk.util.LogUtil;

public class SystemMsgProcessor extends AbsMessageProcessor {
	private static final String TAG = "SystemMsgProcessor";

	private SystemMsgProcessor() {

	}

	public static SystemMsgProcessor getInstance() {
		return InstanceHolder.instance;
	}


	private static class InstanceHolder {
		private static final SystemMsgProcessor instance = new SystemMsgProcessor();
	}

	
	@Override
	protected Message processMsg(Message msg) {
		// A null message is logged and yields null instead of failing on the field reads below.
		if (msg == null) {
			LogUtil.e(TAG, "msg is null");
			return null;
		}

		if (msg.protocoltype == SystemProtoMessageType.CompleteInfoType.getValue()) {
			// 完善信息
			return processCompleteInfoMsg(msg);
		} else if (msg.protocoltype == SystemProtoMessageType.PasswordModify.getValue()) {
			// 密码修改
			return processPwdModifyMsg(msg);
		} else if (msg.protocoltype == SystemProtoMessageType.PwdRuleUpdate.getValue()) {
			// 密码规则更新
			return processPwdRuleUpdatedMsg(msg);
		} else if (msg.protocoltype == SystemProtoMessageType.ClientUpdate.getValue()) {
			// 客户端更新
			return processClientUpdateMsg(msg);
		} else if (msg.protocoltype == SystemProtoMessageType.clientInstallGuide.getValue()){
			//安装向导
			return processClientInstallGuideMsg(msg);
		} else if(msg.protocoltype == SystemProtoMessageType.SystemWelcome.getValue()){
			//系统欢迎语
			return processSystemWelcomeMsg(msg);
		}else {// 不处理该消息
			return null;
		}

	}

	private Message processPwdComplexUpdateMsg(Message msg) {
		return null;
	}

	/**
	 * Only the OutOfDateType id passes; any other rule-update id returns null.
	 */
	private Message processPwdRuleUpdatedMsg(Message msg) {
		if (msg.protocolid == PwdRuleUpdateMessageId.OutOfDateType.getValue()) {
			return msg;
		} else {
			return null;
		}
	}


	private Message processPwdModifyMsg(Message msg) {
		return null;
	}

	/**
	 * Only the Android update id returns the message; iPhone, PC and unknown ids all return null.
	 */
	private Message processClientUpdateMsg(Message msg) {
		if (msg.protocolid == ClientUpdateProtoMessageId.AndroidType.getValue()) {
			return msg;
		} else if (msg.protocolid == ClientUpdateProtoMessageId.IphoneType.getValue()) {
			return null;
		} else if (msg.protocolid == ClientUpdateProtoMessageId.PCType.getValue()) {
			return null;
		} else {
			return null;
		}
	}

	/**
	 * The PC guide id passes through; the mobile id and any other id return null.
	 */
	private Message processClientInstallGuideMsg(Message msg){
		if(msg.protocolid == ClientGuideMessageId.PCClientGuide.getValue()){
			return msg;
		}else if(msg.protocolid == ClientGuideMessageId.MobileClientGuide.getValue()){
			return null;
		}else {
			return null;
		}
	}

	/**
	 * Welcome messages pass through whatever their protocol id.
	 */
	private Message processSystemWelcomeMsg(Message msg){
		return msg;
	}

	private Message processCompleteInfoMsg(Message msg) {
		return null;
	}
}
