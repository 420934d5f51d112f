/*
 * Translates touch gestures on the player into player actions. A double tap toggles play and
 * pause. A vertical scroll on the right half of the screen changes volume and one on the left half
 * changes brightness. A horizontal scroll seeks, but only while gestureMode is 0 or 1.
 */
package com.baidu.bgbedu.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.bgbedu.R;
import com.baidu.commonx.util.ScreenUtil;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final MediaPlayerForVedioActivity activity;

    PlayerGestureListener(MediaPlayerForVedioActivity activity)
    {
        this.activity = activity;
    }

    /**
     * When pausing, it stores the current position; on the first start it also launches
     * bufferRunnable on a new thread, once, guarded by isPlayStarted.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        if (activity.mediaPlayer.isPlaying())
        {
            activity.playButton.setBackgroundResource(R.drawable.play_button);
            activity.mediaPlayer.pause();
            activity.pausedPosition = activity.mediaPlayer.getCurrentPosition();
        } else {
            if (!activity.isPlayStarted) {
                activity.isPlayStarted = true;
                new Thread(activity.bufferRunnable).start();
            }
            activity.mediaPlayer.start();
            activity.playButton.setBackgroundResource(R.drawable.pause_button);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent startMotionEvent, MotionEvent endMotionEvent, float distanceX, float distanceY)
    {
        if ((startMotionEvent == null) || (endMotionEvent == null)) {
            return false;
        }
        this.activity.isScrolling = false;

        boolean retValue = false;

        float xDownPos = startMotionEvent.getX();

        // The sum of absolute x and y scroll distances; sqrt of a square is just the absolute
        // value.
        double d = Math.sqrt(Math.pow(distanceX, 2.0D))
            + Math.sqrt(Math.pow(distanceY, 2.0D));

        if (d != 0) {
            int moveScreen = ScreenUtil.getScreenWidth(this.activity.activity);

            // The vertical share of the movement. With dx=3 and dy=9 it is 0.75, above the
            // threshold, so the scroll counts as vertical; with dx=9 and dy=3 it is 0.25, so it
            // counts as horizontal.
            double gesture_tan = Math.abs(distanceY / d);

            double gesture_unacross = 0.6544984694978736;
            if (gesture_tan > gesture_unacross)// 判断是上下滑动
            {
                if (activity.gestureMode != 1) // 不是滑动进度条操作
                {
                    // The side is chosen by where the scroll began: right of the screen's half
                    // width means volume, otherwise brightness.
                    if (xDownPos > moveScreen / 2)// 调节声音
                    {
                        activity.gestureMode = 2;
                        activity.adjustVolume(distanceY,d);
                    } else if (xDownPos <= moveScreen / 2)// 调节亮度
                    {
                        activity.gestureMode = 3;
                        activity.adjustBrightness(distanceY,d);
                    }
                }
            } else if ((1 == activity.gestureMode)|| (activity.gestureMode == 0)) {// 不是调节声音和亮度
                activity.seekByScroll(distanceX, d);
            }
            return super.onScroll(startMotionEvent, endMotionEvent,
                                  distanceX, distanceY);
        } else
            return retValue;


    }
}
