package com.baidu.commonx.util;

/** Replacement for the common library's update helper; toInteger as in NumberUtil. */
public class UpdateUtils extends NumberUtil {
}
