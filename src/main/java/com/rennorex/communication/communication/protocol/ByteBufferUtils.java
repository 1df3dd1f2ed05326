/*
 * Every method reads or writes the most significant byte first and masks each byte with 0xFF, so
 * the sign of Java's signed bytes never spreads into the result.
 */
package com.rennorex.communication.communication.protocol;

/**
 * Big-endian conversions between integers and the byte arrays of the IM protocol, like the
 * helpers of IncomingMessage and OutgoingMessage.
 */
public class ByteBufferUtils {

	public static int bytes2ToInt(byte[] bytes) {
		// Only the first two bytes are read, so the result is always 0 to 65535; for example
		// {0x01, 0x02} gives 258.
		return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
	}

	public static int bytes4ToInt(byte[] bytes) {
		// The top byte sets the sign, so {0xFF, 0xFF, 0xFF, 0xFF} gives -1 rather than a large
		// positive value.
		return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
	}

	public static byte[] intToBytes4(int value) {
		// Each cast keeps only the low eight bits of the shifted value, so 258 becomes {0, 0, 1,
		// 2}.
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] longToBytes8(long value) {
		byte[] bytes = new byte[8];
		// Fills from the last index backwards, taking the low byte on each pass, so the result is
		// big-endian like the int helpers.
		for (int i = 7; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>>= 8;
		}
		return bytes;
	}

	public static long bytes8ToLong(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}
}
