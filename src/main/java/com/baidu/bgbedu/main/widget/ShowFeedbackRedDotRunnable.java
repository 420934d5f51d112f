/*
 * Shows the feedback red dot, records its flag as true in the in-memory profile and in
 * preferences, and asks MainActivity to refresh its page. Nothing happens once the fragment is
 * detached from its activity.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.prefs.UserPrefs;

class ShowFeedbackRedDotRunnable implements Runnable {
    final MineFragment owner;

    ShowFeedbackRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null) {
            if (!owner.feedbackRedDot.isShown()) {
                owner.feedbackRedDot.setVisibility(View.VISIBLE);
            }
            owner.userData.feedBackRedDot = true;
            UserPrefs.saveFeedBackRedDot(true);
            ((MainActivity) owner.getActivity()).refreshPage();
        }
    }
}
