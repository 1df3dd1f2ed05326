/*
 * Decodes a broadcast notice and forwards every field to onBroadcastMessageNotice. A fixed
 * 332-byte header (ids, time, type, callreply, source id, a 300-byte title and a 2-byte length) is
 * followed by either text or a file description, chosen by type. Fields the chosen branch does not
 * set stay at their defaults. For type 0, filesize is 0 and filename and url are null; for types
 * other than 0 and 7, message is null.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;

/**
 * <p/>
 * 服务器发送带接收到广播消息的提醒
 */
public class In0071 extends IncomingMessage {
	private int senderid;
	private int recverid;
	private long messageId;
	private int sendtime;
	private int type;
	private String title;
	private String message;
	private int callreply;
	private long srcMessageId;
	private int filesize;
	private String filename;
	private String url;

	@Override
	public void messageReceived(ECloudSession session) {
		session.getMessenger().onBroadcastMessageNotice(senderid, recverid, sendtime, title, message,
				messageId, type, callreply, srcMessageId, filesize, filename, url);
	}

	@Override
	public void decode(byte[] bytes) {
		super.decode(bytes);

		byte[] int4Bytes = new byte[4];
		int offset = 0;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		senderid = bytes4ToInt(int4Bytes);

		offset += int4Bytes.length;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		recverid = bytes4ToInt(int4Bytes);

		offset += int4Bytes.length;
		byte[] int8Bytes = new byte[8];
		System.arraycopy(body, offset, int8Bytes, 0, int8Bytes.length);
		messageId = ByteBufferUtils.bytes8ToLong(int8Bytes);

		offset += int8Bytes.length;
		System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
		sendtime = bytes4ToInt(int4Bytes);

		offset += int4Bytes.length;
		byte[] byteBytes = new byte[1];
		System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
		// The byte is sign-extended, so 0xFF becomes -1 and falls into the non-text branch.
		type = byteBytes[0];

		offset += byteBytes.length;
		System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
		callreply = byteBytes[0];

		offset += byteBytes.length;
		System.arraycopy(body, offset, int8Bytes, 0, int8Bytes.length);
		srcMessageId = ByteBufferUtils.bytes8ToLong(int8Bytes);

		offset += int8Bytes.length;
		byte[] titleBytes = new byte[300];
		System.arraycopy(body, offset, titleBytes, 0, titleBytes.length);
		title = (new String(titleBytes)).trim();

		offset += titleBytes.length;
		byte[] int2Bytes = new byte[2];
		System.arraycopy(body, offset, int2Bytes, 0, int2Bytes.length);
		// nLen is the declared text length, and only the type 0 branch uses it.
		int nLen = bytes2ToInt(int2Bytes);

		offset += int2Bytes.length;
		if (type == 0) {
			// The copy is capped at the bytes actually left; for example, nLen 500 with 120 bytes
			// after offset 332 yields 120 bytes. trim also drops trailing zero padding, since
			// String.trim removes characters up to U+0020.
			byte[] subbody = new byte[Math.min(nLen, body.length - offset)];
			System.arraycopy(body, offset, subbody, 0, subbody.length);
			message = (new String(subbody)).trim();
		} else {
			// Non-text bodies use fixed widths: a 4-byte size, a 101-byte file name, a 7-byte url
			// and, for type 7, a further 50-byte text. Type 7 therefore needs 332 + 162 = 494
			// bytes.
			System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
			filesize = bytes4ToInt(int4Bytes);

			offset += int4Bytes.length;
			byte[] filenameBytes = new byte[101];
			System.arraycopy(body, offset, filenameBytes, 0, filenameBytes.length);
			filename = (new String(filenameBytes)).trim();

			offset += filenameBytes.length;
			byte[] urlBytes = new byte[7];
			System.arraycopy(body, offset, urlBytes, 0, urlBytes.length);
			url = (new String(urlBytes)).trim();


			if (type == 7) {
				offset += urlBytes.length;
				byte[] subbody = new byte[50];
				System.arraycopy(body, offset, subbody, 0, subbody.length);
				message = (new String(subbody)).trim();
			}

		}
	}
}
