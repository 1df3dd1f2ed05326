/*
 * Base for messages to send. Subclasses build their wire bytes in encode, and the big-endian
 * helpers write 2- and 4-byte fields into the caller's array. Only subclasses that override
 * isSupportTransactionId get an id, and get replies matched.
 */
package com.rennorex.communication.communication.protocol;

public abstract class OutgoingMessage {

	protected int length;
	protected int functionNo;
	protected int transactionId;

	protected byte[] content;

	public OutgoingMessage() {
		super();
	}

	public abstract byte[] encode();

	public int getFunctionNo() {
		return functionNo;
	}

	public int getTransactionId() {
		return this.transactionId;
	}

	public void setTransactionId(int trId) {
		transactionId = trId;
	}

	protected static final void intToBytes2(int i, byte[] value) {
		// Keeps only the low 16 bits: 0x12345 writes 0x23 then 0x45.
		byte t = (byte) ((i & 0x0000ff00) >> 8);
		value[0] = t;
		t = (byte) (i & 0x000000ff);
		value[1] = t;
	}

	protected static void intToBytes4(int num, byte[] value) {
		byte t = (byte) (num & 0x000000ff);
		value[3] = t;
		t = (byte) ((num & 0x0000ff00) >> 8);
		value[2] = t;
		t = (byte) ((num & 0x00ff0000) >> 16);
		value[1] = t;
		t = (byte) (num >> 24);
		value[0] = t;
	}

	public boolean isSupportTransactionId() {
		return false;
	}

}
