/*
 * Both digest methods pass the MD5 output to toHex, which turns its 16 bytes into 32 lower-case
 * hex characters; any exception is printed and gives "".
 */
package com.rennorex.communication.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * MD5 digests as lower-case hex, of a string or of a file's bytes, and unique ids.
 */
public class Encript {

	public static String md5(String text) {
		try {
			// A null text fails inside the try, so it also gives "".
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getFileMD5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			// Hashes the file in 8 KB chunks, so the file's size doesn't bound memory use.
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			return toHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getGUID() {
		return UUID.randomUUID().toString();
	}

	private static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xFF turns byte -1 into 255, which is written as ff; %02x pads 10 to 0a.
			builder.append(String.format("%02x", b & 0xFF));
		}
		return builder.toString();
	}
}
