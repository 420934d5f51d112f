package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the class picker's animations once the panel has its height: it drops in from above the
 * title and the arrow turns; the panel starts hidden.
 */
class TopLayoutSetupTask implements Runnable {
    final CacheClassActivity activity;

    TopLayoutSetupTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int height = activity.topLayout.getHeight();
        activity.topEnterAnim = animation(new TranslateAnimation(0, 0, -height, 0));
        activity.topExitAnim = animation(new TranslateAnimation(0, 0, 0, -height));
        activity.imgEnterAnim = animation(new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        activity.imgExitAnim = animation(new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        activity.topLayout.setVisibility(View.INVISIBLE);
    }

    private Animation animation(Animation animation) {
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(activity.animationListener);
        return animation;
    }
}
