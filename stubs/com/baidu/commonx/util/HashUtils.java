package com.baidu.commonx.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Common library replacement: MD5 hex of a string (PHASE-1 PLACEHOLDER of the download branch;
 * the commonx branch's own HashUtils replaces it at merge).
 */
public class HashUtils {

    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            return String.valueOf(value.hashCode());
        }
    }
}
