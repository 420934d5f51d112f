/*
 * Opens PlayerActivity from a file URI or from a bundle_info extra and checks its playback
 * behaviour. Swipes on the gesture view change volume and position, a battery broadcast swaps the
 * battery icon, the end of the video switches the play button, and a VIP trial time finishes the
 * activity with a result. Every test goes through open, which fixes the video duration and
 * requires the player to be playing before any step runs.
 */
package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.framework.player.settings.VolumeUtil;
import com.baidu.cyberplayer.core.BVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * PlayerActivity on the video view stand-in: a data URI plays, gestures set volume and position,
 * battery shows; from bundle_info the VIP trial limit ends play with result 40.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    static PlayerActivity open(Intent intent) {
        // The duration is set before the activity is built, so positions and the end of play are
        // known; the end test idles 600 seconds to get past it.
        BVideoView.setDurationForTest(600);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayerActivity.PlayerState.VIDEO_PLAYING, activity.playerState);
        return activity;
    }

    /**
     * Sends one down, move and up sequence starting at (x, 200) and ending dx to the left and dy
     * upward, then runs the work the gesture queued.
     */
    static void swipe(PlayerActivity activity, float x, float dx, float dy) {
        View view = activity.findViewById(R.id.ap_guesture);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x - dx, 200 - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x - dx, 200 - dy, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsDataUriWithGesturesAndBattery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setData(Uri.parse("file:///sdcard/v1.mp4"));
        PlayerActivity activity = open(intent);
        assertEquals("file:///sdcard/v1.mp4", activity.videoUrl);

        int volume = VolumeUtil.getVolume(activity);
        // Near the right edge with dy 40, a 40-pixel upward drag raises the volume by one step.
        swipe(activity, activity.screenWidth - 10, 0, 40);
        assertEquals(volume + 1, VolumeUtil.getVolume(activity));
        // Near the left edge with dx -40, a 40-pixel drag to the right seeks the video to position
        // 10.
        swipe(activity, 10, -40, 0);
        assertEquals(10, activity.videoView.getCurrentPosition());

        // Level 20 of scale 100 is 20 percent, which the activity shows with the battery1
        // drawable.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.battery1, shadowOf(activity.batteryView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void videoEndFinishesPlayAndTheButtonRestartsIt() {
        PlayerActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setData(Uri.parse("file:///sdcard/v1.mp4")));
        // Idling 600 seconds passes the fixed duration, so playback reaches its finish state.
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertEquals(PlayerActivity.PlayerState.VIDEO_FINISH, activity.playerState);
        assertEquals(R.drawable.play_button, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
        activity.playButton.performClick();
        ShadowLooper.idleMainLooper();
        // Pressing play after the finish starts again from position 0 and shows the pause icon.
        assertEquals(0, activity.videoView.getCurrentPosition());
        assertEquals(R.drawable.pause_button, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trialLimitEndsPlayWithResult40() throws Exception {
        Bundle info = new Bundle();
        info.putString("layout_web_url", "https://video.example/v1.mp4");
        info.putString("knowledge_id", "k1");
        // The trial time is given as a string in the bundle, next to the page URL and the
        // knowledge_id the result returns.
        info.putString("video_vip_play_time", "1");
        PlayerActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("bundle_info", info));
        // A seek message with arg1 60 moves playback to 60, beyond the trial time of 1.
        activity.handler.obtainMessage(PlayerActivity.PlayerState.VIDEO_SEEK.getCode(), 60, 0).sendToTarget();
        // Polls up to 3000 times at 10 ms, about 30 seconds, for the activity to finish by itself.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        // Result code 40 carries back the bundle's knowledge_id and a result JSON with value 0.
        assertEquals(40, shadowOf(activity).getResultCode());
        assertEquals("k1", shadowOf(activity).getResultIntent().getStringExtra("knowledge_id"));
        assertEquals("{\"result\":\"0\"}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
