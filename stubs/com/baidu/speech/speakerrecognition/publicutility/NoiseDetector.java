package com.baidu.speech.speakerrecognition.publicutility;

/** Stand-in for the voice-print SDK's noise detector: only its listener type is used. */
public class NoiseDetector {

    public interface NoiseDetectorListener {
        void onComplete(int noiseLevel);
    }
}
