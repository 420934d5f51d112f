package com.baidu.commonx.util;

/** Replacement for the common library's device helper; getScreenWidth as in ScreenUtils. */
public class DeviceUtil extends ScreenUtils {
}
