/*
 * Holds one PortraitHelper, created when the class loads and returned by getHelper to every
 * caller.
 */
package com.baidu.bgbedu.portrait;

import com.baidu.bgbedu.portrait.crop.PortraitHelper;

/**
 * 头像管理：持有头像的拍照、裁剪与上传助手
 */
public class PortraitManager {

    private static final PortraitHelper helper = new PortraitHelper();

    public static PortraitHelper getHelper() {
        return helper;
    }
}
