/*
 * Builds SettingActivity and checks its actions by the intents it starts and the state it leaves:
 * the market link and a share chooser, a feedback toggle that holds across a new activity
 * instance, and a logout that needs a dialog confirmation before it clears the sessions and the
 * stored user info and opens ForceLoginActivity. The logout test signs in first through
 * LoginActivity's web view, so the account manager and SapiSessionHelper both hold a user before
 * the logout runs.
 */
package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen: market, share, the kept feedback switch and the confirmed logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void rankAndShareOpenTheirIntents() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        activity.rankBgb(null);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The market URI names the app's own package id.
        assertEquals("market://details?id=com.baidu.bgbedu", market.getDataString());
        activity.shareBgb(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT; its text must contain the
        // share link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://edu.example"));
    }

    @Test
    public void feedbackSwitchIsKept() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // One click turns the toggle off; a second instance built from scratch must read that kept
        // value rather than its initial state.
        activity.<ToggleButton>findViewById(R.id.as_togglebutton_feedback).performClick();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        assertFalse(again.<ToggleButton>findViewById(R.id.as_togglebutton_feedback).isChecked());
    }

    @Test
    public void logoutAsksThenSignsOutAndOpensLoginGate() {
        SapiAccount account = new SapiAccount();
        account.uid = "7";
        account.bduss = "b7";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).reportLogin(account);
        BgbUserManager.saveUserInfo("[{\"username\":\"Lin\"}]"); // as the session sync stores it
        // The stored user info takes its userid from the session, 7, although the saved JSON holds
        // only a username.
        assertEquals("7", BgbUserManager.getUserInfo().userid);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.as_textview_logout).performClick();
        // Idles 300 ms of looper time so the confirmation dialog shows; until it is confirmed the
        // user must still be signed in.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(SapiAccountManager.getInstance().isLogin());
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.adtb_right);
        // adtb_right is the dialog's confirming button; its click performs the logout.
        confirm.performClick();
        assertNull(SapiAccountManager.getInstance().getSession());
        assertFalse(SapiSessionHelper.getInstance(activity).isLogin());
        // After logout the helper's user id and the stored user info id are empty strings, not
        // null.
        assertEquals("", SapiSessionHelper.getInstance(activity).getUserId());
        assertEquals("", BgbUserManager.getUserInfo().userid);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceLoginActivity.class.getName(), next.getComponent().getClassName());
        // The gate is opened with action_from 1.
        assertEquals(1, next.getIntExtra("action_from", 0));
        assertTrue(activity.isFinishing());
        // Building the gate from that intent shows it stays open once no user is signed in.
        assertFalse(Robolectric.buildActivity(ForceLoginActivity.class, next).setup().get().isFinishing());
    }
}
