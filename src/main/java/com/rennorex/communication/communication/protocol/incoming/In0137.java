/*
 * Decodes a fixed-group deletion notice and forwards all three fields to the messenger's
 * onFixedGroupDelete. The 28-byte layout is a 4-byte deleter id, a 4-byte deletion time and a
 * 20-byte padded group id. decode must run first, since messageReceived only passes on the fields
 * it set.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public class In0137 extends IncomingMessage {
	private int deleteId;
	private String groupId;
	private int deleteTime;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onFixedGroupDelete(deleteId, deleteTime, groupId);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offset = 0;

		byte[] szDeleteId = new byte[4];
		System.arraycopy(this.body, offset, szDeleteId, 0, szDeleteId.length);
		deleteId = bytes4ToInt(szDeleteId);
		offset += szDeleteId.length;
		Log.i("In0137", "creatId=" + deleteId);

		byte[] szDeleteTime = new byte[4];
		System.arraycopy(this.body, offset, szDeleteTime, 0, szDeleteTime.length);
		deleteTime = bytes4ToInt(szDeleteTime);
		offset += szDeleteTime.length;
		Log.i("In0137", "deleteTime=" + deleteTime);

		byte[] szGroupId = new byte[20];
		System.arraycopy(this.body, offset, szGroupId, 0, szGroupId.length);
		// trim strips the slot padding, NUL bytes included, because it removes every character up
		// to U+0020.
		groupId = new String(szGroupId).trim();
		offset += szGroupId.length;
		Log.i("In0137", "groupId=" + groupId);

	}
}
