/*
 * Hands each presence message to UserStatusManager for status handling; one shared instance,
 * created on the first getInstance call through the holder class, serves all callers.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import com.sellelor.calendarsdk.common.UserStatusManager;
import com.sellelor.calendarsdk.msgmgr.Message;

public class PresenceMsgProcessor extends AbsMessageProcessor {
	private static final String TAG = "PresenceMsgProcessor";

	private PresenceMsgProcessor() {

	}

	public static PresenceMsgProcessor getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		private static PresenceMsgProcessor instance = new PresenceMsgProcessor();
	}

	@Override
	protected Message processMsg(Message msg) {
		// Always returns null after the status update, so this processor never hands a message
		// back.
		UserStatusManager.getInstance().processStatusMsg(msg);
		return null;
	}

}
