/*
 * Produces 32-character lowercase hex MD5 digests; encrypt hashes pwd, then the decimal time, then
 * MD5_KEY, concatenated in that order (for "pw" and 17, the text begins "pw17"). md5 returns "" if
 * MD5 is unavailable.
 */
package com.rennorex.communication.utils;

import java.security.MessageDigest;

public class Md5 {
	public static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
	public static final String AES_KEY = "AES_KEY_PLACEHOLDER";

	public static String encrypt(String pwd, long time) {
		
		String code = String.format("%s%s%s", pwd, time, MD5_KEY);
		return md5(code);
	}

	public static String md5(String code) {
		MessageDigest digester = null;
		try {
			digester = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = code.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// Each char is cast to a byte, keeping only its low 8 bits, so characters above U+00FF
			// are not hashed as their UTF-8 bytes.
			bytes[i] = (byte) chars[i];
		}
		byte[] hashes = digester.digest(bytes);
		
		StringBuffer codeBuffer = new StringBuffer();
		for(int i = 0; i < hashes.length; i++){
			int v = (int)hashes[i] & 0xFF;
			
			// Masking with 0xFF maps a signed byte into 0..255 (for example -1 becomes 255, giving
			// "ff"), and values below 16 get a leading zero so every byte yields two digits.
			if (v < 16){
				codeBuffer.append("0");
			}
			codeBuffer.append(Integer.toHexString(v));
		}
		return codeBuffer.toString();
		
	}
	
	
}
