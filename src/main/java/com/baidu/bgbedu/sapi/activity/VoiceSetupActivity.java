/*
 * Records a voice password in a series of press-and-hold steps and then registers it. onCreate
 * picks the user identity by action type: the logged-in session's uid, or a user id from the
 * intent. It then starts sign-up at step 0. Each press records the current step's phrase through
 * trySignUp, and recognizer events go to a VoiceSetupRecognizerListener built around this
 * activity. requestVoiceReg sends the cached MD5 with the session bduss and the auth sid, and
 * VoiceSetupCallback handles the reply. Back, from the title button or the key, asks for
 * confirmation once a step has been done.
 */
package com.baidu.bgbedu.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.bgbedu.sapi.view.ChoiceDialog;
import com.baidu.bgbedu.sapi.view.LoadingDialog;
import com.baidu.bgbedu.widget.sapi.activity.VoiceSetupCallback;
import com.baidu.bgbedu.widget.sapi.activity.VoiceSetupRecognizerListener;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;

public class VoiceSetupActivity extends TitleActivity implements View.OnTouchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_pwd_setup);

        // A missing extra reads as 0, which selects the logged-in path below.
        actionType = getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0);
        authSid = getIntent().getStringExtra("EXTRA_AUTH_SID");
        String userId = getIntent().getStringExtra("EXTRA_CUID");
        speakerRecognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
        speakerRecognizer.setProductID("2048");
        // Type 0 needs a logged-in account and uses its session uid; type 1 needs a non-empty user
        // id extra. Any other value passes both checks and sets no user identity here.
        if (actionType == 0) {
            if (!SapiAccountManager.getInstance().isLogin()) {
                finish();
                return;
            }
            speakerRecognizer.setUserIdentity(SapiAccountManager.getInstance().getSession("uid"));
        }
        if (actionType == 1) {
            if (TextUtils.isEmpty(userId)) {
                finish();
                return;
            }
            speakerRecognizer.setUserIdentity(userId);
        }
        // initViews must run before restartSignUp, which writes to signUpText and
        // progressIndicator.
        initViews();
        restartSignUp();

    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_setup_title_text);
        progressIndicator = (ImageView) findViewById(R.id.progress_indicator);
        progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step1);
        signUpText = (TextView) findViewById(R.id.sign_up_text);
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
        confirmQuit();
    }

    /**
     * Consumes the back key so it goes through confirmQuit instead of the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the phrase for the given step, split in two when its length is even, so "246810"
     * appears as "246 810". Steps 0 to 2 set the matching progress image. Any other step updates
     * the text but leaves the image as it was.
     */
    public void updateSignUpStep(int step) {
        String tmp = speakerRecognizer.getSignUpString(step);
        if (!TextUtils.isEmpty(tmp) && (tmp.length() % 2 == 0)) {
            tmp = tmp.substring(0, tmp.length() / 2) + " " + tmp.substring(tmp.length() / 2, tmp.length());
        }
        signUpText.setText(tmp);
        switch (step) {
        case 0:
            progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step1);
            break;
        case 1:
            progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step2);
            break;
        case 2:
            progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step3);
            break;
        }
    }

    /**
     * Returns to step 0 and clears the recognizer's sign-up and verify state, so the next press
     * records the first phrase again.
     */
    public final void restartSignUp() {
        signUpIndex = 0;
        speakerRecognizer.resetSignUp();
        speakerRecognizer.resetVerify();
        updateSignUpStep(signUpIndex);
    }

    private SpeakerRecognizerListener recognizerListener = new VoiceSetupRecognizerListener(this);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                // Records for the current step; the UP branch ends it with cancelTry or
                // finishedTry.
                speakerRecognizer.trySignUp(signUpIndex);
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
                    // Upward movement gives a negative Y change. A press at y=600 moved to y=480
                    // gives -120 and arms the cancel; moved to y=520 it gives -80 and does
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs when onCreate returned early for a missing login or user id.
        SpeakerRecognizer.releaseInstance();
        dismissLoadingDialog();
    }

    /**
     * The final flag is false for action type 0 and true for any other type. bduss is read from
     * the current session whatever the type.
     */
    public final void requestVoiceReg() {
        SapiAccountManager
        .getInstance()
        .getAccountService()
        .voiceReg(new VoiceSetupCallback(this), speakerRecognizer.getCachedMD5(),
                SapiAccountManager.getInstance().getSession("bduss"), authSid,
                actionType != 0);

    }

    /**
     * Not cancelable. The negative button goes to RegFailCancelListener and the positive one to
     * RegFailRetryListener, each given this activity and the dialog.
     */
    public void showRegFailDialog(String message) {
        if (!isFinishing()) {
            final ChoiceDialog choiceDialog = new ChoiceDialog(VoiceSetupActivity.this);
            choiceDialog.setCancelable(false);
            choiceDialog.setMessage(message);
            choiceDialog.setBtnCount(2);
            choiceDialog.setNegativeBtn(getString(R.string.sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text),
                    new RegFailCancelListener(this, choiceDialog));

            choiceDialog.setPositiveBtn(getString(R.string.sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text),
                    new RegFailRetryListener(this, choiceDialog));
            choiceDialog.show();
        }
    }

    /**
     * Each show replaces loadingDialog, so a dialog still showing must be dismissed first or
     * dismissLoadingDialog can no longer reach it.
     */
    public final void showLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(VoiceSetupActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_setup_loading_dialog_msg_text));
            loadingDialog.show();
        }
    }

    /**
     * Same as showLoadingDialog but with the registration message, and package-private.
     */
    final void showRegLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(VoiceSetupActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_setup_reg_loading_msg_text));
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was shown or it is already hidden.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With no step done, or while already finishing, it just finishes. Otherwise the message gets
     * the steps done and the steps left: with 3 phrases and signUpIndex 1, these are 1 and 2.
     */
    private void confirmQuit() {
        if (!isFinishing() && signUpIndex > 0) {
            final ChoiceDialog choiceDialog = new ChoiceDialog(VoiceSetupActivity.this);
            choiceDialog.setCancelable(false);
            choiceDialog.setMessage(getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_msg_text, signUpIndex,
                    speakerRecognizer.getSignUpStringCount() - signUpIndex));
            choiceDialog.setNegativeBtn(getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text),
                    new QuitCancelListener(this, choiceDialog));
            choiceDialog.setPositiveBtn(getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text),
                    new QuitConfirmListener(this, choiceDialog));
            choiceDialog.show();
        } else {
            finish();
        }
    }

    private LoadingDialog loadingDialog;

    private ImageView progressIndicator;
    private TextView signUpText;
    private TextView recordingText;

    /**
     * touchStartY is the press point in the button's own coordinates. recording stays true until a
     * slide-up arms a cancel. cancelPending tells the release to call cancelTry instead of
     * finishedTry.
     */
    private float touchStartY = 0.0f;
    private boolean recording = false;
    private boolean cancelPending = false;

    /**
     * 0 means the account must already be logged in, and 1 means the user id comes from the
     * intent. The value also decides the flag sent by requestVoiceReg.
     */
    private int actionType;
    /**
     * Passed unchanged to voiceReg; it may be null when the extra is absent.
     */
    private String authSid;

    /**
     * Public so the recogniser listener of the widget package can reach the current step.
     */
    public int signUpIndex = 0;
    private View upTipView;
    private View moveTipView;
    private SpeakerRecognizer speakerRecognizer;

}
