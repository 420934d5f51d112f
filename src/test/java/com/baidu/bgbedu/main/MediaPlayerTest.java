/*
 * Drives MediaPlayerForVedioActivity under Robolectric. setUp writes a small file and registers a
 * 120000 ms MediaInfo for both the file path and URL, so either source prepares with a two-minute
 * duration. play builds the activity, fires the fake surface's surfaceCreated callbacks, and pumps
 * the main looper until bufferRunnable is queued; every test relies on that state before touching
 * the player. swipe feeds a down, move and up sequence to the surface. The tests check gestures,
 * battery and clock, the trial cutoff's result, and a position saved through PlayHistoryDao and
 * resumed in a new activity.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.framework.player.settings.SystemSettingsUtil;
import com.baidu.bgbedu.framework.player.settings.VolumeUtil;
import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

/**
 * main.MediaPlayerForVedioActivity: a local file plays, gestures change volume, brightness and
 * position, battery and clock show; the position is saved and resumed; the VIP trial limit ends
 * play with result 40.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    /**
     * Serves as the layout_web_url of every play call and as the key the saved position is looked
     * up by in PlayHistoryDao.
     */
    static final String URL = "https://video.example/v1.mp4";

    String localPath;

    @Before
    public void setUp() throws Exception {
        // Only the MediaInfo registered for the path below decides duration and playback; the five
        // bytes written here just make the file exist.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v1.mp4");
        new FileWriter(file).append("video").close();
        localPath = file.getPath();
        // The 120000 ms duration is what formatTime turns into "02:00" in the first test; the
        // second argument is a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(localPath), new ShadowMediaPlayer.MediaInfo(120000, 0));
        // Registered as well because tests that pass no video_cache extras play from the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    /** Opens the player as its openers do and lets the surface appear. */
    static ActivityController<MediaPlayerForVedioActivity> play(Bundle info) throws Exception {
        // These keys overwrite whatever the caller put in the bundle, so callers only add the
        // extras their test is about.
        info.putString("layout_web_url", URL);
        info.putString("knowledge_id", "k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerForVedioActivity.class)
                .putExtra("bundle_info", info);
        ActivityController<MediaPlayerForVedioActivity> controller = Robolectric.buildActivity(
                MediaPlayerForVedioActivity.class, intent).setup();
        MediaPlayerForVedioActivity activity = controller.get();
        // The fake holder never creates a surface on its own, so each registered callback is
        // invoked by hand to start preparation.
        for (SurfaceHolder.Callback callback : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(activity.surfaceView.getHolder());
        }
        // prepare() runs on a thread of its own; wait until its last step has queued the 1 s tick,
        // so the tick starts at the current (paused) clock and the start position is set
        for (int i = 0; i < 3000 && !activity.handler.hasCallbacks(activity.bufferRunnable); i++) {
            // The loop is bounded to 3000 passes of 10 ms; on timeout it falls through and the
            // isPlaying assertion reports the failure instead of hanging.
            Thread.sleep(10);
            // Idling lets what the prepare thread posted to the main looper run between sleeps.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.mediaPlayer.isPlaying());
        return controller;
    }

    /** A finger on the surface at x, moved by -dx, -dy (the scroll distances), then lifted. */
    static void swipe(MediaPlayerForVedioActivity activity, float x, float dx, float dy) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y, metaState; the finger goes
        // from (x, 200) to (x - dx, 200 - dy), so swipe(a, 300, 0, 40) drags 40 px upward.
        activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 200, 0));
        activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x - dx, 200 - dy, 0));
        activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x - dx, 200 - dy, 0));
        // Runs whatever the gesture handling posted, so callers can read its effect right away.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsLocalFileWithGesturesBatteryAndClock() throws Exception {
        Bundle info = new Bundle();
        // Marks the video as cached at localPath, the file registered in setUp.
        info.putBoolean("video_cache", true);
        info.putString("video_cache_path", localPath);
        MediaPlayerForVedioActivity activity = play(info).get();
        assertEquals("02:00", activity.formatTime(activity.mediaPlayer.getDuration()));

        int volume = VolumeUtil.getVolume(activity);
        // An upward drag near x = 300 is expected to raise the volume by exactly one step.
        swipe(activity, 300, 0, 40);
        assertEquals(volume + 1, VolumeUtil.getVolume(activity));
        // Brightness is fixed at 100 first so the same 40 px upward drag, now near x = 10, gives a
        // known result of 110.
        SystemSettingsUtil.setBrightness(activity, 100);
        swipe(activity, 10, 0, 40);
        assertEquals(110, SystemSettingsUtil.getBrightness(activity));
        int position = activity.mediaPlayer.getCurrentPosition();
        // dx = -40 moves the finger 40 px to the right, expected to seek 10000 ms forward; the 100
        // ms tolerance absorbs play progress in between.
        swipe(activity, 10, -40, 0);
        assertEquals(position + 10000, activity.mediaPlayer.getCurrentPosition(), 100);

        // Level 20 of scale 100 is expected to select the battery1 icon.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
        // A full second of looper time lets the 1 s tick run, which also sets the clock text
        // checked below as two-digit HH:MM.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.drawable.battery1, activity.batteryIconRes);
        assertTrue(activity.systemTimeView.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void trialLimitEndsPlayWithResult40() throws Exception {
        Bundle info = new Bundle();
        info.putString("video_vip_play_time", "1");
        MediaPlayerForVedioActivity activity = play(info).get();
        // Playing from 59000 ms, the cutoff for trial value "1" must fall after 59500 ms and by
        // 60500 ms of position, as the two idles below check.
        activity.mediaPlayer.seekTo(59000);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        // 40 is the same request code SecondActivityTest sees openPlayer use.
        assertEquals(40, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("k1", result.getStringExtra("knowledge_id"));
        assertEquals("{\"result\":\"0\"}", result.getStringExtra("result"));
    }

    @Test
    public void positionIsSavedAndResumed() throws Exception {
        MediaPlayerForVedioActivity activity = play(new Bundle()).get();
        // No video_cache extras here, so this plays from URL, the key the position is saved under.
        activity.mediaPlayer.seekTo(30000);
        ShadowLooper.idleMainLooper();
        // The click on playButton and then the surface callbacks' surfaceDestroyed are expected to
        // store the position.
        activity.playButton.performClick();
        for (SurfaceHolder.Callback callback : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(activity.surfaceView.getHolder());
        }
        PlayHistoryDao dao = new PlayHistoryDao(activity);
        // The loop only sleeps and never idles the main looper, so it waits on a write made off
        // the main thread; getPlayTime stays 0 until then.
        for (int i = 0; i < 3000 && dao.getPlayTime(URL) == 0; i++) {
            Thread.sleep(10);
        }
        int saved = dao.getPlayTime(URL);
        assertEquals(30000, saved, 100);

        // the openers read the saved time into video_play_time
        Bundle info = new Bundle();
        // A second activity is opened from the saved time, as the openers would; the first is left
        // as it is.
        info.putInt("video_play_time", saved);
        activity = play(info).get();
        ShadowLooper.idleMainLooper();
        assertEquals(saved, activity.mediaPlayer.getCurrentPosition(), 100);
    }
}
