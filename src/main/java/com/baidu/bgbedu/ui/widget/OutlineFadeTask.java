/*
 * A Runnable that fades the container's outline over 500 ms. Each run works out the alpha from the
 * time since startTime, redraws, and reposts itself 16 ms later. Once the time is up it sets alpha
 * to 0 and stops the container.
 */
package com.baidu.bgbedu.ui.widget;

import android.view.animation.AnimationUtils;

class OutlineFadeTask implements Runnable {
	final OutlineContainer container;

	OutlineFadeTask(OutlineContainer container) {
		this.container = container;
	}

	public void run() {
		final long currentTime = AnimationUtils.currentAnimationTimeMillis();
		final long duration = 500;
		final long endTime = container.startTime + duration;

		if (currentTime >= endTime) {
			container.setOutlineAlpha(0);
			container.invalidate();
			container.stop();
		} else {
			// This falls linearly from 1 to 0. For example, 250 ms elapsed gives 0.5, which the
			// interpolator maps to 0.875.
			float alpha = 1.0f - ((float) (currentTime - container.startTime) / duration);
			container.setOutlineAlpha(container.interpolator.getInterpolation(alpha));
			container.invalidate();
			container.postDelayed(container.fadeTask, 16);
		}
	}
}
