/*
 * Touch listener for the player. When the finger lifts, it resets the gesture mode and seek delta
 * and hides the gesture overlay, then always passes the event to the gesture detector and returns
 * its answer.
 */
package com.baidu.bgbedu.main;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener{
    final MediaPlayerForVedioActivity activity;

    PlayerTouchListener(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.gestureMode = 0;
            activity.seekDelta = 0;
            activity.gestureOperationView.setVisibility(View.INVISIBLE);
        }
        return activity.gestureDetector.onTouchEvent(event);
    }
}
