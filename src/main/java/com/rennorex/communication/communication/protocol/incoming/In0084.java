/*
 * Decodes a time-service reply made of two 4-byte integers, a serial number and a server time in
 * seconds. Once decode has filled them, messageReceived hands both to the messenger's onServTime.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * 授时功能应答(登陆成功)
 */
public class In0084 extends IncomingMessage {
	private int serial;//授时流水号
	private int servtime;//=系统时间秒数

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger eCloudMessenger = session.getMessenger();
		eCloudMessenger.onServTime(serial, servtime);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offect = 0;
		int len = 4;
		byte[] serialBt = new byte[len];
		System.arraycopy(this.body, offect, serialBt, 0, serialBt.length);
		this.serial = this.bytes4ToInt(serialBt);
		offect += serialBt.length;

		// The same 4-byte buffer is reused for the second field because each copy overwrites all
		// four bytes. servtime comes from bytes 4-7.
		System.arraycopy(this.body, offect, serialBt, 0, serialBt.length);
		this.servtime = this.bytes4ToInt(serialBt);
		offect += serialBt.length;
	}
}
