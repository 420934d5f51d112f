package com.baidu.bgbedu.main.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches to the gesture detector; lifting the finger seeks to a swiped position and hides
 * the gesture views.
 */
class GestureTouchListener implements View.OnTouchListener {

	final PlayerActivity activity;

	GestureTouchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = activity.gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.gestureMode == PlayerActivity.GestureMode.GESTURE_PROGRESS) {
				activity.handler.obtainMessage(PlayerActivity.PlayerState.VIDEO_SEEK.getCode(), activity.seekSeconds, 0)
						.sendToTarget();
			}
			activity.gestureMode = PlayerActivity.GestureMode.GESTURE_IDEL;
			activity.hideGestureViews();
		}
		return handled;
	}
}
