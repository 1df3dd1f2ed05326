/*
 * Decodes the software upgrade reply straight from the raw frame without calling super.decode, so
 * every offset is an absolute index into data. A non-zero result byte at offset 6 yields only a
 * description and a retry time. Result 0 walks fixed-width numbers and length-prefixed strings
 * with a running pos.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.utils.L;

import java.util.Arrays;

/**
 * 软件版本升级应答
 */
public class In0010 extends IncomingMessage {

	/** 结果，为0，有更新*/
	public int result;

	/** 结果描述*/
	public String resultDesc;

	/** 延迟升级下载时长*/
	public int upgradeWaitTime;

	/** 重试时间*/
	public int retryTime;

	/** 升级服务器IP地址*/
	public String serverIP;

	/** 升级服务器端口*/
	public int serverPort;

	/** 升级类型*/
	public int upgradeType;


	/** 是否为增量升级*/
	public int isDeltaUpgrade;

	/** 最新版本号*/
	public String latestVersion;

	/** 版本下载URL*/
	public String versionURL;

	/** 版本描述*/
	public String versionDesc;

	@Override
	public void decode(final byte[] data) {
		this.result = data[6];
		if (result != 0) {
			final byte[] b = new byte[256];
			// The byte at offset 7 sets how many description bytes are copied; the rest of the
			// 256-byte buffer stays zero.
			System.arraycopy(data, 8, b, 0, data[7]);
			this.resultDesc = new String(b);
			
			final byte[] bb = new byte[2];
			// The retry time sits at fixed offset 263, whatever the description length.
			System.arraycopy(data, 263, bb, 0, 2);
			this.retryTime = bytes2ToInt(bb);
		} else {
			final byte[] b = new byte[256];
			System.arraycopy(data, 8, b, 0, 2);
			this.retryTime = bytes2ToInt(b);

			int pos = 9 + 2;
			System.arraycopy(data, pos, b, 0, data[pos - 1]);
			this.serverIP = new String(b).trim();

			// The IP length byte is at offset 10. Skipping the text, e.g. 13 bytes starting at 11,
			// leaves pos at 24 on the 2-byte port.
			pos += data[pos - 1];
			System.arraycopy(data, pos, b, 0, 2);
			this.serverPort = bytes2ToInt(b);

			pos += 2;
			this.upgradeType = data[pos];

			pos += 1;
			System.arraycopy(data, pos, b, 0, 2);
			this.upgradeWaitTime = bytes2ToInt(b);

			pos += 2;
			this.isDeltaUpgrade = data[pos];

			pos += 1;
			System.arraycopy(data, pos, b, 0, 20);
			b[20] = 0;
			this.latestVersion = new String(b).trim();

			pos += 20;
			// A zero length byte leaves versionURL null and pos on that same byte, which is then
			// read as the description length.
			if (data[pos] > 0) {
				Arrays.fill(b, (byte) 0);
				pos += 1;
				System.arraycopy(data, pos, b, 0, data[pos - 1]);
				b[data[pos - 1]] = 0;
				this.versionURL = new String(b).trim();

				pos += data[pos - 1];
			}

			if (data[pos] > 0) {
				Arrays.fill(b, (byte) 0);
				pos += 1;
				System.arraycopy(data, pos, b, 0, data[pos - 1]);
				b[data[pos - 1]] = 0;
				this.versionDesc = new String(b).trim();

				pos += data[pos - 1];
			}

			L.test("In0010----" + "latestVersion="+latestVersion + "---versionDesc="+versionDesc);
		}
	}

}
