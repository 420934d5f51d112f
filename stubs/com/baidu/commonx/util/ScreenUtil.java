package com.baidu.commonx.util;

/** Replacement for the common library's other screen helper, the same as ScreenUtils. */
public class ScreenUtil extends ScreenUtils {
}
