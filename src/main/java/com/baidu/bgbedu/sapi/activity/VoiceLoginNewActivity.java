/*
 * Runs a voice login screen that shows the phrase as digit images, with one chosen digit masked.
 * onCreate reads the user id and the masked digit from the intent, configures the shared
 * SpeakerRecognizer with both, and builds the digit row. On press, onTouch starts a verify
 * attempt; on release it cancels the attempt if the finger left the button, and submits it
 * otherwise. Recognizer events go to a VoiceLoginNewListener built around this activity.
 * requestVoiceLogin's reply goes to VoiceLoginNewCallback.
 */
package com.baidu.bgbedu.sapi.activity;

import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.bgbedu.sapi.view.ChoiceDialog;
import com.baidu.bgbedu.sapi.view.LoadingDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;

public class VoiceLoginNewActivity extends TitleActivity implements View.OnTouchListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_voice_login_new_activity);
        // Defaults to 7 when the extra is absent. The recognizer is given this digit, and
        // refreshVerifyDigits masks each occurrence of it.
        luckyNumber = getIntent().getIntExtra("extra_voice_code", 7);
        userId = getIntent().getStringExtra("extra_uid");
        // A missing or empty user id closes the screen before the recognizer is fetched.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        speakerRecognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
        speakerRecognizer.setProductID("2048");
        speakerRecognizer.setUserIdentity(userId);
        speakerRecognizer.setLuckyNumber(luckyNumber);
        // The recognizer must be fully configured before this, since initViews ends by reading its
        // verify string.
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_login_title_text);
        upTipView = findViewById(R.id.layout_recording_btn_up_tip);
        moveTipView = findViewById(R.id.layout_recording_btn_move_tip);
        recordButton = (Button) findViewById(R.id.voice_login_new_record_btn);
        moveTipView.setVisibility(View.INVISIBLE);
        upTipView.setVisibility(View.INVISIBLE);
        recordButton.setOnTouchListener(this);
        refreshVerifyDigits();
    }

    /**
     * Slot views for up to ten phrase digits, indexed by position in the phrase.
     */
    int[] digitViewIds = {
            R.id.voice_login_new_number_0, R.id.voice_login_new_number_1, R.id.voice_login_new_number_2,
            R.id.voice_login_new_number_3, R.id.voice_login_new_number_4, R.id.voice_login_new_number_5,
            R.id.voice_login_new_number_6, R.id.voice_login_new_number_7, R.id.voice_login_new_number_8,
            R.id.voice_login_new_number_9, };

    /**
     * Digit images indexed by digit value, so digitImageIds[3] holds the image for 3.
     */
    private int[] digitImageIds =
        { R.drawable.voice_number_0, R.drawable.voice_number_1, R.drawable.voice_number_2, R.drawable.voice_number_3,
          R.drawable.voice_number_4, R.drawable.voice_number_5, R.drawable.voice_number_6, R.drawable.voice_number_7,
          R.drawable.voice_number_8, R.drawable.voice_number_9 };

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpeakerRecognizer.releaseInstance();
        // Also runs when onCreate returned early because the user id was missing.
        dismissLoadingDialog();
    }

    ColorMatrix colorMatrix = new ColorMatrix();

    /**
     * Each character of the phrase must be a decimal digit, and the phrase can be at most ten
     * long, because positions index digitViewIds and values index digitImageIds. With phrase
     * "3718" and luckyNumber 7, slots 0, 2 and 3 show 3, 1 and 8, slot 1 shows the stub, and slots
     * 4 to 9 are hidden.
     */
    private void refreshVerifyDigits() {
        speakerRecognizer.resetSignUp();
        speakerRecognizer.resetVerify();
        verifyString = speakerRecognizer.getVerifyString();
        int i = 0;
        for (i = 0; i < verifyString.length(); i++) {
            int number = Integer.parseInt(verifyString.charAt(i) + "");
            ImageView imageView = (ImageView) findViewById(digitViewIds[i]);
            if (number == luckyNumber) {
                imageView.setImageResource(R.drawable.voice_number_stub);
            } else {
                imageView.setImageResource(digitImageIds[number]);
            }
        }
        // Continues from the phrase length. Slots hidden here are not made visible again by this
        // method.
        for (; i < 10; i++) {
            ImageView imageView = (ImageView) findViewById(digitViewIds[i]);
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the button's own touch handling running; MOVE and UP arrive only
        // if it accepts the DOWN.
        if (v.getId() == R.id.voice_login_new_record_btn) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                moveTipView.setVisibility(View.VISIBLE);
                upTipView.setVisibility(View.INVISIBLE);
                // Starts a verify attempt that the UP branch ends with cancelTry or finishedTry.
                speakerRecognizer.tryVerify();
                break;
            case MotionEvent.ACTION_UP:
                moveTipView.setVisibility(View.INVISIBLE);
                upTipView.setVisibility(View.INVISIBLE);
                if (cancelPending) {
                    speakerRecognizer.cancelTry();
                } else {
                    speakerRecognizer.finishedTry();
                }
                // Reset so the next press starts without a pending cancel.
                cancelPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The cancel is armed when the finger leaves the button's visible rectangle. Raw
                // coordinates are compared because that rectangle is global rather than relative
                // to the button.
                if (recording) {
                    Rect r = new Rect();
                    recordButton.getGlobalVisibleRect(r);
                    int mx = (int) event.getRawX();
                    int my = (int) event.getRawY();
                    if (!r.contains(mx, my)) {
                        moveTipView.setVisibility(View.INVISIBLE);
                        upTipView.setVisibility(View.VISIBLE);
                        // After arming, recording is false and later moves skip the check until
                        // the next press.
                        recording = false;
                        cancelPending = true;
                    }
                }
                break;
            }

        }
        return false;
    }

    /**
     * Sends the recognizer's cached MD5 with userId; the reply goes to VoiceLoginNewCallback.
     */
    final void requestVoiceLogin() {
        SapiAccountManager.getInstance().getAccountService()
        .voiceLogin(new VoiceLoginNewCallback(this), speakerRecognizer
                .getCachedMD5(), userId);
    }

    /**
     * Not cancelable, so the user must pick one of the two buttons. Each listener receives this
     * activity and the dialog.
     */
    final void showLoginFailDialog() {
        if (!isFinishing()) {
            final ChoiceDialog choiceDialog = new ChoiceDialog(VoiceLoginNewActivity.this);
            choiceDialog.setCancelable(false);
            choiceDialog.setBtnCount(2);
            choiceDialog.setNegativeBtn("继续尝试", new VoiceLoginNewRetryListener(this, choiceDialog));

            choiceDialog.setPositiveBtn("其他登录方式", new VoiceLoginNewOtherListener(this, choiceDialog));

            choiceDialog.setMessage("登录失败\n可能由于环境噪音过大或者网络不稳定");
            choiceDialog.show();
        }
    }

    /**
     * Shows the login message here. Each call replaces loadingDialog, so a dialog still showing
     * must be dismissed first or it can no longer be reached.
     */
    final void showLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(VoiceLoginNewActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(R.string.sapi_voice_pwd_login_login_loading_msg_text);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when none was shown or it is already hidden, which lets onDestroy call it
     * unconditionally.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private LoadingDialog loadingDialog;

    int verifyCount;
    String verifyString;
    private String userId;
    private boolean recording;
    private boolean cancelPending;
    private View upTipView;
    private View moveTipView;
    private Button recordButton;
    private SpeakerRecognizer speakerRecognizer;
    SpeakerRecognizerListener recognizerListener = new VoiceLoginNewListener(this);
    int luckyNumber;

}
