/*
 * Decodes a reply body that holds a 4-byte result code followed by a 2-byte count, and logs both
 * values through L.test. decode fills the fields, and messageReceived only fetches the session's
 * messenger.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.L;

/**
 * 创建群组，自定义群组应答
 */
public class In0082 extends IncomingMessage {
	private int result;
	private int groupNumber;

	@Override
	public void messageReceived(ECloudSession session) {
		ECloudMessenger eCloudMessenger = session.getMessenger();
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		// Fields are read in wire order: the result at bytes 0-3, then the count at bytes 4-5. A
		// body shorter than 6 bytes makes arraycopy throw.
		int offect = 0;
		int len = 4;
		byte[] resultBt = new byte[len];
		System.arraycopy(this.body, offect, resultBt, 0, resultBt.length);
		this.result = this.bytes4ToInt(resultBt);
		offect += resultBt.length;

		L.test("In0082result=" + result);
		len = 2;
		byte[] groupNumber = new byte[len];
		System.arraycopy(this.body, offect, groupNumber, 0, groupNumber.length);
		this.groupNumber = this.bytes2ToInt(groupNumber);
		offect += groupNumber.length;

		L.test("In0082新增的固定群组数=" + this.groupNumber);
	}
}
