package com.baidu.wallet.core.utils;

import java.math.BigDecimal;

/** Stand-in for the wallet SDK's string helpers: amounts in yuan and fen. */
public class StringUtils {

    /** Throws NumberFormatException for text that is no number, the empty text included. */
    public static float parseFloat(String s) {
        return Float.parseFloat(s);
    }

    /** "12.34" yuan gives "1234" fen. */
    public static String yuan2Fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).toBigInteger().toString();
    }
}
