/*
 * Forwards the noise detector's level to the activity's handler as message 1001, with the level
 * boxed in obj. The level is therefore handled on the handler's thread, not the detector's.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Message;

import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector.NoiseDetectorListener;

class VoiceCheckNoiseDetectorListener implements NoiseDetectorListener {
    final VoiceCheckActivity activity;

    VoiceCheckNoiseDetectorListener(VoiceCheckActivity activity0) {
        this.activity = activity0;
    }

    public void onComplete(int noiseLevel) {
        Message.obtain(this.activity.handler, 1001, Integer.valueOf(noiseLevel)).sendToTarget();
    }
}
