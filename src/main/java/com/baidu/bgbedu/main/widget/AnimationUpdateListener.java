/*
 * Writes each frame's animated integer from the score count into the fragment's score text,
 * reaching the fragment through the NumberAnimRunnable that created this listener.
 */
package com.baidu.bgbedu.main.widget;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NumberAnimRunnable animation;

    AnimationUpdateListener(NumberAnimRunnable animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        animation.owner.myBaodianText.setText(valueAnimator.getAnimatedValue() + "");
    }
}
