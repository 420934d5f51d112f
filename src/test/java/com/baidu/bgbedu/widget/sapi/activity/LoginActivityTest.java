package com.baidu.bgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.wallet.base.datamodel.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-in job: the login screen, as SecondActivity opens it, and the page's report. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static SapiAccount account() {
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        account.displayname = "reader";
        account.bduss = "bduss-42";
        return account;
    }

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

    @Before
    public void loggedOut() {
        SapiAccountManager.getInstance().logout();
        LoginPrefs.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void successSavesTheAccountAndReturnsResult10WithTheExtras() {
        LoginActivity activity = open();
        assertEquals("login", webView(activity).getPage());

        webView(activity).reportLogin(account());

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

        webView(activity).reportLoginFailed(-3, "wrong password");

        assertEquals("登录失败(-3)", ShadowToast.getTextOfLatestToast());
        assertEquals("", LoginPrefs.getToken(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(SapiAccountManager.getInstance().isLogin());
    }
}
