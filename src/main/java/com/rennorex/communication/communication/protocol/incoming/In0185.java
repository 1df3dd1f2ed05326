/*
 * Reads a 4-byte user id from the start of the body; on receipt it passes the id to onForbidden
 * and then writes a DBLog line. Bytes after the first four are ignored, and a body shorter than
 * four bytes makes arraycopy throw.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.DBLog;

public class In0185 extends IncomingMessage {

	private int userid;

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger m = session.getMessenger();
		m.onForbidden(userid);
		DBLog.writeLoseMesage("In0185:收到禁用通知");
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);
		byte[] useridArray = new byte[4];
		int arrayOffset = 0;
		int copyOffset = 0;
		int readLen = useridArray.length;
		System.arraycopy(body, arrayOffset, useridArray, copyOffset, readLen);
		userid = bytes4ToInt(useridArray);
	}
}
