/*
 * Decodes an incoming chat message into a ChatMessage, and messageReceived then routes it to the
 * messenger as either a broadcast reply or an ordinary chat message. The body is a fixed 69-byte
 * header followed by content whose layout depends on the message type. decode must run first. Any
 * exception during decode, including index errors from a short or inconsistent body, leaves
 * chatMsg null, and nothing is then delivered. Delivery is also skipped while the app's
 * isLoginAndWait flag is set or when senderid is not positive.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.model.ChatMessage;
import com.rennorex.communication.utils.L;

public final class In0063 extends IncomingMessage {
	private ChatMessage chatMsg = null;
	private int senderid;
	private int receiverid;
	private long messageid;
	private int netid;

	@Override
	public void messageReceived(ECloudSession session) {
		// While this flag is set, the message is dropped, not queued, before any check on its
		// content.
		if (ECloudApp.i().isLoginAndWait) {
			return;
		}
		if (senderid > 0) {
			ECloudMessenger messenger = session.getMessenger();
			// chatMsg is null here only when decode threw and the catch discarded it.
			if (chatMsg == null) {
				return;
			}
			// Types 5, 6 and 8 are tested first, so they are dropped even when callreply is 2. Any
			// other type with callreply 2 goes to onBroadcastMessageReply.
			if (chatMsg.getMessageType() == 5 || chatMsg.getMessageType() == 6 || chatMsg.getMessageType() == 8) {
				// message types 5, 6 and 8 are not delivered
			} else if (chatMsg.getCallreply() == 2) {
				messenger.onBroadcastMessageReply(chatMsg);
			} else {
				messenger.onChatMessageReceive(chatMsg);
			}

		}
	}

	@SuppressWarnings("unused")
	@Override
	public void decode(byte[] bytes) {
		// A fresh ChatMessage is created before parsing so that the catch can discard a
		// half-filled one by nulling it.
		chatMsg = new ChatMessage();

		try {
			super.decode(bytes);

			byte[] int4Bytes = new byte[4];

			int offset = 0;

			// Header fields follow at fixed offsets; netid ends at byte 69, where the content
			// begins.
			System.arraycopy(body, offset, int4Bytes, 0, 4);
			senderid = bytes4ToInt(int4Bytes);

			offset += 4;
			System.arraycopy(body, offset, int4Bytes, 0, 4);
			receiverid = bytes4ToInt(int4Bytes);

			offset += 4;
			byte[] groupidBytes = new byte[20];
			System.arraycopy(body, offset, groupidBytes, 0, groupidBytes.length);
			String groupid = (new String(groupidBytes)).trim();

			offset += groupidBytes.length;
			byte[] int8Bytes = new byte[8];
			System.arraycopy(body, offset, int8Bytes, 0, int8Bytes.length);
			messageid = ByteBufferUtils.bytes8ToLong(int8Bytes);
			L.test("IncomingMessage" + String.format("收到messageid=%s", messageid));

			offset += int8Bytes.length;

			byte[] byteBytes = new byte[1];
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte groupFlag = byteBytes[0];

			offset = offset + byteBytes.length;

			System.arraycopy(body, offset, int4Bytes, 0, int4Bytes.length);
			int grouptime = bytes4ToInt(int4Bytes);

			offset += int4Bytes.length;
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte messageType = byteBytes[0];

			offset += byteBytes.length;
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte offline = byteBytes[0];

			offset += byteBytes.length;
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte receipt = byteBytes[0];

			offset += byteBytes.length;
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte callreply = byteBytes[0];

			offset += byteBytes.length;
			System.arraycopy(body, offset, int8Bytes, 0, int8Bytes.length);
			long scrMessageId = ByteBufferUtils.bytes8ToLong(int8Bytes);

			offset += int8Bytes.length;
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte msgtotal = byteBytes[0];
			L.test("msgtotal===>>>" + msgtotal);

			offset += byteBytes.length;
			System.arraycopy(body, offset, byteBytes, 0, byteBytes.length);
			byte msgseq = byteBytes[0];

			offset += byteBytes.length;
			byte[] int2Bytes = new byte[2];
			System.arraycopy(body, offset, int2Bytes, 0, int2Bytes.length);
			int offlinemsgtotal = bytes2ToInt(int2Bytes);

			offset += int2Bytes.length;
			System.arraycopy(body, offset, int2Bytes, 0, int2Bytes.length);
			int offlinemsgseq = bytes2ToInt(int2Bytes);

			offset += int2Bytes.length;
			System.arraycopy(body, offset, int4Bytes, 0, 2);
			// contentlen counts the content including a leading 10-byte block that the text
			// branches skip.
			int contentlen = bytes2ToInt(int4Bytes);

			offset += 2;
			System.arraycopy(body, offset, int4Bytes, 0, 4);
			int sendtime = bytes4ToInt(int4Bytes);

			offset += 4;
			System.arraycopy(body, offset, int4Bytes, 0, 4);
			netid = bytes4ToInt(int4Bytes);

			offset += 4;
			if (messageType == 0 || messageType == 9) {//文本消息
				// Types 0 and 9 skip 10 bytes and take contentlen - 10 bytes; for example,
				// contentlen 16 gives 6 bytes starting at offset 79. A contentlen below 11 makes
				// this step or the next throw, and the catch then nulls chatMsg.
				byte[] subbody = new byte[contentlen - 10];

				System.arraycopy(body, offset + 10, subbody, 0, subbody.length);

				// drop a trailing zero terminator
				byte[] textBytes;
				// A single trailing zero is removed only when at least one byte remains, so 6
				// bytes ending in 0 become 5.
				if (subbody[subbody.length - 1] == 0 && subbody.length > 1) {
					textBytes = new byte[subbody.length - 1];
					System.arraycopy(subbody, 0, textBytes, 0, textBytes.length);
				} else {
					textBytes = subbody;
				}
				String text = new String(textBytes);
				L.test("IncomingMessage" + String.format("收到scrMessageId=%s", scrMessageId));
				chatMsg.setMessage(text);
			} else if (messageType == 50) {//文本消息
				L.test("IncomingMessage" + String.format("收到scrMessageId=%s", scrMessageId));

				// Type 50 takes the same bytes as types 0 and 9 but keeps any trailing zero in the
				// string.
				contentlen -= 10;
				byte[] subbody = new byte[contentlen];
				System.arraycopy(body, offset + 10, subbody, 0, subbody.length);
				String text = new String(subbody);
				chatMsg.setMessage(text);
			} else if (messageType == 7) {//带文件消息
				// Type 7 skips the same 10-byte block, then reads a 4-byte size, a 301-byte name
				// at 83 and a 41-byte url at 384. Everything from 425 to the end of body is
				// treated as text, ignoring contentlen.
				offset += 10;
				System.arraycopy(body, offset, int4Bytes, 0, 4);
				int filesize = bytes4ToInt(int4Bytes);

				offset += 4;
				byte[] filenameBytes = new byte[301];
				System.arraycopy(body, offset, filenameBytes, 0, filenameBytes.length);
				String filename = (new String(filenameBytes)).trim();

				offset += filenameBytes.length;
				byte[] urlBytes = new byte[41];
				System.arraycopy(body, offset, urlBytes, 0, urlBytes.length);
				String url = (new String(urlBytes)).trim();

				chatMsg.setFilesize(filesize);
				chatMsg.setFilename(filename);
				chatMsg.setUrl(url);

				offset += urlBytes.length;
				byte[] subbody = new byte[body.length - offset];
				System.arraycopy(body, offset, subbody, 0, subbody.length);
				String text = (new String(subbody)).trim();

				chatMsg.setMessage(text);
			} else if ((messageType == 1) || (messageType == 2) || (messageType == 3) || (messageType == 4)) {
				// Types 1 to 4 have no 10-byte skip, and their name and url are zero-terminated
				// with variable length.
				System.arraycopy(body, offset, int4Bytes, 0, 4);
				int filesize = bytes4ToInt(int4Bytes);

				offset += 4;

				int namelen = 0;
				// The scan stops at the terminating zero. With no zero before the end of body, the
				// index runs past it and the catch nulls chatMsg.
				while (body[offset + namelen] != 0) {
					namelen++;
				}
				// The copy includes the terminator, which trim then strips. For example, "a.txt"
				// plus a zero gives namelen 5, a 6-byte copy and "a.txt".
				byte[] filenameBytes = new byte[namelen + 1];
				System.arraycopy(body, offset, filenameBytes, 0, filenameBytes.length);
				String filename = (new String(filenameBytes)).trim();

				offset = offset + filenameBytes.length;

				// skip zero padding between file name and url
				int numpadzero = 0;
				if (body[offset] == 0) {
					numpadzero = 0;
					// Every zero after the name is skipped, so the url starts at the next non-zero
					// byte.
					while (body[offset + numpadzero] == 0) {
						numpadzero++;
					}
				}
				offset += numpadzero;

				int urllen = 0;
				while (body[offset + urllen] != 0) {
					urllen++;
				}
				byte[] urlBytes = new byte[urllen + 1];
				System.arraycopy(body, offset, urlBytes, 0, urlBytes.length);
				String url = (new String(urlBytes)).trim();

				chatMsg.setFilesize(filesize);
				chatMsg.setFilename(filename);
				chatMsg.setUrl(url);
			}

			// Header fields are stored for every type, including types whose content is not
			// parsed; for those, message, file and url are not set here.
			chatMsg.setSenderId(senderid);
			chatMsg.setReceiverId(receiverid);
			chatMsg.setGroupId(groupid);
			chatMsg.setNetId(netid);
			chatMsg.setMessageId(messageid);
			chatMsg.setGroupFlag(groupFlag);
			chatMsg.setGrouptime(grouptime);
			chatMsg.setMessageType(messageType);
			chatMsg.setSendtime(sendtime);
			chatMsg.setOffline(offline);
			chatMsg.setReceipt(receipt);
			chatMsg.setCallreply(callreply);
			chatMsg.setMsgtotal(msgtotal);
			chatMsg.setMsgseq(msgseq);
			chatMsg.setOfflinemsgtotal(offlinemsgtotal);
			chatMsg.setOfflinemsgseq(offlinemsgseq);
			chatMsg.setScrMessageId(scrMessageId);
		} catch (Exception ex) {
			// Dropping the whole object keeps partially parsed content from reaching the
			// messenger, though fields such as senderid may already hold values.
			chatMsg = null;
		}
	}
}
