/*
 * Checks the failure cases: a ciphertext opened with an unrelated private key throws, non-key text
 * is rejected as either key type, and malformed Base64 yields null rather than an exception.
 */
package com.evtevia.encrypt;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;

import org.junit.jupiter.api.Test;

class ErrorPathsTest {

	@Test
	void decryptingWithAnotherPairsPrivateKeyFails() throws Exception {
		// Two separate generateKeyPair calls give unrelated pairs, so the padding check fails when
		// decrypting with the second pair's private key.
		String cipherText = RSAManager.encryptStr("secret", RSAManager.getClientPublicKeyStr(RSAManager.generateKeyPair()));
		String otherPrivateKey = RSAManager.getClientPrivateKeyStr(RSAManager.generateKeyPair());

		assertThrows(BadPaddingException.class, () -> RSAManager.decryptStr(cipherText, otherPrivateKey));
	}

	@Test
	void textThatIsNotAKeyIsRefused() {
		String notAKey = Base64Helper.encodeToString("not a key".getBytes());

		assertThrows(InvalidKeySpecException.class, () -> RSAManager.getPublicKey(notAKey));
		assertThrows(InvalidKeySpecException.class, () -> RSAManager.getPrivateKey(notAKey));
	}

	@Test
	void malformedBase64DecodesToNull() {
		assertNull(Base64Helper.decodeString("QUJD="));
	}
}
