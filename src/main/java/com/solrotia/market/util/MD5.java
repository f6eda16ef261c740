/*
 * Hashes bytes with MessageDigest and prints each byte as two hex digits; any failure returns null
 * instead of throwing.
 */
package com.solrotia.market.util;

import java.security.MessageDigest;

public class MD5 {

	/** 32位小写十六进制摘要 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
