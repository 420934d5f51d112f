package com.baidu.bgbedu.main.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap shows or hides the controls; a mostly vertical swipe sets the volume (right half) or the
 * brightness (left half), a horizontal one the position, and a swipe keeps its first kind.
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PlayerActivity activity;

	PlayerGestureListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		activity.onScreenTap();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		if (e1 == null) {
			return false;
		}
		double speed = Math.abs(dx) + Math.abs(dy);
		if (activity.gestureMode == PlayerActivity.GestureMode.GESTURE_IDEL) {
			if (Math.abs(dy) > Math.abs(dx)) {
				activity.gestureMode = e1.getX() > activity.screenWidth / 2 ? PlayerActivity.GestureMode.GESTURE_VOLUMN
						: PlayerActivity.GestureMode.GESTURE_BRIGHTNESS;
			} else {
				activity.gestureMode = PlayerActivity.GestureMode.GESTURE_PROGRESS;
				activity.seekSeconds = activity.playPosition;
			}
		}
		switch (activity.gestureMode) {
			case GESTURE_VOLUMN:
				activity.onVolumeScroll(dy, speed);
				break;
			case GESTURE_BRIGHTNESS:
				activity.onBrightnessScroll(dy, speed);
				break;
			default:
				activity.onSeekScroll(dx, speed);
				break;
		}
		return true;
	}
}
