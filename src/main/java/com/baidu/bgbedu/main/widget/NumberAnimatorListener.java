/*
 * Settles the score text when the count animation ends or is cancelled, replacing the animated
 * number with the profile's stored score. Example: animating 120 by 30 ends showing the profile
 * score, which is 150 only if the profile already holds that value.
 */
package com.baidu.bgbedu.main.widget;

import android.animation.Animator;

class NumberAnimatorListener implements Animator.AnimatorListener {
    final NumberAnimRunnable animation;

    NumberAnimatorListener(NumberAnimRunnable animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Without a profile, the last animated value stays on screen.
        if (animation.owner.userData != null) {
            animation.owner.myBaodianText.setText(animation.owner.userData.score + "");
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (animation.owner.userData != null) {
            animation.owner.myBaodianText.setText(animation.owner.userData.score + "");
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
