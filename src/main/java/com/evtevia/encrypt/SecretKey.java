/*
 * Holds the encoded public and private key bytes of one generated pair. Both fields are transient,
 * so serializing carries no key bytes and a deserialized copy has null arrays.
 */
package com.evtevia.encrypt;

import java.io.Serializable;

/**
 * 
 * RSA密钥
 *
 */
public class SecretKey implements Serializable {

	/**
	 * default serial version id
	 */
	private static final long serialVersionUID = 7266265337212950508L;

	private final transient byte[] pubKey;

	private final transient byte[] priKey;

	
	public SecretKey(final byte[] pubKey, final byte[] priKey) {
		this.pubKey = pubKey;
		this.priKey = priKey;
	}

	public byte[] getPubKey() {
		return pubKey;
	}

	public byte[] getPriKey() {
		return priKey;
	}

}
