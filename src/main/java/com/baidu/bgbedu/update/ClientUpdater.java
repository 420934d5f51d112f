package com.baidu.bgbedu.update;

import com.baidu.clientupdate.ClientUpdate;
import com.baidu.clientupdate.IClientUpdaterCallback;

/**
 * 客户端升级检查
 */
public class ClientUpdater {

    private IClientUpdaterCallback callback;

    /** Keeps the callback and checks for an update; the callback hears the answer. */
    public void setCallback(IClientUpdaterCallback callback) {
        this.callback = callback;
        ClientUpdate.checkUpdate(callback);
    }

    /** Drops the callback when its screen goes away. */
    public void release() {
        callback = null;
    }
}
