/*
 * Makes the offline red dot visible without touching its saved flag, unlike
 * HideOfflineRedDotRunnable, which also clears that flag.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class ShowOfflineRedDotRunnable implements Runnable {
    final MineFragment owner;

    ShowOfflineRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.offlineRedDot.isShown()) {
            owner.offlineRedDot.setVisibility(View.VISIBLE);
        }
    }
}
