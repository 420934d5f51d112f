/*
 * Runnable bound to a ForceLoginActivity owner; each run calls BgbUserManager.clearUserInfo.
 */
package com.baidu.bgbedu.forcelogin;

import com.baidu.bgbedu.main.bean.BgbUserManager;

/**
 * 退出登录后清除本地用户数据。
 */
class ClearDataRunnable implements Runnable {
    final ForceLoginActivity owner;

    ClearDataRunnable(ForceLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BgbUserManager.clearUserInfo();
    }
}
