/*
 * Hashes the text's UTF-8 bytes with MD5 into 32 lowercase hex digits and rethrows any checked
 * failure as unchecked.
 */
package com.fc.ld.utils;

import java.security.MessageDigest;

/**
 * MD5加密(32位小写十六进制)
 */
public class MD5Util {

	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff mask maps a negative byte into 0..255, so -1 prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
