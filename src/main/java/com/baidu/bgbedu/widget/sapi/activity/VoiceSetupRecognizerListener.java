/*
 * Reacts to speaker-recognizer events while the user records sign-up phrases on
 * VoiceSetupActivity. When a recording ends, it shows the loading dialog if a network is active;
 * otherwise it cancels the attempt and warns. When each phrase upload finishes, it hides the
 * dialog. On code 0 it advances the activity's signUpIndex and then either updates the progress
 * step or, after the last phrase, calls requestVoiceReg. Other codes show a warning tip, onError
 * only logs, and the remaining events do nothing.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.IconTip;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

public class VoiceSetupRecognizerListener implements SpeakerRecognizerListener {
    final VoiceSetupActivity activity;

    public VoiceSetupRecognizerListener(VoiceSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {
    }

    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
        // showLoadingDialog here pairs with dismissLoadingDialog at the start of
        // onUploadSignUpAudioFinish.
        if (SapiUtils.hasActiveNetwork(this.activity)) {
            this.activity.showLoadingDialog();
            return;
        }
        // No network: abort this attempt instead of uploading
        recognizer.cancelTry();
        IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_network_fail));
    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int current) {
    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int indexCurrent, SpeechError signUpError) {
        // Hidden before the switch, so every outcome, success or failure, starts with the loading
        // dialog closed.
        this.activity.dismissLoadingDialog();
        // signUpError is read without a null check, so a successful upload must still arrive with
        // a SpeechError whose code is 0.
        switch (signUpError.errorCode) {
            case -3009:
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_voice_upload_failure_speech_text_not_match));
                return;
            case -3007:
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_voice_upload_failure_speech_too_short));
                return;
            case 0:
                // signUpIndex is raised for every successful upload, including the last one,
                // before the branch on the phrase position.
                this.activity.signUpIndex = this.activity.signUpIndex + 1;
                // Last sign-up phrase uploaded: continue with registration
                if (indexCurrent == recognizer.getSignUpStringCount() - 1) {
                    this.activity.requestVoiceReg();
                    return;
                }
                // The progress text gets indexCurrent + 2, the 1-based number of the next phrase;
                // e.g. after phrase index 0 it shows 2.
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_right), this.activity.getString(R.string.sapi_voice_upload_success_msg), this.activity.getString(R.string.sapi_voice_pwd_setup_upload_progress_msg_text, new Object[]{Integer.valueOf(indexCurrent + 2)}));
                // Progress is only updated for phrases before the last, because the last one calls
                // requestVoiceReg instead.
                this.activity.updateSignUpStep(this.activity.signUpIndex);
                return;
            case 2101:
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_network_fail));
                return;
            // A failed upload leaves signUpIndex unchanged.
            default:
                // Unlisted codes are put into the server-error text, e.g. code 1234 becomes its
                // format argument.
                IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_warn), this.activity.getString(R.string.sapi_voice_upload_failure_msg), this.activity.getString(R.string.sapi_voice_upload_failure_server_error, new Object[]{Integer.valueOf(signUpError.errorCode)}));
                return;
        }
    }

    @Override
    public void onCancel(SpeakerRecognizer speakerRecognizer) {
    }

    @Override
    public void onError(SpeakerRecognizer speakerRecognizer, SpeechError speechError) {
        // Only logs the code; nothing else changes on screen.
        L.e("onError: " + speechError.errorCode);
    }

    @Override
    public void onVerifyStart(SpeakerRecognizer recognizer) {
    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean verifySuccess, SpeechError verifyError) {
    }
}
