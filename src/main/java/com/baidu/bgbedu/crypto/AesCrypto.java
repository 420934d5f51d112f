/*
 * Uses the UTF-8 bytes of key as the AES key, so key must be 16, 24 or 32 bytes long. A wrong key
 * or a damaged text throws from doFinal.
 */
package com.baidu.bgbedu.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts AES (ECB, PKCS5 padding) text given in Base64.
 */
public class AesCrypto {

    public static String decrypt(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
    }
}
