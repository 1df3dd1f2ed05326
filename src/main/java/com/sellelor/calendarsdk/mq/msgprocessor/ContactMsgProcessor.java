/*
 * Hands address-book messages to ContacterMgr: relation updates go straight through, and
 * card-version updates go with the app context. Every path returns null, so postProcessMsg never
 * gets a message from here, and other types are ignored.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import android.content.Context;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AddressBookMessageType;

public class ContactMsgProcessor extends AbsMessageProcessor {
	private static final String TAG = ContactMsgProcessor.class.getSimpleName();
	/**
	 * Holder class idiom gives one lazily created instance.
	 */
	private static class InstanceHolder {
		private static final ContactMsgProcessor instance = new ContactMsgProcessor();
	}

	public static ContactMsgProcessor getInstance() {
		return InstanceHolder.instance;
	}
	@Override
	protected Message processMsg(Message msg) {
		if (msg.protocoltype == AddressBookMessageType.ContacterRelationUpdateMsg.getValue()) {
			ContacterMgr.getInstance().processContacterUpdateMsg(msg);
			return null;
		}else if(msg.protocoltype == AddressBookMessageType.CardUpdateMsg.getValue()){
			Context mContext = MyApplication.getInstance().getContext();
			ContacterMgr.getInstance().processCardVersionUpdateMsg(mContext,msg);
		}
		return null;
	}
}
