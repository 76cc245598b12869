/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and renders the result as
 * lowercase hex; md5 and sha both delegate to digest.
 */
package com.ly.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			int n = bytes[i] & 0xff;
			// Adding 0x100 forces three hex digits so substring(1, 3) keeps a leading zero; byte
			// 0x0a gives "10a" and yields "0a".
			sb.append(Integer.toHexString(n + 0x100).substring(1, 3));
		}
		return sb.toString();
	}

	private static String digest(String source, String algorithm) {
		String out = null;
		// Null or blank input returns null, as does any exception during hashing.
		if (source == null || source.trim().length() == 0) {
			return out;
		}
		if (algorithm == null || algorithm.trim().length() == 0) {
			algorithm = "MD5";
		}
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.reset();
			md.update(source.getBytes("UTF-8"));
			byte[] digestBytes = md.digest();
			out = hex(digestBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	public static String md5(String source) {
		return digest(source, "md5");
	}

	public static String sha(String source) {
		return digest(source, "sha");
	}
}
