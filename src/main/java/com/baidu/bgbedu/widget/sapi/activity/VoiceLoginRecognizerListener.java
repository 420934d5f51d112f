/*
 * Reacts to speaker-recognizer events during voice login on VoiceLoginActivity. When recording
 * ends, it shows the loading dialog if a network is active; otherwise it cancels the attempt and
 * warns. When verification completes, it hides that dialog and, by error code, either calls
 * requestVoiceLogin or shows an IconTip warning with a matching detail line. onError only logs,
 * and the other events do nothing.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.IconTip;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;
import com.baidu.bgbedu.sapi.activity.VoiceLoginActivity;

public class VoiceLoginRecognizerListener implements SpeakerRecognizerListener {
    final VoiceLoginActivity activity;

    public VoiceLoginRecognizerListener(VoiceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {
    }

    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
        // The network check runs as soon as recording ends; showLoadingDialog here is paired with
        // dismissLoadingDialog at the start of onVerifyComplete.
        if (SapiUtils.hasActiveNetwork(this.activity)) {
            this.activity.showLoadingDialog();
            return;
        }
        // No network: abort this attempt instead of uploading
        recognizer.cancelTry();
        // The tip uses the generic upload-failure title with the network-fail detail, the same
        // pair shown for code 2201 below.
        IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_network_fail));
    }

    @Override
    public void onVerifyStart(SpeakerRecognizer speakerRecognizer) {
    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean verifySuccess, SpeechError error) {
        // The loading dialog is hidden first, so every branch below, including success, starts
        // with it closed.
        this.activity.dismissLoadingDialog();
        // error is read without a null check, so this path needs a non-null SpeechError even when
        // verification ends with code 0.
        switch (error.errorCode) {
            case -3009:
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_voice_upload_failure_speech_text_not_match));
                break;
            case -3005:
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_voice_upload_failure_speech_too_short));
                break;
            // Only code 0 goes on to requestVoiceLogin. Every other code shows a warning tip and leaves
            // the user on this screen.
            case 0:
                this.activity.requestVoiceLogin();
                break;
            case 2201:
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_network_fail));
                break;
            default:
                // Unlisted codes put the raw number into the server-error text, e.g. code 1234
                // becomes the format argument of sapi_voice_upload_failure_server_error.
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_voice_upload_failure_server_error, new Object[]{Integer.valueOf(error.errorCode)}));
                break;
        }
    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int current) {
    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int current, SpeechError reason) {
    }

    @Override
    public void onCancel(SpeakerRecognizer speakerRecognizer) {
    }

    @Override
    public void onError(SpeakerRecognizer speakerRecognizer, SpeechError speechError) {
        // Recognizer errors are only logged; nothing is shown to the user here.
        L.e("onError: " + speechError.errorCode);
    }
}
