/*
 * Passes on a time-news message only when its type is DefaultType and its id is WB_ATTENTION; any
 * other type or id yields null.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.TimeNewsMessageId;
import com.sellelor.calendarsdk.thrift.TimeNewsMessageType;

public class TimeNewsMsgProcessor extends AbsMessageProcessor {
	private static final String TAG = "TimeNewsMsgProcessor";

	private TimeNewsMsgProcessor() {
	}

	private static class InstanceHolder {
		public static TimeNewsMsgProcessor instance = new TimeNewsMsgProcessor();

	}

	public static TimeNewsMsgProcessor getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	protected Message processMsg(Message msg) {
		// Starts as null, so a non-default type returns null without calling the helper.
		Message timeNewMsg = null;
		if (msg.protocoltype == TimeNewsMessageType.DefaultType.getValue()) {
			timeNewMsg =  processTimeNewsMsg(msg);
		}
		return timeNewMsg;
	}

	
	private Message processTimeNewsMsg(Message msg){
		 if(msg.protocolid == TimeNewsMessageId.WB_ATTENTION.getValue()){
	    	return msg;
	    } else {
			return null;
		}
	}
}
