/*
 * Runs a one-second linear count on the score text, from startValue to startValue + delta, and
 * MineFragment.animateNumber posts it. AnimationUpdateListener writes each frame, and
 * NumberAnimatorListener sets the final text when the animation ends or is cancelled.
 */
package com.baidu.bgbedu.main.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class NumberAnimRunnable implements Runnable {
    final MineFragment owner;
    final int startValue;
    final int delta;

    NumberAnimRunnable(MineFragment owner, int startValue, int delta) {
        this.owner = owner;
        this.startValue = startValue;
        this.delta = delta;
    }

    @Override
    public void run() {
        // A negative delta counts down, and a delta of 0 holds one value for the whole second.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{startValue, startValue + delta});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(new AnimationUpdateListener(this));
        animator.addListener(new NumberAnimatorListener(this));
        animator.start();
    }
}
