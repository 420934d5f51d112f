/*
 * A cubic ease-out curve, (t-1)^3 + 1, that maps 0 to 0 and 1 to 1. For example, 0.5 becomes
 * 0.875.
 */
package com.baidu.bgbedu.ui.widget;

import android.view.animation.Interpolator;

class OutlineInterpolator implements Interpolator {
	final OutlineContainer container;

	OutlineInterpolator(OutlineContainer container) {
		this.container = container;
	}

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t + 1.0f;
	}
}
