/*
 * Exercises key generation, the text form of keys, and both encryption directions on a multi-block
 * message. Keys move as Base64 strings from getClientPublicKeyStr and getClientPrivateKeyStr into
 * the encrypt and decrypt methods. The raw encoded bytes are parsed with the standard RSA
 * KeyFactory so the key values can be inspected.
 */
package com.evtevia.encrypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RSAManagerTest {

	// 275 bytes in UTF-8: three 100-byte blocks, with characters split across blocks
	private static final String TEXT = "RSA 加密 ".repeat(25);

	@Test
	void generateKeyPairGivesAFreshMatching1024BitPair() throws Exception {
		SecretKey key = RSAManager.generateKeyPair();
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(key.getPubKey()));
		RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(key.getPriKey()));

		// This modulus length makes each ciphertext block 128 bytes, which the size checks in the
		// encryption tests depend on.
		assertEquals(1024, publicKey.getModulus().bitLength());
		assertEquals(publicKey.getModulus(), privateKey.getModulus());
		assertEquals(publicKey.getPublicExponent(), privateKey.getPublicExponent());
		// A second call must give a different public key, so each call creates a new pair.
		assertFalse(Arrays.equals(key.getPubKey(), RSAManager.generateKeyPair().getPubKey()));
	}

	@Test
	void keyTextReadsBackToTheSameKeys() throws Exception {
		SecretKey key = RSAManager.generateKeyPair();

		assertArrayEquals(key.getPubKey(), RSAManager.getPublicKey(RSAManager.getClientPublicKeyStr(key)).getEncoded());
		assertArrayEquals(key.getPriKey(), RSAManager.getPrivateKey(RSAManager.getClientPrivateKeyStr(key)).getEncoded());
	}

	@Test
	void encryptWithPublicKeyDecryptWithPrivateKey() throws Exception {
		SecretKey key = RSAManager.generateKeyPair();
		String cipherText = RSAManager.encryptStr(TEXT, RSAManager.getClientPublicKeyStr(key));

		// Each of the three plaintext blocks becomes one 128-byte block, so the decoded ciphertext
		// is 3 × 128 = 384 bytes. The text comparison on the next line also shows that characters
		// split across blocks come back whole.
		assertEquals(3 * 128, Base64Helper.decodeString(cipherText).length);
		assertEquals(TEXT, RSAManager.decryptStr(cipherText, RSAManager.getClientPrivateKeyStr(key)));
	}

	@Test
	void encryptWithPrivateKeyDecryptWithPublicKey() throws Exception {
		SecretKey key = RSAManager.generateKeyPair();
		String cipherText = RSAManager.encryptPrivateStr(TEXT, RSAManager.getClientPrivateKeyStr(key));

		assertEquals(3 * 128, Base64Helper.decodeString(cipherText).length);
		assertEquals(TEXT, RSAManager.decryptPrivateStr(cipherText, RSAManager.getClientPublicKeyStr(key)));
	}
}
