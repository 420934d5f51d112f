package com.baidu.commonx.util;

/** Replacement for the common library's file name helper. */
public class FileNameUtils {

    /** A file name for the URL: its hash. */
    public static String fromUrl(String url) {
        return HashUtils.hash(url);
    }
}
