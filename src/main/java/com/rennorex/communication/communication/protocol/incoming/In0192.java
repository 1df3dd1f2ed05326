/*
 * Decodes an update notice and passes its three values to onEntireUpdate: a 4-byte timestamp at
 * offset 4, a type byte at offset 9 and a 2-byte count at offset 10. Bytes 0..3 and 8 are not
 * read, so the body needs at least 12 bytes.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

public class In0192 extends IncomingMessage {

	private int timeStamp;
	private int updateType;
	private int countBack;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onEntireUpdate(timeStamp, updateType, countBack);
	}

	@Override
	public void decode(byte[] mesgbody) {
		super.decode(mesgbody);

		byte[] timeArray = new byte[4];
		int arrayOffset = 4;
		int copyOffset = 0;

		int readLen = timeArray.length;
		System.arraycopy(body, arrayOffset, timeArray, copyOffset, readLen);
		timeStamp = bytes4ToInt(timeArray);
		arrayOffset += readLen;
		// This extra step skips the one byte between the timestamp and the update type.
		arrayOffset += 1;
		updateType = body[arrayOffset];
		arrayOffset += 1;
		readLen = 2;
		System.arraycopy(body, arrayOffset, timeArray, copyOffset, readLen);
		countBack = bytes2ToInt(timeArray);
	}
}
