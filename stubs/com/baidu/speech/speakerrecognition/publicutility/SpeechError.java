package com.baidu.speech.speakerrecognition.publicutility;

/** Stand-in for the voice-print SDK's error of a take; code 0 is no error. */
public class SpeechError {
    public final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }
}
