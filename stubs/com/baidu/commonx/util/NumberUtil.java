package com.baidu.commonx.util;

/** Replacement for the common library's number helper. */
public class NumberUtil {

    /** The number in the text, or 0 when it holds none. */
    public static Integer toInteger(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
