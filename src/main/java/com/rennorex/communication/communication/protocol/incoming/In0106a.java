/*
 * Decodes a contact-query reply into a ContactAck. After a 4-byte result, a successful reply
 * carries six one-byte flags, three pairs of a 100-byte path and a 21-byte text field, and three
 * 4-byte stamps. messageReceived runs the superclass handling, logs, then passes the result and
 * the ContactAck to onContactsAck.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.ContactAck;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.L;

/**
 * 用户查询功能请求返回空行版
 */
public class In0106a extends IncomingMessage {

	private int result = 0;//成功
	private ContactAck contactAck = new ContactAck();

	@Override
	public void messageReceived(ECloudSession session) {
		super.messageReceived(session);
		L.test("IncomingMessage" + String.format("收到消息功能-type-号：%s", "In0106a"));
		ECloudMessenger eCloudMessenger = session.getMessenger();
		eCloudMessenger.onContactsAck(this.result, this.contactAck);
	}

	@Override
	public void decode(byte[] body) {
		super.decode(body);
		int offect = 0;
		int len = 4;
		byte[] userTypeBt = new byte[len];
		System.arraycopy(this.body, offect, userTypeBt, 0, 2);
		this.bytes2ToInt(userTypeBt);
		offect += 2;

		len = 4;
		byte[] resultBt = new byte[len];
		// The result is read from bytes 2-5, and the offset passes over the two bytes before it.
		System.arraycopy(this.body, offect, resultBt, 0, resultBt.length);
		this.result = this.bytes4ToInt(resultBt);
		offect += resultBt.length;
		// On a nonzero result decoding stops here. messageReceived still sends that result, with
		// the ContactAck left in its initial state.
		if (result != 0) {
			return;
		}
		// The flags sit at fixed indexes 6-11, directly after the 2 leading bytes and the 4-byte
		// result, and reading resumes at offset 12.
		contactAck.typeDept = this.body[6];
		contactAck.typeDeptUser = this.body[7];
		contactAck.typeUser = this.body[8];
		contactAck.downLoadDept = this.body[9];
		contactAck.downLoadDeptUser = this.body[10];
		contactAck.downLoadUser = this.body[11];
		offect = 12;
		len = 100;
		byte[] pathDeptBt = new byte[len];
		byte[] psdBt = new byte[21];
		System.arraycopy(this.body, offect, pathDeptBt, 0, pathDeptBt.length);
		contactAck.pathDept = new String(pathDeptBt).trim();
		offect += pathDeptBt.length;

		len = psdBt.length;
		System.arraycopy(this.body, offect, psdBt, 0, psdBt.length);
		contactAck.psdDept = new String(psdBt).trim();
		offect += psdBt.length;




		// The 100-byte and 21-byte buffers are reused for the later fields. Each copy overwrites
		// the whole buffer, so no bytes carry over from one field to the next.
		len = pathDeptBt.length;
		System.arraycopy(this.body, offect, pathDeptBt, 0, pathDeptBt.length);
		contactAck.pathDeptUser = new String(pathDeptBt).trim();
		offect += pathDeptBt.length;

		len = psdBt.length;
		System.arraycopy(this.body, offect, psdBt, 0, psdBt.length);
		contactAck.psdDeptUser = new String(psdBt).trim();
		offect += psdBt.length;


		len = pathDeptBt.length;
		System.arraycopy(this.body, offect, pathDeptBt, 0, pathDeptBt.length);
		contactAck.pathUser = new String(pathDeptBt).trim();
		offect += pathDeptBt.length;

		len = psdBt.length;
		System.arraycopy(this.body, offect, psdBt, 0, psdBt.length);
		contactAck.psdUser = new String(psdBt).trim();
		offect += psdBt.length;

		// The three path and text pairs end at offset 375, so the stamps sit at 375, 379 and 383
		// and a full successful body is 387 bytes.
		len = 4;
		byte[] timeBt = new byte[len];
		System.arraycopy(this.body, offect, timeBt, 0, timeBt.length);
		contactAck.timeDept = this.bytes4ToInt(timeBt);
		offect += timeBt.length;


		len = timeBt.length;
		System.arraycopy(this.body, offect, timeBt, 0, timeBt.length);
		contactAck.timeDeptUser = this.bytes4ToInt(timeBt);
		offect += timeBt.length;

		len = timeBt.length;
		System.arraycopy(this.body, offect, timeBt, 0, timeBt.length);
		contactAck.timeUser = this.bytes4ToInt(timeBt);
		offect += timeBt.length;

	}
}
