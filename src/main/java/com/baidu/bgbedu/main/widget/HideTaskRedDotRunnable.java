/*
 * Hides the task red dot if it is shown and sets its flag to false in memory and in preferences,
 * keeping both copies in step.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.prefs.UserPrefs;

class HideTaskRedDotRunnable implements Runnable {
    final MineFragment owner;

    HideTaskRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.taskRedDot.isShown()) {
            owner.taskRedDot.setVisibility(View.GONE);
        }
        owner.userData.taskRedDot = false;
        UserPrefs.saveTaskRedDot(false);
    }
}
