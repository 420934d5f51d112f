/*
 * Starts loading the profile's portrait URL into the head image on the main thread, with
 * AvatarLoadCallback handling the result.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.commonx.base.ImageLoader;

class LoadAvatarRunnable implements Runnable {
    final MineFragment owner;

    LoadAvatarRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().display(owner.headImage, owner.userData.portraitUrl, new AvatarLoadCallback(this));
    }
}
