/*
 * Hides the offline red dot and clears its flag in memory and in preferences, so a reloaded
 * profile and later HideRedDotsRunnable passes keep it hidden.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.prefs.UserPrefs;

class HideOfflineRedDotRunnable implements Runnable {
    final MineFragment owner;

    HideOfflineRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.offlineRedDot.isShown()) {
            owner.offlineRedDot.setVisibility(View.GONE);
        }
        owner.userData.offlineRedDot = false;
        UserPrefs.saveOfflineRedDot(false);
    }
}
