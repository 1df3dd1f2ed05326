/*
 * Encodes the login request: the common header, a 20-byte zero-padded version, a length-prefixed
 * email capped at 29 bytes, a terminal byte of 1, a password slot and a length-prefixed device id,
 * then trims the buffer to the bytes written. The device id comes from the app's getIMEI and falls
 * back to "imei" when ValidUtils rejects it.
 */
package com.rennorex.communication.communication.protocol.outgoing;

import java.util.Arrays;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.ValidUtils;

/**
 * <p/>
 * 功能号:0x0021
 * <p/>
 * 用户登录请求
 * 
 */
public final class Out0021 extends OutgoingMessage {
	private final String mEmail;
	private final String mPassword;
	private final String mVersion;
	private static final int EMAIL_LEN = 29;

	private static final int MAC_ADDR_MAXLEN = 6;

	private static final int PASSWORD_LEN = 51;
    private static final int CONTENT_LEN = 128;

	private final int mTerminal = 1;

	public Out0021(String email, String password, String version) {
		super.functionNo = 21;
		mEmail = email;
		mPassword = password;
		this.mVersion = version;
	}


	@Override
	public byte[] encode() {
		DBLog.writeLoseMesage("Out0021:发送登录请求");
		length = CONTENT_LEN;
		content = new byte[CONTENT_LEN];
		byte[] lentemp = new byte[4];
		intToBytes2(length, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);
		intToBytes2(functionNo, lentemp);
		System.arraycopy(lentemp, 0, content, 2, 2);
		intToBytes4(transactionId, lentemp);
		System.arraycopy(lentemp, 0, content, 4, 4);

		// 版本号
		byte[] version = mVersion.getBytes();
		int len = version.length > 20 ? 20 : version.length;
		System.arraycopy(version, 0, content, 8, len);
		int index = 8 + 20;

		// 4 邮箱
		byte[] email = mEmail.getBytes();
		len = email.length > EMAIL_LEN ? EMAIL_LEN : email.length;
		content[index] = (byte) len;
		index = index + 1;
		System.arraycopy(email, 0, content, index, len);
		index = index + len;

		// 口令
		byte[] terminal = new byte[] { mTerminal };
		System.arraycopy(terminal, 0, content, index, terminal.length);
		index = index + 1;
		byte[] password = mPassword.getBytes();
		len = password.length > PASSWORD_LEN ? PASSWORD_LEN : password.length;
		System.arraycopy(password, 0, content, index, len);
		// Skips the whole 51-byte password slot plus 6 more zero bytes, so the offset after this
		// does not depend on the password length.
		index = index + PASSWORD_LEN + MAC_ADDR_MAXLEN;

		/*
		 * 增加设备标示符
		 */
		String devId = ECloudApp.i().getIMEI();
		if (!ValidUtils.isValid(devId)) {
			devId = "imei";
		}
		// At most 116 bytes are used before this point. The buffer grows when the length byte and
		// the device id do not fit in the rest.
		byte[] devArray = devId.getBytes();
		len = devArray.length;
		content = Arrays.copyOf(content, Math.max(content.length, index + 1 + len));
		content[index++] = (byte) len;
		System.arraycopy(devArray, 0, content, index, len);
		index += len;

		// Rewrites bytes 0-1 with the real size instead of the 128 first written; e.g. a 10-byte
		// email and the "imei" fallback give 28 + 1 + 10 + 1 + 57 = 97, then 97 + 1 + 4 = 102, so
		// 102 bytes are sent while the length field of the object stays 128.
		intToBytes2(index, lentemp);
		System.arraycopy(lentemp, 0, content, 0, 2);

		byte[] finalByte = new byte[index];
		System.arraycopy(content, 0, finalByte, 0, index);

		return finalByte;
	}

}
