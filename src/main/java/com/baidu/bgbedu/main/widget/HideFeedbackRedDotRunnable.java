/*
 * Hides the feedback red dot and clears its flag both in the fragment's profile and in saved
 * preferences, so later HideRedDotsRunnable passes and reloaded profiles agree it is cleared.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.prefs.UserPrefs;

class HideFeedbackRedDotRunnable implements Runnable {
    final MineFragment owner;

    HideFeedbackRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.feedbackRedDot.isShown()) {
            owner.feedbackRedDot.setVisibility(View.GONE);
        }
        owner.userData.feedBackRedDot = false;
        UserPrefs.saveFeedBackRedDot(false);
    }
}
