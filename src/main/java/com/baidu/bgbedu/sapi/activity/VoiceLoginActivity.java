/*
 * Runs a press-and-hold voice login screen for one user id taken from the intent. onCreate binds
 * the shared SpeakerRecognizer to that user and shows the phrase to speak. On press, onTouch
 * starts a verify attempt; on release it either cancels the attempt, if the finger slid far enough
 * up, or submits it. Recognizer events go to a VoiceLoginRecognizerListener built around this
 * activity. requestVoiceLogin sends the result to the account service, and its reply goes to
 * VoiceLoginResultCallback. The recognizer comes from the static getInstance and is released by
 * the static releaseInstance in onDestroy.
 */
package com.baidu.bgbedu.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.bgbedu.sapi.view.ChoiceDialog;
import com.baidu.bgbedu.sapi.view.LoadingDialog;
import com.baidu.bgbedu.widget.sapi.activity.VoiceLoginRecognizerListener;
import com.baidu.bgbedu.widget.sapi.activity.VoiceLoginResultCallback;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;

public class VoiceLoginActivity extends TitleActivity implements View.OnTouchListener {

    /**
     * Required: onCreate closes the screen when the extra is null or empty, so later uses can
     * assume it is set.
     */
    private String userId;

    private LoadingDialog loadingDialog;

    private TextView verifyText;
    private TextView recordingText;

    private View upTipView;
    private View moveTipView;

    private SpeakerRecognizer speakerRecognizer;

    /**
     * touchStartY is the press point in the button's own coordinates. recording stays true from a
     * press until a slide-up cancels it. cancelPending tells the release whether to discard the
     * attempt.
     */
    private float touchStartY = 0.0f;
    private boolean recording = false;
    private boolean cancelPending = false;

    public int attemptCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_pwd_login);
        userId = getIntent().getStringExtra("EXTRA_UID");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // recognizerListener is set by a field initializer, so it already exists when this runs,
        // even though it is declared further down.
        speakerRecognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
        speakerRecognizer.setProductID("2048");
        speakerRecognizer.setUserIdentity(userId);
        // initViews must come before refreshVerifyText, which writes to verifyText.
        initViews();
        refreshVerifyText();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_login_title_text);
        verifyText = (TextView) findViewById(R.id.verify_text);
        findViewById(R.id.btn_recording).setOnTouchListener(this);
        recordingText = (TextView) findViewById(R.id.btn_recording_text);
        upTipView = findViewById(R.id.layout_recording_btn_up_tip);
        upTipView.setVisibility(View.GONE);
        moveTipView = findViewById(R.id.layout_recording_btn_move_tip);
        moveTipView.setVisibility(View.GONE);

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs when onCreate returned early because the user id was missing.
        SpeakerRecognizer.releaseInstance();
        dismissLoadingDialog();
    }

    private SpeakerRecognizerListener recognizerListener = new VoiceLoginRecognizerListener(this);

    /**
     * Public so the recogniser listener and callback of the widget package can drive the dialogs.
     * Each show replaces loadingDialog, so dismiss the current one first, or dismissLoadingDialog
     * can no longer reach it.
     */
    public final void showLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(VoiceLoginActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_login_loading_dialog_msg_text));
            loadingDialog.show();
        }
    }

    /**
     * Same as showLoadingDialog but with the login message, and package-private.
     */
    final void showLoginLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(VoiceLoginActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(R.string.sapi_voice_pwd_login_login_loading_msg_text);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so onDestroy can call it
     * unconditionally.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears sign-up and verify state, then shows the recognizer's phrase split in two for
     * reading. For example, "123456" becomes "123 456", while an odd-length or empty phrase is
     * shown unchanged.
     */
    private void refreshVerifyText() {
        speakerRecognizer.resetSignUp();
        speakerRecognizer.resetVerify();
        String tmp = speakerRecognizer.getVerifyString();
        if (!TextUtils.isEmpty(tmp) && (tmp.length() % 2 == 0)) {
            tmp = tmp.substring(0, tmp.length() / 2) + " " + tmp.substring(tmp.length() / 2, tmp.length());
        }
        verifyText.setText(tmp);
    }

    /**
     * Sends the recognizer's cached MD5 with userId. The result arrives in VoiceLoginResultCallback.
     */
    public final void requestVoiceLogin() {
        SapiAccountManager.getInstance().getAccountService()
                .voiceLogin(new VoiceLoginResultCallback(this), speakerRecognizer
                        .getCachedMD5(), userId);
    }

    /**
     * Not cancelable, so the user must pick a button. Each listener is given this activity and the
     * dialog.
     */
    public final void showLoginFailDialog() {
        if (!isFinishing()) {
            final ChoiceDialog choiceDialog = new ChoiceDialog(VoiceLoginActivity.this);
            choiceDialog.setCancelable(false);
            choiceDialog.setBtnCount(2);
            choiceDialog.setNegativeBtn("继续尝试", new VoiceLoginRetryListener(this, choiceDialog));

            choiceDialog.setPositiveBtn("其他登录方式", new VoiceLoginOtherListener(this, choiceDialog));

            choiceDialog.setMessage("登录失败\n可能由于环境噪音过大或者网络不稳定");
            choiceDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false below lets the view's own touch handling run too. Later MOVE and UP
        // events arrive only if that handling accepts the DOWN.
        if (v.getId() == R.id.btn_recording) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                touchStartY = event.getY();
                recordingText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.sapi_btn_recording_icon_pressed), null, null, null);
                recordingText.setText(R.string.sapi_voice_pwd_setup_btn_recording_pressed_text);
                moveTipView.setVisibility(View.VISIBLE);
                upTipView.setVisibility(View.GONE);
                // Starts a verify attempt; the UP branch ends it with either cancelTry or
                // finishedTry.
                speakerRecognizer.tryVerify();
                break;
            case MotionEvent.ACTION_UP:
                moveTipView.setVisibility(View.GONE);
                upTipView.setVisibility(View.GONE);
                recordingText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.sapi_btn_recording_icon_normal), null, null, null);
                recordingText.setText(R.string.sapi_voice_pwd_setup_btn_recording_text);
                // A slide-up during this press discards the recording; otherwise it is submitted.
                if (cancelPending) {
                    speakerRecognizer.cancelTry();
                } else {
                    speakerRecognizer.finishedTry();
                }
                // Reset so the next press starts without a pending cancel.
                cancelPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a cancel is armed, recording is false and further moves are ignored until
                // the next press.
                if (recording) {
                    float delta = event.getY() - touchStartY;
                    // Upward movement gives a negative Y change. A press at y=500 moved to y=380
                    // gives -120 and arms the cancel; moved to y=420 it gives -80 and does
                    // nothing.
                    if (delta < -100) {
                        moveTipView.setVisibility(View.GONE);
                        upTipView.setVisibility(View.VISIBLE);
                        recording = false;
                        cancelPending = true;
                    }
                }
                break;
            }

        }
        return false;
    }
}
