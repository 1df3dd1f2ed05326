/*
 * Decodes a 4-byte user id followed by a 1-byte login type and reports both to onUserRelogin.
 * decode must run first. The body needs at least 5 bytes, or the copy or the read at index 4
 * throws. logintype is a signed byte widened to int.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public class In0184 extends IncomingMessage {
	private int userid;
	private int logintype;

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger m = session.getMessenger();
		m.onUserRelogin(userid, logintype);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);
		byte[] useridArray = new byte[4];
		int arrayOffset = 0;
		int copyOffset = 0;
		int readLen = useridArray.length;
		System.arraycopy(body, arrayOffset, useridArray, copyOffset, readLen);
		arrayOffset += readLen;
		userid = bytes4ToInt(useridArray);
		Log.i("In0184", "userid=" + userid);
		logintype = body[arrayOffset];
		Log.i("In0184", "logintype=" + logintype);
	}
}
