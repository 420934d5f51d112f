package com.baidu.commonx.util;

/** Replacement for the common library's URL hash helper, the same hash as HashUtils. */
public class UrlHashUtils extends HashUtils {
}
