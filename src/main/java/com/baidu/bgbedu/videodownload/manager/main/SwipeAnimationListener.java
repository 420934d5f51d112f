/*
 * Tracks the top panel's slide animations for CacheClassActivity. When the enter animation ends,
 * panelState is set to 0. When the exit animation ends, the panel is hidden and panelState is set
 * to 1.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;
import android.view.animation.Animation;

class SwipeAnimationListener implements Animation.AnimationListener {
    final CacheClassActivity activity;

    SwipeAnimationListener(final CacheClassActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        if (animation == activity.topEnterAnim) {
            activity.panelState = 0;
        } else if (animation == activity.topExitAnim) {
            activity.topLayout.clearAnimation();
            activity.topLayout.setVisibility(View.INVISIBLE);
            activity.panelState = 1;
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // Made visible at the start of either animation, so an exit animation is seen before the
        // view is hidden.
        activity.topLayout.setVisibility(View.VISIBLE);
    }
}
