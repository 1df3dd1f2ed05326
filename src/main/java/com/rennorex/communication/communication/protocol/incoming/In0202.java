/*
 * Reads five fields laid back to back and passes them unchanged to virtualGroupResp on receipt: a
 * 4-byte result, a 1-byte terminal type, a 4-byte company id, a 4-byte user id and a 2-byte group
 * count. They start at offsets 0, 4, 5, 9 and 13, so the body needs 15 bytes. Every field stays 0
 * until decode runs.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.L;

/**
 * 创建虚拟组应答
 */
public class In0202 extends IncomingMessage {
	private int dwResult = 0;
	private int cTerminalType = 0;
	private int dwCompID = 0;
	private int dwUserID = 0;
	private int wVirGroupNum = 0;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().virtualGroupResp(dwResult, cTerminalType, dwCompID, dwUserID, wVirGroupNum);
	}

	@Override
	public void decode(byte[] mesgbody) {
		L.test("request========>>>"+"In0202");
		super.decode(mesgbody);

		byte[] dwResultArray = new byte[4];
		// dwResultOffset is the running read position for all later fields; each other *Offset
		// variable is a destination index into its own one-field array and stays 0.
		Integer dwResultOffset = 0;
		Integer dwResultLen = dwResultArray.length;
		System.arraycopy(body, dwResultOffset, dwResultArray, 0, dwResultLen);
		dwResult = bytes4ToInt(dwResultArray);
		dwResultOffset += dwResultLen;

		byte[] cTerminalTypeArray = new byte[1];
		Integer cTerminalTypeOffset = 0;
		Integer cTerminalTypeLen = cTerminalTypeArray.length;
		// The terminal type is read from source offset dwResultLen, which is 4, the length of the
		// result field.
		System.arraycopy(body, dwResultLen, cTerminalTypeArray,
				cTerminalTypeOffset, cTerminalTypeLen);
		// The byte is signed, so values above 0x7F become negative when widened to int.
		cTerminalType = (int) cTerminalTypeArray[0];
		dwResultOffset += cTerminalTypeLen;

		byte[] dwCompIDArray = new byte[4];
		Integer dwCompIDOffset = 0;
		Integer dwCompIDLen = dwCompIDArray.length;
		System.arraycopy(body, dwResultOffset, dwCompIDArray, dwCompIDOffset,
				dwCompIDLen);
		dwCompID = bytes4ToInt(dwCompIDArray);
		dwResultOffset += dwCompIDLen;

		byte[] dwUserIDArray = new byte[4];
		Integer dwUserIDOffset = 0;
		Integer dwUserIDLen = dwUserIDArray.length;
		System.arraycopy(body, dwResultOffset, dwUserIDArray, dwUserIDOffset,
				dwUserIDLen);
		dwUserID = bytes4ToInt(dwUserIDArray);
		dwResultOffset += dwUserIDLen;

		byte[] wVirGroupNumArray = new byte[2];
		Integer wVirGroupNumOffset = 0;
		Integer wVirGroupNumLen = wVirGroupNumArray.length;
		System.arraycopy(body, dwResultOffset, wVirGroupNumArray,
				wVirGroupNumOffset, wVirGroupNumLen);
		wVirGroupNum = bytes2ToInt(wVirGroupNumArray);
	}
}
