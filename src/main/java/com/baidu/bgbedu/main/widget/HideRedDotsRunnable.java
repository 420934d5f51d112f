/*
 * Reconciles the five red dots with the profile flags on the main thread: each dot that is on
 * screen is hidden when its flag in the fragment's profile is false. It only ever hides, so a dot
 * whose flag is true, or one that is not currently shown, is left as it is.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class HideRedDotsRunnable implements Runnable {
    final MineFragment owner;

    HideRedDotsRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.offlineRedDot.isShown() && !owner.userData.offlineRedDot) {
            owner.offlineRedDot.setVisibility(View.GONE);
        }
        if (owner.taskRedDot.isShown() && !owner.userData.taskRedDot) {
            owner.taskRedDot.setVisibility(View.GONE);
        }
        if (owner.vipRedDot.isShown() && !owner.userData.vipRedDot) {
            owner.vipRedDot.setVisibility(View.GONE);
        }
        if (owner.settingRedDot.isShown() && !owner.userData.settingRedDot) {
            owner.settingRedDot.setVisibility(View.GONE);
        }
        if (owner.feedbackRedDot.isShown() && !owner.userData.feedBackRedDot) {
            owner.feedbackRedDot.setVisibility(View.GONE);
        }
    }
}
