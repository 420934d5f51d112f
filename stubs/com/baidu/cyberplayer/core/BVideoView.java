package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the video SDK's view: it decodes nothing; a started path counts as prepared at
 * once and its position (in seconds) runs with the clock up to the duration a test gives, where
 * the completion listener is called.
 */
public class BVideoView extends View {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnNetworkSpeedListener {
        void onNetworkSpeedUpdate(int speed);
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    private static int nextDuration;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private final Runnable completion = new CompletionRunnable();
    private OnErrorListener errorListener;
    private String path;
    private int duration;
    private int position;
    private long startedAt = -1;

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAKSK(String ak, String sk) {
    }

    /** For tests: the duration in seconds of the videos started from now on. */
    public static void setDurationForTest(int seconds) {
        nextDuration = seconds;
    }

    /**
     * Decode mode, last-frame retention, cache info and scaling mode are all ignored by this stub,
     * which draws no frames, while the SDK's player applies them to real playback.
     */
    public void setDecodeMode(int mode) {
    }

    public void setRetainLastFrame(boolean retain) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Buffer and network speed listeners are not kept, so these callbacks never fire here, unlike
     * the SDK's player.
     */
    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
    }

    public void start() {
        if (TextUtils.isEmpty(path)) {
            errorListener.onError(1, 0);
            return;
        }
        duration = nextDuration;
        resume();
        preparedListener.onPrepared();
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        removeCallbacks(completion);
    }

    public void resume() {
        startedAt = SystemClock.uptimeMillis();
        removeCallbacks(completion);
        postDelayed(completion, (duration - position) * 1000L);
    }

    public void seekTo(int seconds) {
        position = seconds;
        if (startedAt >= 0) {
            resume();
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        long played = startedAt < 0 ? 0 : (SystemClock.uptimeMillis() - startedAt) / 1000;
        return (int) Math.min(position + played, duration);
    }

    /** The running position reached the duration. */
    class CompletionRunnable implements Runnable {
        @Override
        public void run() {
            completionListener.onCompletion();
        }
    }
}
