/*
 * Builds a fixed 63-byte request that starts with the ASCII "req" tag, followed by a length byte,
 * the value 9, a zeroed gap, a version field of up to 20 bytes, a type byte of 1 and a
 * length-prefixed ospflag of up to 29 bytes.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.L;

public class Out0009 extends OutgoingMessage {

	private static String strHeader = "req";
	private String version = "";
	private String ospflag = "";

	public Out0009(String version, String ospflag) {
		this.version = version;
		this.ospflag = ospflag;
		L.test("Out0009----version=" + version+"---username="+ospflag);
	}

	@Override
	public byte[] encode() {
		byte[] content = new byte[63];
		System.arraycopy(strHeader.getBytes(), 0, content, 0,
				strHeader.length());
		// 1 长度
		int index = strHeader.length() + 1;
		content[index] = 60;
		// 2 功能号
		index = index + 2;
		content[index] = 9;
		// 3 流水号
		index = index + 1 + 4;
		// 4 版本号
		content[index] = 0;
		index = index + 1;
		byte[] ver = this.version.getBytes();
		int len = this.version.length() > 20 ? 20 : this.version.length();
		System.arraycopy(ver, 0, content, index, len);
		// 5 手机类型
		index = index + 20;
		content[index] = 1;
		index = index + 1;
		byte[] name = ospflag.getBytes();
		int name_len = name.length > 29 ? 29 : name.length;
		content[index] = (byte) name_len;
		index = index + 1;
		System.arraycopy(name, 0, content, index, name_len);
		index =index+name_len;
		// Overwrites the provisional 60 at offset 4 with the end offset actually used; with
		// ospflag "abc" that is 34 + 3 = 37, while the returned array stays 63 bytes.
		content[4] = (byte)index;
		return content;
	}

}
