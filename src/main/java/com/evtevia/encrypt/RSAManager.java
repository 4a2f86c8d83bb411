/*
 * Generates RSA key pairs and encrypts or decrypts UTF-8 strings with keys passed around as Base64
 * text, in either key direction. getPublicKey (X.509 bytes) and getPrivateKey (PKCS#8 bytes) turn
 * key strings into key objects. The private encrypt and decrypt helpers then split the data into
 * chunks, run each chunk through an RSA cipher and join the results. Encryption outputs one Base64
 * string of joined blocks, and decryption must get that same string with the opposite key of the
 * pair. A shared SecureRandom feeds key generation and is replaced every thousandth call, tracked
 * by a static counter.
 */
package com.evtevia.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 
 * RSA操作类
 *
 */
public class RSAManager {
	private RSAManager() {
	}

	
	/**
	 * Private key text held for package callers. Only the package-level getter and setter touch
	 * it; decryptStr reads its own parameter of the same name instead.
	 */
	private static String clientPrivateKeyStr = "";

	
	/**
	 * Shared generator for all key pairs, assigned by initSecureRandom when the class loads and
	 * again on each reseed.
	 */
	private static SecureRandom secureRandom;
	
	/**
	 * Number of the next generateKeyPair call, starting at 1; its value decides which calls
	 * reseed.
	 */
	private static long count = 1;

	static {
		// Runs once when the class loads, so generateKeyPair never sees a null generator.
		initSecureRandom();
	}
	
	
	/**
	 * Wraps the counter back to 1 once it reaches Long.MAX_VALUE, so the later increment never
	 * overflows to a negative value.
	 */
	private static void resetCount(){
		if(count >= Long.MAX_VALUE){
			count = 1;
		}
	}

	
	static String getClientPrivateKeyStr() {
		return clientPrivateKeyStr;
	}

	
	static void setClientPrivateKeyStr(String privKeyStr) {
		clientPrivateKeyStr = privKeyStr;
	}

	private static void initSecureRandom() {
		secureRandom = new SecureRandom();
		// Draws one byte at once, which makes the new generator seed itself here rather than
		// inside the first key generation.
		secureRandom.nextBytes(new byte[1]);
	}

	/**
	 * 生成密钥对
	 * 
	 */
	public static SecretKey generateKeyPair() throws NoSuchAlgorithmException {
		// Runs before the modulo test so the counter stays in range. For example, the 1000th call
		// sees count 1000, reseeds, then uses the new generator.
		resetCount();
		try {
			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(Constants.RSA_ALGORITHM);
			if (count % Constants.PRNG_RAMDOM_CYCLE == 0) {
				initSecureRandom();
			}
			keyPairGenerator.initialize(Constants.RSA_KEY_SIZE, secureRandom);
			KeyPair keyPair = keyPairGenerator.generateKeyPair();

			// Passes the standard encodings, X.509 for the public key first and PKCS#8 for the
			// private key, matching the constructor order; getPublicKey and getPrivateKey read
			// them back.
			return new SecretKey(keyPair.getPublic().getEncoded(), keyPair.getPrivate().getEncoded());
		} finally {
			// Counts in finally, so a failed generation still advances the reseed cycle.
			count++;
		}
	}

	
	/**
	 * Base64 text of the PKCS#8 private key; unlike the no-argument getter, it neither reads nor
	 * stores the static field.
	 */
	public static String getClientPrivateKeyStr(SecretKey key) {

		byte[] keyBytes = key.getPriKey();
		return Base64Helper.encodeToString(keyBytes);
	}

	
	public static String getClientPublicKeyStr(SecretKey key) {

		byte[] keyBytes = key.getPubKey();
		return Base64Helper.encodeToString(keyBytes);
	}

	
	/**
	 * Opens text made by encryptStr, using the private key that pairs with the public key used
	 * there; the joined bytes are read as UTF-8.
	 */
	public static String decryptStr(String str, String clientPrivateKeyStr)
			throws InvalidKeySpecException, NoSuchAlgorithmException,
			IllegalBlockSizeException, InvalidKeyException,
			NoSuchPaddingException, BadPaddingException {

		RSAPrivateKey privateKey = (RSAPrivateKey) getPrivateKey(clientPrivateKeyStr);

		return new String(decrypt(privateKey, str), StandardCharsets.UTF_8);

	}
	/**
	 * Reverse of encryptPrivateStr: opens blocks made with a private key by using the matching
	 * public key.
	 */
	public static String decryptPrivateStr(String str, String serverPublicKeyStr)
            throws InvalidKeySpecException, NoSuchAlgorithmException,
            IllegalBlockSizeException, InvalidKeyException,
            NoSuchPaddingException, BadPaddingException {

        RSAPublicKey publicKey = (RSAPublicKey) getPublicKey(serverPublicKeyStr);

        return new String(decrypt(publicKey, str), StandardCharsets.UTF_8);

    }

	private static byte[] decrypt(RSAPublicKey publickey,
            String encStr) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {
        // Plain "RSA" takes the provider's default mode and padding, so the encrypting side must
        // use the same default.
        Cipher cipher = Cipher.getInstance(Constants.RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, publickey);

        // A 1024-bit key gives 128-byte cipher blocks, so the input is cut on that boundary; for
        // example, 384 decoded bytes give three doFinal calls whose outputs are joined in order.
        int maxBlock = 128;
        // If the text is not valid Base64, decodeString returns null and the b.length read below
        // throws a NullPointerException.
        byte[] b = Base64Helper.decodeString(encStr);

        byte[] encodedByteArray = new byte[0];

        for (int i = 0; i < b.length; i += maxBlock) {
            byte[] subarray = ArrayUtils.subarray(b, i, i + maxBlock);
            // Each doFinal resets the cipher to its initialized state, so one instance decrypts
            // every block independently.
            byte[] doFinal = cipher.doFinal(subarray);
            encodedByteArray = ArrayUtils.addAll(encodedByteArray, doFinal);
        }

        return encodedByteArray;
    }

	
	/**
	 * Encrypts for the holder of the private key: the UTF-8 bytes go through encrypt in 100-byte
	 * pieces, and the joined blocks become one Base64 string.
	 */
	public static String encryptStr(String str, String serverPublicKeyStr)
			throws InvalidKeySpecException, NoSuchAlgorithmException,
			IllegalBlockSizeException, InvalidKeyException,
			NoSuchPaddingException, BadPaddingException {

		RSAPublicKey publicKey = (RSAPublicKey) getPublicKey(serverPublicKeyStr);

		return Base64Helper.encodeToString(encrypt(publicKey, str));
	}
	/**
	 * Encrypts with a private key, so anyone with the public key can open the result through
	 * decryptPrivateStr.
	 */
	public static String encryptPrivateStr(String str, String priavteKey)
            throws InvalidKeySpecException, NoSuchAlgorithmException,
            IllegalBlockSizeException, InvalidKeyException,
            NoSuchPaddingException, BadPaddingException {

        RSAPrivateKey privateKey = (RSAPrivateKey) getPrivateKey(priavteKey);

        return Base64Helper.encodeToString(encrypt(privateKey, str));
    }

	private static byte[] encrypt(RSAPrivateKey privateKey, String srcStr)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = Cipher.getInstance(Constants.RSA_ALGORITHM);

        cipher.init(Cipher.ENCRYPT_MODE, privateKey);

        // Pieces of at most 100 bytes stay under the 117-byte limit that PKCS#1 v1.5 padding
        // allows for a 1024-bit key. For example, a 250-byte string splits into 100, 100 and 50
        // bytes and yields 3 × 128 = 384 output bytes.
        int maxBlock = 100;
        byte[] bytes = srcStr.getBytes(StandardCharsets.UTF_8);
        byte[] encodedByteArray = new byte[0];

        // An empty string skips the loop and yields an empty array, which encodes to an empty
        // string.
        for (int i = 0; i < bytes.length; i += maxBlock) {
            // subarray clips the end index to the array length, so the last piece may be shorter
            // than 100 bytes.
            byte[] subarray = ArrayUtils.subarray(bytes, i, i + maxBlock);
            byte[] doFinal = cipher.doFinal(subarray);
            encodedByteArray = ArrayUtils.addAll(encodedByteArray, doFinal);
        }

        return encodedByteArray;

    }
	/**
	 * Same chunking as the private-key overload but with the public key; encryptStr uses it.
	 */
	private static byte[] encrypt(RSAPublicKey publickey, String srcStr)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = Cipher.getInstance(Constants.RSA_ALGORITHM);

        cipher.init(Cipher.ENCRYPT_MODE, publickey);
	
		int maxBlock = 100;
		byte[] bytes = srcStr.getBytes(StandardCharsets.UTF_8);
		byte[] encodedByteArray = new byte[0];

		for (int i = 0; i < bytes.length; i += maxBlock) {
			byte[] subarray = ArrayUtils.subarray(bytes, i, i + maxBlock);
			byte[] doFinal = cipher.doFinal(subarray);
			encodedByteArray = ArrayUtils.addAll(encodedByteArray, doFinal);
		}

		return encodedByteArray;

	}

	
	/**
	 * Private-key counterpart of the public-key decrypt; decryptStr uses it.
	 */
	private static byte[] decrypt(RSAPrivateKey privatekey, String encStr)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(Constants.RSA_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, privatekey);

		int maxBlock = 128;
		byte[] b = Base64Helper.decodeString(encStr);

		byte[] encodedByteArray = new byte[0];

		for (int i = 0; i < b.length; i += maxBlock) {
			byte[] subarray = ArrayUtils.subarray(b, i, i + maxBlock);
			byte[] doFinal = cipher.doFinal(subarray);
			// Bytes are joined before the caller builds the String, so a UTF-8 character split
			// across two pieces is still restored whole.
			encodedByteArray = ArrayUtils.addAll(encodedByteArray, doFinal);
		}

		return  encodedByteArray;
	}
	

	
	/**
	 * Decodes Base64 text into the X.509 bytes that getEncoded produced for the generated public
	 * key.
	 */
	static PublicKey getPublicKey(String pubKey)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] keyBytes = Base64Helper.decodeString(pubKey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(Constants.RSA_ALGORITHM);
		return keyFactory.generatePublic(keySpec);
	}

	
	/**
	 * Reads the PKCS#8 bytes that getClientPrivateKeyStr(SecretKey) encodes; text that is not
	 * valid Base64 leaves keyBytes null.
	 */
	static PrivateKey getPrivateKey(String privKey)
			throws NoSuchAlgorithmException, InvalidKeySpecException {

		byte[] keyBytes = Base64Helper.decodeString(privKey);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(Constants.RSA_ALGORITHM);
		return keyFactory.generatePrivate(keySpec);

	}

}
