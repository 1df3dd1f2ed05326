/*
 * Reads a single 4-byte offline-message total from the start of the body during decode. When the
 * message is handled, it passes that total to the messenger's onOfflineMessage.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 登录成功离线消息数返回功能应答
 */
public class In0086 extends IncomingMessage {
	private int total;

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger eCloudMessenger = session.getMessenger();
		eCloudMessenger.onOfflineMessage(total);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offect = 0;
		int len = 4;
		byte[] totalBt = new byte[len];
		// Only bytes 0-3 are used, and anything after them in the body is ignored.
		System.arraycopy(this.body, offect, totalBt, 0, totalBt.length);
		this.total = this.bytes4ToInt(totalBt);
		offect += totalBt.length;

	}
}
