package com.baidu.bgbedu.sapi.zxing.activity;

import android.media.MediaPlayer;

/** Rewinds the beep when it has played, so it can play again. */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
