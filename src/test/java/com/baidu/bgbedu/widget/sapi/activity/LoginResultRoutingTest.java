/*
 * Checks, under Robolectric, how LoginActivity.onActivityResult routes the answers of the social,
 * fast-register and QR-scan screens by request and result code. The first test drives
 * SocialLoginActivity and FastRegActivity to produce real result intents, then hands them to
 * freshly opened LoginActivity instances. The second feeds scan texts to one LoginActivity that
 * already has a session. Outcomes are read from the shadow's result code, the stored token and the
 * latest toast.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.SocialType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the login screen's callbacks rest on: the results of the social (1001), QR (1002)
 * and fast-register (1003) screens, routed by request and result code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginResultRoutingTest {

    @Before
    public void loggedOut() {
        // Each test starts with no session and empty login prefs, so a token or session left by
        // another test cannot make a login look successful.
        SapiAccountManager.getInstance().logout();
        LoginPrefs.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void socialAndFastRegScreensReportSuccessAndFailureToTheLoginScreen() {
        Intent social = new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class)
                .putExtra("social_type", SocialType.QQ);
        SocialLoginActivity socialLogin = Robolectric.buildActivity(SocialLoginActivity.class, social).setup().get();
        // The social screen opens a page named after the social type it was given, so QQ gives
        // "socialLogin:qq".
        assertEquals("socialLogin:qq", LoginActivityTest.webView(socialLogin).getPage());
        LoginActivityTest.webView(socialLogin).reportLogin(LoginActivityTest.account());
        // A reported login ends the social screen with result code 1001. The login screen treats
        // 1001 as success when the intent comes back under request code 1001.
        assertEquals(1001, shadowOf(socialLogin).getResultCode());

        LoginActivity login = LoginActivityTest.open();
        login.onActivityResult(1001, 1001, shadowOf(socialLogin).getResultIntent());
        // Success gives result code 10, and the token of the test account is stored in the login
        // prefs.
        assertEquals(10, shadowOf(login).getResultCode());
        assertEquals("bduss-42", LoginPrefs.getToken(login));

        FastRegActivity fastReg = Robolectric.buildActivity(FastRegActivity.class).setup().get();
        LoginActivityTest.webView(fastReg).reportLoginFailed(7, "taken");
        // A failed report ends the screen with result code 1002, and its intent carries the error
        // code 7 that the login screen puts in its toast.
        assertEquals(1002, shadowOf(fastReg).getResultCode());
        LoginActivity again = LoginActivityTest.open();
        // Request code 1003 is the fast-register screen; a failure toast reads 登录失败 followed by
        // the code in brackets.
        again.onActivityResult(1003, 1002, shadowOf(fastReg).getResultIntent());
        assertEquals("登录失败(7)", ShadowToast.getTextOfLatestToast());
        // a failure without result_code reads as -100
        again.onActivityResult(1001, 1002, new Intent());
        assertEquals("登录失败(-100)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedCodeLogsInOnlyWhenItIsAnAppLoginCode() {
        SapiAccountManager.getInstance().setSession(LoginActivityTest.account());
        LoginActivity login = LoginActivityTest.open();

        // Scan answers come back under request code 1002 with the scanned text in "result_text";
        // text that is not a login code gets the wrong-code toast.
        login.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("result_text", "hello"));
        assertEquals("抱歉，您扫描的二维码有误，请重新扫描", ShadowToast.getTextOfLatestToast());
        login.onActivityResult(1002, Activity.RESULT_OK,
                new Intent().putExtra("result_text", "bgbqrlogin://login?lp=pc&sign=s1"));
        // A login code with lp=pc leaves the screen open; only lp=app finishes it, as the last
        // step shows.
        assertFalse(login.isFinishing());
        // a cancelled scan is not read
        login.onActivityResult(1002, Activity.RESULT_CANCELED, null);
        // A null intent with RESULT_CANCELED must not throw and sets no result.
        assertNull(shadowOf(login).getResultIntent());

        login.onActivityResult(1002, Activity.RESULT_OK,
                new Intent().putExtra("result_text", "bgbqrlogin://login?lp=app&sign=s1"));
        assertEquals("您的帐号reader登录成功！", ShadowToast.getTextOfLatestToast());
        // The lp=app code logs in with the session set at the start, giving result code 10 and
        // finishing the screen.
        assertEquals(10, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }
}
