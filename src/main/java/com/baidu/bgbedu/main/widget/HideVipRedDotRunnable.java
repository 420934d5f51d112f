/*
 * Hides the VIP red dot if it is shown and sets its flag to false in memory and in preferences,
 * keeping both copies in step.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.prefs.UserPrefs;

class HideVipRedDotRunnable implements Runnable {
    final MineFragment owner;

    HideVipRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.vipRedDot.isShown()) {
            owner.vipRedDot.setVisibility(View.GONE);
        }
        owner.userData.vipRedDot = false;
        UserPrefs.saveVipRedDot(false);
    }
}
