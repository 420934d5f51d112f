package com.baidu.commonx.util;

/** Replacement for the common library's second network helper, the same as NetworkUtils. */
public class NetworkUtils2 extends NetworkUtils {
}
