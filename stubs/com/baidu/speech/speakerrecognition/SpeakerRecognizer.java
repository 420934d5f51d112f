package com.baidu.speech.speakerrecognition;

import android.content.Context;

import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the voice-print SDK's recogniser. It has no microphone: a finished take is the
 * speaker's {@link #voice}, and the recogniser answers it at once with {@link #answer} (0 = the
 * take is good, else the SDK's error code). The cached MD5 stands for the last good take's print:
 * the speaker's voice, whatever user identity the screen gave.
 */
public class SpeakerRecognizer {

    /** The speaker of the next takes; another speaker gives another print. */
    public static String voice = "speaker";
    /** The error code the recogniser answers the next takes with. */
    public static int answer = 0;

    private static SpeakerRecognizer instance;
    private static final String[] SIGN_UP = { "135724", "246813", "975310" };

    private final SpeakerRecognizerListener listener;
    private int luckyNumber;
    private int signUpIndex = -1;
    private String cachedMD5;
    private boolean cancelled;

    private SpeakerRecognizer(SpeakerRecognizerListener listener) {
        this.listener = listener;
    }

    public static SpeakerRecognizer getInstance(Context context, SpeakerRecognizerListener listener) {
        instance = new SpeakerRecognizer(listener);
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    public void setProductID(String productId) {
    }

    public void setUserIdentity(String userIdentity) {
    }

    public void setLuckyNumber(int luckyNumber) {
        this.luckyNumber = luckyNumber;
    }

    public void resetSignUp() {
        signUpIndex = -1;
    }

    public void resetVerify() {
        cachedMD5 = null;
    }

    public String getVerifyString() {
        return "8" + luckyNumber + "2604";
    }

    public String getSignUpString(int index) {
        return SIGN_UP[index % SIGN_UP.length];
    }

    public int getSignUpStringCount() {
        return SIGN_UP.length;
    }

    public void trySignUp(int index) {
        signUpIndex = index;
        cancelled = false;
        listener.onRecordStart(this);
    }

    public void tryVerify() {
        signUpIndex = -1;
        cancelled = false;
        listener.onRecordStart(this);
    }

    /** The take ends: it is uploaded (sign-up) or verified, and answered. */
    public void finishedTry() {
        listener.onRecordFinish(this);
        if (cancelled) {
            return;
        }
        SpeechError error = new SpeechError(answer);
        if (answer == 0) {
            cachedMD5 = md5(voice);
        }
        if (signUpIndex >= 0) {
            listener.onUploadSignUpAudioStart(this, signUpIndex);
            listener.onUploadSignUpAudioFinish(this, signUpIndex, error);
        } else {
            listener.onVerifyStart(this);
            listener.onVerifyComplete(this, answer == 0, error);
        }
    }

    public void cancelTry() {
        cancelled = true;
        listener.onCancel(this);
    }

    public String getCachedMD5() {
        return cachedMD5;
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
