/*
 * Decodes a fixed-layout group notice change and passes its four fields to onFxedGroupNoticeChange
 * on the session's messenger. decode must run before messageReceived, because messageReceived only
 * forwards the fields that decode filled. The body holds a 4-byte modiftId, a 4-byte modiftTime, a
 * 20-byte groupId and a 50-byte groupNotice, 78 bytes in all.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.util.Log;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public class In0143 extends IncomingMessage {

	private int modiftId;
	private int modiftTime;
	private String groupId;
	private String groupNotice;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onFxedGroupNoticeChange(modiftId, modiftTime,
				groupId, groupNotice);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);

		// Reading starts at body offset 0, and arrayOffset moves forward by each field's length,
		// so groupId starts at 8 and groupNotice at 28.
		byte[] modiftIdArray = new byte[4];
		int arrayOffset = 0;
		int copyOffset = 0;
		int readLen = modiftIdArray.length;
		// body must hold at least 78 bytes, or one of the arraycopy calls throws
		// IndexOutOfBoundsException.
		System.arraycopy(body, arrayOffset, modiftIdArray, copyOffset, readLen);
		arrayOffset += readLen;
		modiftId = bytes4ToInt(modiftIdArray);
		Log.i("In0141", "modiftId=" + modiftId);

		byte[] modiftTimeArray = new byte[4];
		readLen = modiftTimeArray.length;
		System.arraycopy(body, arrayOffset, modiftTimeArray, copyOffset, readLen);
		arrayOffset += readLen;
		modiftTime = bytes4ToInt(modiftTimeArray);
		Log.i("In0141", "modiftTime=" + modiftTime);

		byte[] groupIdArray = new byte[20];
		readLen = groupIdArray.length;
		System.arraycopy(body, arrayOffset, groupIdArray, copyOffset, readLen);
		// Fixed-width text is decoded with the platform default charset and then trimmed, which
		// removes NUL padding and spaces at both ends.
		groupId = new String(groupIdArray).trim();
		arrayOffset += readLen;
		Log.i("In0141", "groupId=" + groupId);

		byte[] groupNoticeArray = new byte[50];
		readLen = groupNoticeArray.length;
		System.arraycopy(body, arrayOffset, groupNoticeArray, copyOffset, readLen);
		groupNotice = new String(groupNoticeArray).trim();
		arrayOffset += readLen;
		Log.i("In0141", "groupName=" + groupNotice);
	}
}
