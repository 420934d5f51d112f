package com.baidu.bgbedu.crypto;

import java.security.MessageDigest;

/**
 * Builds the AES key of an encrypted course answer from its "key" and "url_ver" fields.
 */
public class KeyBuilder {

    /** The first 16 hex digits of md5(key + urlVer). */
    public static String buildKey(String key, String urlVer) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((key + urlVer).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            hex.append(String.format("%02x", digest[i]));
        }
        return hex.toString();
    }
}
