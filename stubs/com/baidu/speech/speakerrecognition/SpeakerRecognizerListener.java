package com.baidu.speech.speakerrecognition;

import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

/** Stand-in for the voice-print SDK's listener of a recogniser's takes. */
public interface SpeakerRecognizerListener {
    void onRecordStart(SpeakerRecognizer recognizer);

    void onRecordFinish(SpeakerRecognizer recognizer);

    void onVerifyStart(SpeakerRecognizer recognizer);

    void onVerifyComplete(SpeakerRecognizer recognizer, boolean verifySuccess, SpeechError error);

    void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int current);

    void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int current, SpeechError error);

    void onCancel(SpeakerRecognizer recognizer);

    void onError(SpeakerRecognizer recognizer, SpeechError error);
}
