/*
 * AES/CBC/PKCS5Padding helpers that turn UTF-8 text into Base64 ciphertext and back. Every method
 * uses the same IV from IV_STRING and takes the caller's key string, whose bytes become the AES
 * key. aesEncrypt and encryptAES catch failures themselves, while decryptAES and the Rest variants
 * throw them. decryptAESRest decodes Base64 with Apache Commons Codec; the other methods use
 * Android's Base64.
 */
package com.rennorex.communication.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptData {

	/**
	 * CBC needs exactly 16 IV bytes; any other length makes cipher.init throw
	 * InvalidAlgorithmParameterException.
	 */
	private static final String IV_STRING = "16-Bytes--String";
	public static final String key = "YOUR_AES_KEY_16B";

	public static void test() throws Exception {

	}

	// 加密
	public static String aesEncrypt(String sSrc, String sKey) {
		// Returns null when one of the listed checked exceptions occurs; runtime exceptions still
		// propagate.
		try {
			AlgorithmParameterSpec iv = new IvParameterSpec(IV_STRING.getBytes());
			// The key bytes come from the platform default charset and must number 16, 24 or 32,
			// or init throws InvalidKeyException.
			SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
			// Base64.DEFAULT wraps lines and ends with a newline. For example, 5 input bytes pad
			// to one 16-byte block, which encodes to 24 characters.
			return Base64.encodeToString(encrypted,Base64.DEFAULT);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encryptAES(String data, String key) {
		byte[] bdata = null;
		// Same transform as aesEncrypt, but every Exception is caught here.
		try {
			bdata = data.getBytes("UTF-8");

			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			byte[] iv = IV_STRING.getBytes();
			AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
			bdata = cipher.doFinal(bdata);
		} catch (Exception e) {
			e.printStackTrace();
			bdata = null;
		}
		return Base64.encodeToString(bdata,Base64.DEFAULT);
	}

	// 解密
	public static String decryptAES(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		// Android's DEFAULT decoder accepts the line breaks that the encrypting methods add, so
		// their output can be passed straight in.
		byte[] bdata = Base64.decode(data,Base64.DEFAULT);
		byte[] bytes = key.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
		byte[] iv = IV_STRING.getBytes();
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
		// A wrong key or altered ciphertext usually fails the padding check here with
		// BadPaddingException.
		byte[] xbuf = cipher.doFinal(bdata);
		return new String(xbuf, "UTF-8");
	}

	// REST url 加密
	public static String encryptAESRest(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

		// Same transform as encryptAES, but failures propagate to the caller instead of being
		// caught.
		byte[]	bdata = data.getBytes("UTF-8");

		byte[] bytes = key.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
		byte[] iv = IV_STRING.getBytes();
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
		bdata = cipher.doFinal(bdata);

		return Base64.encodeToString(bdata,Base64.DEFAULT);
	}

	// REST url 解密
	public static String decryptAESRest(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
		// The Commons decoder skips characters outside the Base64 alphabet, such as the line
		// breaks in Base64.DEFAULT output.
		byte[] bdata = base64.decode(data);

		byte[] bytes = key.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
		byte[] iv = IV_STRING.getBytes();
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
		byte[] xbuf = cipher.doFinal(bdata);
		return new String(xbuf, "UTF-8");
	}
}
