/*
 * Listens to the speaker recognizer for VoiceLoginNewActivity; only onVerifyComplete acts, and
 * every other callback is empty. An error code of 0 shows the loading dialog and calls
 * requestVoiceLogin, whose result VoiceLoginNewCallback handles. Any other code shows a toast with
 * that code filled into the server-error text.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

/** A good take of the verify digits goes on to the voice login; another is shown and may be retaken. */
class VoiceLoginNewListener implements SpeakerRecognizerListener {

    final VoiceLoginNewActivity activity;

    VoiceLoginNewListener(VoiceLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean verifySuccess, SpeechError error) {
        if (error.errorCode == 0) {
            // Shown before the request so that VoiceLoginNewCallback.onFinish has a dialog to
            // dismiss when the login answers.
            activity.showLoadingDialog();
            activity.requestVoiceLogin();
        } else {
            Toast.makeText(activity, activity.getString(R.string.sapi_voice_upload_failure_server_error, error.errorCode),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {
    }

    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
    }

    @Override
    public void onVerifyStart(SpeakerRecognizer recognizer) {
    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int current) {
    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int current, SpeechError error) {
    }

    @Override
    public void onCancel(SpeakerRecognizer recognizer) {
    }

    /**
     * Left empty like the other lifecycle callbacks; the user hears of verify errors only through
     * onVerifyComplete.
     */
    @Override
    public void onError(SpeakerRecognizer recognizer, SpeechError error) {
    }
}
