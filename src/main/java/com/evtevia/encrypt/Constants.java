/*
 * RSA key settings and the reseed period used by the RSA helpers.
 */
package com.evtevia.encrypt;

class Constants {
    
    static final String RSA_ALGORITHM = "RSA";
    static final int RSA_KEY_SIZE = 1024;
    static final long PRNG_RAMDOM_CYCLE = 1000;
}
