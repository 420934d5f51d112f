/*
 * Covers the edge cases the flows in SapiJobsTest rest on, reusing its start, signIn, take and
 * grant helpers. Home's scan result under request code 1001 is routed by the code's lp parameter,
 * its sign and the login state. A signed-out PC code or an empty permission answer leaves home in
 * place. Voice setup and login are checked for bad takes, repeated mismatches with a retry, a
 * session lost mid-setup, a noisy room and a recreated intro screen. The session, the recognizer
 * and the noise level are reset before each test.
 */
package com.baidu.bgbedu.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.activity.VoiceCheckActivity;
import com.baidu.bgbedu.widget.sapi.activity.VoiceGuideActivity;
import com.baidu.bgbedu.widget.sapi.activity.VoiceIntroActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: where a scanned code goes, and the voice flow's failures and retry. */
@RunWith(RobolectricTestRunner.class)
public class SapiRulesTest {

    @Before
    public void reset() {
        SapiAccountManager.getInstance().logout();
        SpeakerRecognizer.voice = "speaker";
        SpeakerRecognizer.answer = 0;
        // Noise level 0 keeps every test but the noisy-room one out of the noise dialog.
        NoiseDetector.level = 0;
    }

    static Intent scanned(String text) {
        // Builds the scanner's result as home receives it, with the decoded text under
        // result_text.
        return new Intent().putExtra("result_text", text);
    }

    @Test
    public void scannedCodesGoToTheirQrLogin() {
        HomeActivity home = SapiJobsTest.start(HomeActivity.class, new Intent());
        home.onActivityResult(1001, Activity.RESULT_OK, scanned("hello"));
        assertEquals("抱歉，您扫描的二维码有误，请重新扫描", ShadowToast.getTextOfLatestToast());
        // an app login code that no signed-in device has shown
        home.onActivityResult(1001, Activity.RESULT_OK, scanned("bgbqrlogin://login?lp=app&sign=unknown"));
        assertEquals("二维码已失效，请刷新网页重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(SapiAccountManager.getInstance().isLogin());

        SapiJobsTest.signIn();
        // Clearing the toasts here lets the null check after the cancelled result show that no
        // toast came.
        ShadowToast.reset();
        home.onActivityResult(1001, Activity.RESULT_CANCELED, scanned("bgbqrlogin://login?lp=app&sign=s1"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // a PC code is noticed, then confirmed
        home.onActivityResult(1001, Activity.RESULT_OK, scanned("bgbqrlogin://login?lp=pc&sign=s1"));
        assertEquals("电脑端登录成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        home.onActivityResult(1001, Activity.RESULT_OK, scanned("bgbqrlogin://login?lp=web&sign=s1"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPcCodeScannedSignedOutOrAnInterruptedRequestLeavesTheMenu() {
        HomeActivity home = SapiJobsTest.start(HomeActivity.class, new Intent());
        home.onActivityResult(1001, Activity.RESULT_OK, scanned("bgbqrlogin://login?lp=pc&sign=s1"));
        assertFalse(SapiAccountManager.getInstance().isLogin());
        // the system answers the camera request with no results
        home.findViewById(R.id.sapi_normal_qr_applogin_li).performClick();
        // Intents started earlier are cleared, so the null check below only sees what the
        // permission answer starts.
        shadowOf(home).clearNextStartedActivities();
        // Empty name and result arrays are how the system answers a request that was interrupted.
        home.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aFailedTakeIsRetakenAndTheThirdMismatchOffersARetry() {
        SapiJobsTest.signIn();
        VoiceSetupActivity setup = SapiJobsTest.start(VoiceSetupActivity.class, new Intent());
        SpeakerRecognizer.answer = -3009;
        SapiJobsTest.take(setup, R.id.btn_recording);
        assertEquals(0, setup.signUpIndex);
        // This toast carries its own view, so its text is read from that view rather than from
        // getTextOfLatestToast.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().endsWith("读的数字不对"));
        SpeakerRecognizer.answer = 0;
        for (int i = 0; i < 3; i++) {
            SapiJobsTest.take(setup, R.id.btn_recording);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        // A voice other than the one enrolled above makes each login take a mismatch.
        SpeakerRecognizer.voice = "someone else";
        VoiceLoginActivity login = SapiJobsTest.start(VoiceLoginActivity.class, new Intent().putExtra("EXTRA_UID", "42"));
        SapiJobsTest.take(login, R.id.btn_recording);
        SapiJobsTest.take(login, R.id.btn_recording);
        assertEquals(login.getString(R.string.sapi_voice_pwd_login_verify_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        SapiJobsTest.take(login, R.id.btn_recording);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        failed.findViewById(R.id.sapi_dialog_negative).performClick();
        assertEquals(0, login.attemptCount);

        SpeakerRecognizer.voice = "speaker";
        SapiJobsTest.take(login, R.id.btn_recording);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aSessionThatExpiresBeforeTheLastTakeIsNoSetup() {
        SapiJobsTest.signIn();
        VoiceSetupActivity setup = SapiJobsTest.start(VoiceSetupActivity.class, new Intent());
        for (int i = 0; i < 2; i++) {
            SapiJobsTest.take(setup, R.id.btn_recording);
        }
        SapiAccountManager.getInstance().logout();
        SapiJobsTest.take(setup, R.id.btn_recording);
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setup).getResultCode());
    }

    @Test
    public void aNoisyRoomHoldsTheGuideAndARowWithoutAPrintOpensTheIntro() {
        NoiseDetector.level = 80;
        VoiceGuideActivity guide = SapiJobsTest.start(VoiceGuideActivity.class, new Intent());
        ((CheckBox) guide.findViewById(R.id.sapi_voice_guide_agree)).setChecked(true);
        guide.findViewById(R.id.sapi_voice_guide_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog noisy = ShadowDialog.getLatestDialog();
        noisy.findViewById(R.id.sapi_dialog_positive).performClick();
        assertFalse(noisy.isShowing());
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // A fresh account, uid 7, with no print enrolled in this test, so the check screen goes on
        // to the intro.
        SapiAccount account = new SapiAccount();
        account.uid = "7";
        account.bduss = "bduss-7";
        SapiAccountManager.getInstance().setSession(account);
        HomeActivity home = SapiJobsTest.start(HomeActivity.class, new Intent());
        home.findViewById(R.id.sapi_normal_voice_login_li).performClick();
        SapiJobsTest.grant(home);
        VoiceCheckActivity check = SapiJobsTest.start(VoiceCheckActivity.class, shadowOf(home).getNextStartedActivity());
        VoiceIntroActivity intro = SapiJobsTest.start(VoiceIntroActivity.class, shadowOf(check).getNextStartedActivity());
        intro.findViewById(R.id.sapi_voice_intro_start).performClick();
        assertEquals(VoiceSetupActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIntroPageComesBackWhenTheScreenIsRecreated() {
        ActivityController<VoiceIntroActivity> intro = Robolectric.buildActivity(VoiceIntroActivity.class).setup();
        intro.recreate();
        assertEquals(intro.get().getString(R.string.sapi_voice_pwd_intro_desc_1),
                ((TextView) intro.get().findViewById(R.id.intro_text)).getText().toString());
    }
}
