/*
 * A static front for Base64 that makes a new codec on each call and trims whitespace from the ends
 * of encoded text.
 */
package com.evtevia.encrypt;

/**
 * Base64编码和解码
 * 
 */
public class Base64Helper {

	private Base64Helper() {
	}

	// 字节数组编码为字符串

	public static String encodeToString(byte[] keyBytes) {
		return new Base64().encodeToString(keyBytes).trim();

	}

	// 字符串解码为字节数组

	public static byte[] decodeString(String encodeString) {
		return new Base64().decode(encodeString);

	
	}
}
