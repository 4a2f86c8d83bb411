package com.evtevia.encrypt;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Base64编码和解码
 * 
 */
public class Base64 {
    // 字节数组编码为字符串
    public String encodeToString(byte[] keyBytes) {
        return new BASE64Encoder().encode(keyBytes);
    }

    // 字符串解码为字节数组
    public byte[] decode(String encodeString) {
        try {
            return new BASE64Decoder().decodeBuffer(encodeString);
        } catch (IOException e) {

            e.printStackTrace();
        }

        return null;
    }
}
