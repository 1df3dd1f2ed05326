/*
 * Both public methods go through one helper that builds a new Cipher for the requested mode on
 * every call and runs the whole input through doFinal, so no cipher state is shared between calls.
 */
package com.rennorex.communication.communication.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB/PKCS5Padding with the fixed session key that the login packet carries (see
 * Crypto.AES_KEY): encrypts every packet the client sends and decrypts every packet it receives.
 */
public class Aes {
	private static final byte[] KEY = DataTypeConverter.hexStringWithSpaceToByteArray(
			"3e 91 5a c4 27 b8 0f 6d 91 e2 43 7a c5 18 fb 26");
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static byte[] encrypt(byte[] content) {
		return crypt(Cipher.ENCRYPT_MODE, content);
	}

	public static byte[] decrypt(byte[] content) {
		return crypt(Cipher.DECRYPT_MODE, content);
	}

	private static byte[] crypt(int mode, byte[] content) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(content);
		} catch (Exception e) {
			// Any checked crypto failure, such as a decrypt input whose length is not a multiple
			// of 16 bytes or whose padding is invalid, comes out as an unchecked
			// IllegalStateException that wraps the cause.
			throw new IllegalStateException(e);
		}
	}
}
