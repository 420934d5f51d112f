package com.baidu.speech.speakerrecognition.publicutility;

import android.content.Context;

/**
 * Stand-in for the voice-print SDK's noise detector. It has no microphone: a detection hears the
 * room's {@link #level} and answers it at once.
 */
public class NoiseDetector {

    /** The noise level of the room the next detections hear (0 = silent). */
    public static int level = 0;

    private final NoiseDetectorListener listener;

    public NoiseDetector(Context context, NoiseDetectorListener listener) {
        this.listener = listener;
    }

    public void start() {
        listener.onComplete(level);
    }

    public interface NoiseDetectorListener {
        void onComplete(int noiseLevel);
    }
}
