/*
 * Base for received messages. decode splits an 8-byte header from the body; the header holds a
 * big-endian 2-byte length, a 2-byte function number and a 4-byte transaction id. The session then
 * attaches the matching request and calls messageReceived.
 */
package com.rennorex.communication.communication.protocol;

import com.rennorex.communication.utils.L;

public abstract class IncomingMessage {
	protected int length;
	protected int functionNo;
	protected int transactionId;
	
	protected byte[] body;
	
	private OutgoingMessage outgoingMessage;
	
	public IncomingMessage() {
		super();

	}
	
	public OutgoingMessage getOutgoingMessage() {
		return outgoingMessage;
	}
	
	public void setOutgoingMessage(OutgoingMessage outgoingMessage) {
		this.outgoingMessage = outgoingMessage;
	}
	
	public int getTransactionId() {
		return transactionId;
	}
	
	public int getFunctionNo() {
		return functionNo;
	}
	
	protected static final int bytes4ToInt(byte[] tmpBody) {
		int result = 0;
		// Masking undoes sign extension: byte 0xFF adds 255, not -1.
		result =  (0x000000FF & ((int)tmpBody[0])) << 24;
		result |= (0x000000FF & ((int)tmpBody[1])) << 16;
		result |= (0x000000FF & ((int)tmpBody[2])) << 8;
		result |=  (0x000000FF & ((int)tmpBody[3])) ;
		return result;
	}
	
	protected static final int bytes2ToInt(byte[] tmpBody) {
		int result = 0;
		result |=  (0x000000FF & ((int)tmpBody[1])) ;
		result |= (0x000000FF & ((int)tmpBody[0])) << 8;
		return result;
	}
	
	public void decode(byte[] tmpBody) {
		if (tmpBody == null || tmpBody.length < 8) {
			throw new IllegalArgumentException("message header too short");
		}
		// One buffer is reused; the 2-byte reads use only its first two entries.
		byte[] tmp2 = new byte[4];
		System.arraycopy(tmpBody, 0, tmp2, 0, 2);
		// length counts the header too, so a length of 20 leaves a 12-byte body.
		length = bytes2ToInt(tmp2);
		
		System.arraycopy(tmpBody, 2, tmp2, 0, 2);
		functionNo = bytes2ToInt(tmp2);
		
		System.arraycopy(tmpBody, 4, tmp2, 0, 4);
		transactionId = bytes4ToInt(tmp2);
		
		// Checked after parsing, since a length below 8 would give a negative array size.
		if (length < 8 || length > tmpBody.length) {
			throw new IllegalArgumentException("invalid message length: " + length);
		}
		body = new byte[length - 8];
		System.arraycopy(tmpBody, 8, body, 0, body.length);
		
		L.test(String.format("收到消息功能号：%d",functionNo));
	}
	
	
	/**
	 * Does nothing by default.
	 */
	public void messageReceived(ECloudSession session) {}
	
}
