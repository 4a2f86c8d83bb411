/*
 * Wraps the JDK's MIME Base64 codec: encoding breaks output into lines, and decoding prints the
 * stack trace and returns null on malformed input.
 */
package com.evtevia.encrypt;

/**
 * Base64编码和解码
 * 
 */
public class Base64 {
    // 字节数组编码为字符串
    public String encodeToString(byte[] keyBytes) {
        return java.util.Base64.getMimeEncoder().encodeToString(keyBytes);
    }

    // 字符串解码为字节数组
    public byte[] decode(String encodeString) {
        try {
            return java.util.Base64.getMimeDecoder().decode(encodeString);
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        }

        return null;
    }
}
