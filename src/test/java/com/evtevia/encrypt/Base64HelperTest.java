/*
 * Checks that encoded text decodes to the original bytes whether or not its line breaks are kept.
 */
package com.evtevia.encrypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Base64HelperTest {

	@Test
	void encodedTextDecodesBackWrappedOrNot() {
		byte[] bytes = new byte[100];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		String text = Base64Helper.encodeToString(bytes);

		// 100 bytes encode to 136 characters, which the encoder splits into exactly two
		// CRLF-separated lines.
		assertEquals(2, text.split("\r\n").length);
		assertArrayEquals(bytes, Base64Helper.decodeString(text));
		assertArrayEquals(bytes, Base64Helper.decodeString(text.replace("\r\n", "")));
	}
}
