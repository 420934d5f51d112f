/*
 * Checks LoginActivity and its linked web-login screens by calling the report methods on the
 * SapiWebView found in each screen's layout. open builds the screen with a bundle_info Bundle
 * carrying callbackFun and actionId, and a successful login must hand both back in a result intent
 * with code 10 after storing the token in LoginPrefs and in the wallet AccountManager. loggedOut
 * ends the account session and clears LoginPrefs before each test so no token carries over. Some
 * links post their work to the main looper, so those checks idle it before reading the next
 * started activity or toast.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.NMLoginType;
import com.baidu.sapi2.utils.enums.SocialType;
import com.baidu.wallet.base.datamodel.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in job: the login screen, as SecondActivity opens it, and the page's report. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * uid 42 and token bduss-42 are what the success checks look for; the display name appears in
     * the QR and verify toasts.
     */
    static SapiAccount account() {
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        account.displayname = "reader";
        account.bduss = "bduss-42";
        return account;
    }

    /**
     * callbackFun and actionId must come back unchanged in the result intent on success.
     */
    static LoginActivity open() {
        Bundle params = new Bundle();
        params.putString("callbackFun", "onLogin");
        params.putString("actionId", "7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("bundle_info", params);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static SapiWebView webView(Activity activity) {
        return (SapiWebView) activity.findViewById(R.id.sapi_webview);
    }

    static SapiWebView webView(Dialog dialog) {
        return (SapiWebView) dialog.findViewById(R.id.sapi_webview);
    }

    @Before
    public void loggedOut() {
        SapiAccountManager.getInstance().logout();
        LoginPrefs.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void successSavesTheAccountAndReturnsResult10WithTheExtras() {
        LoginActivity activity = open();
        // The web view must open on the login page.
        assertEquals("login", webView(activity).getPage());

        webView(activity).reportLogin(account());

        // The token must reach both LoginPrefs and the wallet AccountManager, and the uid is
        // stored as pass_uid.
        assertEquals("bduss-42", LoginPrefs.getToken(activity));
        assertEquals("42", LoginPrefs.getLoginData(activity).get("pass_uid"));
        assertEquals("bduss-42", AccountManager.getInstance(activity).getBdussOrToken());
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("onLogin", result.getStringExtra("callbackFun"));
        assertEquals("7", result.getStringExtra("actionId"));
    }

    @Test
    public void failureShowsTheCodeAndSetsNoResult() {
        LoginActivity activity = open();

        // The toast shows only the error code in parentheses, not the message text.
        webView(activity).reportLoginFailed(-3, "wrong password");

        assertEquals("登录失败(-3)", ShadowToast.getTextOfLatestToast());
        // With no login the stored token reads as an empty string, not null.
        assertEquals("", LoginPrefs.getToken(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        // No result is set, so the caller sees RESULT_CANCELED and no intent.
        assertFalse(SapiAccountManager.getInstance().isLogin());
    }

    @Test
    public void theDialogScreenShowsTheLoginPage() {
        LoginDialogActivity activity = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        // The button opens a dialog holding its own web view, which must also start on the login
        // page.
        activity.findViewById(R.id.opendialog).performClick();
        assertEquals("login", webView(ShadowDialog.getLatestDialog()).getPage());
    }

    /**
     * Pops the next started activity and returns its class name; it throws if nothing was started.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void thePageLinksReachTheirHandlers() {
        LoginActivity activity = open();
        SapiWebView page = webView(activity);
        // Social login starts its screen for a result only after the looper runs, carrying the
        // social type as social_type.
        page.reportSocialLogin(SocialType.QQ);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult social = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SocialType.QQ, social.intent.getSerializableExtra("social_type"));
        // These links start their screens directly, with no looper idle needed.
        page.reportFastReg();
        assertEquals(FastRegActivity.class.getName(), next(activity));
        page.reportVoiceLogin();
        assertEquals(VoiceCheckActivity.class.getName(), next(activity));
        page.reportForgetPwd();
        assertEquals(ForgetPwdActivity.class.getName(), next(activity));
        // The verify token reaches the verify screen as EXTRA_VERIFY_TOKEN.
        page.reportUniteVerify("verify-1", "ad");
        assertEquals("verify-1", shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_VERIFY_TOKEN"));
        // This login type only shows a toast naming the type in lower case.
        page.reportNMLogin(NMLoginType.NUOMI);
        assertEquals("糯米登录：nuomi", ShadowToast.getTextOfLatestToast());
        // Device login posts its failure toast to the main looper, so it is idled first.
        page.reportDeviceLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败，请使用其他登录方式", ShadowToast.getTextOfLatestToast());

        // the QR link: a code that a signed-in device shows signs in here
        SapiAccountManager.getInstance().getAccountService().showQrSign("s2", account());
        page.reportQrAppLogin();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Feeding the scan result back signs in account 42, shows its name in a toast and sets
        // result code 10.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_text", "bgbqrlogin://login?lp=app&sign=s2"));
        assertEquals("您的帐号reader登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("42", SapiAccountManager.getInstance().getSession("uid"));
        assertEquals(10, shadowOf(activity).getResultCode());
    }

    @Test
    public void theLinkedPagesReportTheirResults() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A changed password shows the success string resource and closes the screen.
        webView(forget).reportPasswordChanged();
        assertEquals(forget.getString(R.string.sapi_change_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        Intent verifyIntent = new Intent(RuntimeEnvironment.getApplication(), UniteVerifyActivity.class)
                .putExtra("EXTRA_VERIFY_TOKEN", "verify-1");
        UniteVerifyActivity verify = Robolectric.buildActivity(UniteVerifyActivity.class, verifyIntent).setup().get();
        // Verifying with the same token binds and signs in the account, so the session uid becomes
        // 42.
        webView(verify).reportUniteVerified("verify-1", null, account());
        assertEquals("帐号reader绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("42", SapiAccountManager.getInstance().getSession("uid"));

        Intent authIntent = new Intent(RuntimeEnvironment.getApplication(), AuthWidgetActivity.class)
                .putExtra("EXTRA_BDUSS", "bduss-42").putExtra("EXTRA_AUTH_TOKEN", "auth-1");
        AuthWidgetActivity auth = Robolectric.buildActivity(AuthWidgetActivity.class, authIntent).setup().get();
        // The auth screen returns RESULT_OK with the given sid as EXTRA_AUTH_SID.
        webView(auth).reportAuthWidget("sid-1");
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("sid-1", shadowOf(auth).getResultIntent().getStringExtra("EXTRA_AUTH_SID"));
    }
}
