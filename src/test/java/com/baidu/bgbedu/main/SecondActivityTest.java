/*
 * Builds SecondActivity from a bundle_info bundle and drives it as its web page does: command
 * calls invoke on the object registered as the "bgbedu" JavaScript interface, and lastJs reads
 * back the script the activity answered with. open, network, command, lastJs and PAGE are also
 * used by VideoPickerTest and VipPurchaseTest, so changes here reach those tests. network sets the
 * ConnectivityManager's active network, which the openPlayer tests vary between WIFI and MOBILE.
 * tearDown clears the SocialShare property the share tests set, since system properties outlive a
 * single test.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.h5interface.JsBridge;
import com.baidu.bgbedu.main.ui.activity.DetailFeedbackActivity;
import com.baidu.bgbedu.main.ui.activity.FeebackActivity;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * main.SecondActivity: the page from bundle_info and its back key, the page commands (run as the
 * page runs them, through the bridge on the web view), the mobile-data question before playing.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /**
     * bundleInfoPageAndBackKey checks this is the URL the web view loads first.
     */
    static final String PAGE = "http://m.example/page.html";

    @After
    public void tearDown() {
        // The tests set this to "complete" and then expect a share_success callback, so leaving it
        // set would change later shares.
        System.clearProperty(SocialShare.PROPERTY);
    }

    static SecondActivity open(String url, boolean backKey) {
        Bundle info = new Bundle();
        info.putString("layout_web_url", url);
        // back_key decides whether the back key is passed to the page or finishes the activity, as
        // the first test checks.
        info.putBoolean("back_key", backKey);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("bundle_info", info);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // Lets the page load posted during setup run before callers read the web view.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs a page command as the page does: bgbedu.invoke(action, request JSON). */
    static void command(SecondActivity activity, String action, String request) throws Exception {
        ((JsBridge) shadowOf(activity.webView).getJavascriptInterface("bgbedu")).invoke(action, request);
        // Twenty rounds give about 2 s of looper time but only 200 ms of wall time, letting work
        // the bridge hands to other threads post back to the main looper and run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static String lastJs(SecondActivity activity) {
        // The shadow records loadUrl calls, so this is either the page URL or the last
        // "javascript:" script.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Connects the active network of the given type, named as the system names it. */
    static void network(int type, String name) {
        // ShadowNetworkInfo.newInstance takes the detailed state, type, subtype, availability and
        // state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo has no public setter for the name getTypeName reports, so the field is set
        // by reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void bundleInfoPageAndBackKey() {
        SecondActivity activity = open(PAGE, true);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(PAGE, lastJs(activity));
        // With back_key true the key is expected to leave the activity open and call the page's
        // window.handleReturnbtnClick instead.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(lastJs(activity).startsWith("javascript:if (window.handleReturnbtnClick)"));

        activity = open(PAGE, false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCommands() throws Exception {
        // On WIFI, openPlayer later in this test starts the player with no question first.
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
        SecondActivity activity = open(PAGE, false);
        ShadowActivity shadow = shadowOf(activity);

        // The "data" URL becomes the new page's layout_web_url; the new page is expected to get
        // both forbidden_gestrue and back_key true.
        command(activity, "updateTitleBar", "{\"data\":\"http://m.example/next.html\",\"option\":true,\"enabled\":true}");
        Intent next = shadow.getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        Bundle info = next.getBundleExtra("bundle_info");
        assertEquals("http://m.example/next.html", info.getString("layout_web_url"));
        assertTrue(info.getBoolean("forbidden_gestrue") && info.getBoolean("back_key"));

        // Here "url" names the page function to call back and "callback" the id passed to it; the
        // command is expected to start LoginActivity with request code 10.
        command(activity, "showFeedbackPage", "{\"url\":\"onLogin\",\"callback\":\"7\"}");
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10, login.requestCode);
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        account.bduss = ""; // no sync after the login: the page's callback stays the last script
        SapiAccountManager.getInstance().setSession(account);
        // The result carries callbackFun and actionId, which become onLogin("7", ...); the
        // contains check matches escaped quotes because the JSON is a string inside the script.
        shadow.receiveResult(login.intent, 10, new Intent().putExtra("callbackFun", "onLogin").putExtra("actionId", "7"));
        ShadowLooper.idleMainLooper();
        assertTrue(lastJs(activity), lastJs(activity).startsWith("javascript:onLogin(\"7\",\"{") && lastJs(activity).contains("user_uid\\\":\\\"42"));

        System.setProperty(SocialShare.PROPERTY, "complete");
        // A channel 3 share with a complete title, link, content and image; the share's outcome
        // returns as onShare("8", ...) with share_success.
        command(activity, "openLinkPage", "{\"shareChannel\":3,\"shareTitle\":\"一建真题第42题\",\"callback\":\"8\",\"url\":\"onShare\",\"shareContent\":\"答案解析\",\"shareImageUrl\":\"http://img.example/q42.png\",\"shareLink\":\"http://edu.example/q/42\"}");
        assertEquals("javascript:onShare(\"8\",\"{\\\"result\\\":\\\"share_success\\\"}\")", lastJs(activity));
        // lastContent keeps the fields of the last share so each can be compared in one string.
        ShareContent kept = SocialShare.getInstance(activity).lastContent;
        assertEquals("一建真题第42题|http://edu.example/q/42|答案解析|http://img.example/q42.png",
                kept.title + "|" + kept.linkUrl + "|" + kept.content + "|" + kept.imageUri);

        // feedbackType "self_feedback" opens FeebackActivity as a plain start, while "0" with data
        // "o1" opens DetailFeedbackActivity for a result.
        command(activity, "openPlanPage", "{\"feedbackType\":\"self_feedback\",\"data\":\"\",\"feedbackExtra\":\"k1\"}");
        assertEquals(FeebackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        command(activity, "openPlanPage", "{\"feedbackType\":\"0\",\"data\":\"o1\",\"feedbackExtra\":\"k1\"}");
        ShadowActivity.IntentForResult detail = shadow.getNextStartedActivityForResult();
        assertEquals(DetailFeedbackActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The result's knowlege_id, feedbackpage and feedback_other_id become hadFeedback's three
        // arguments, the int 30 written as the string '30'.
        shadow.receiveResult(detail.intent, 0, new Intent().putExtra("knowlege_id", "k1").putExtra("feedbackpage", 30).putExtra("feedback_other_id", "o1"));
        assertEquals("javascript:window.hadFeedback&&hadFeedback('k1','30','o1');", lastJs(activity));

        // Empties the queue of for-result starts so the next read returns the player's start.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the feedback page started without a result
        }
        // extra is itself a JSON string inside the request JSON; its url becomes the player's
        // layout_web_url.
        command(activity, "openPlayer", "{\"data\":\"1\",\"extra\":\"{\\\"url\\\":\\\"http://video.example/v1.mp4\\\",\\\"knowledgeId\\\":\\\"k1\\\",\\\"name\\\":\\\"v1\\\",\\\"freeplaytime\\\":\\\"3\\\"}\"}");
        ShadowActivity.IntentForResult player = shadow.getNextStartedActivityForResult();
        assertEquals(MediaPlayerForVedioActivity.class.getName(), player.intent.getComponent().getClassName());
        // 40 matches the result code MediaPlayerTest expects when the trial limit ends play.
        assertEquals(40, player.requestCode);
        assertEquals("http://video.example/v1.mp4", player.intent.getBundleExtra("bundle_info").getString("layout_web_url"));

        // data is a nested JSON string whose planId is expected to reach
        // VideoImageDownloadActivity as study_plan_id.
        command(activity, "loadKnowledgeState", "{\"data\":\"{\\\"planId\\\":\\\"1\\\",\\\"knowledgeId\\\":\\\"k1\\\"}\",\"url\":\"onState\",\"callback\":\"9\"}");
        Intent download = shadow.getNextStartedActivity();
        assertEquals(VideoImageDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("1", download.getStringExtra("study_plan_id"));
    }

    @Test
    public void weiboShareLeavesTheImageOfTheNextShare() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
        SecondActivity activity = open(PAGE, false);
        System.setProperty(SocialShare.PROPERTY, "complete");
        // A channel 2 share with empty title, content and image comes first.
        command(activity, "openLinkPage", "{\"shareChannel\":2,\"shareTitle\":\"\",\"shareContent\":\"\",\"shareImageUrl\":\"\",\"callback\":\"8\",\"url\":\"onShare\",\"shareLink\":\"http://edu.example/q/42\"}");
        command(activity, "openLinkPage", "{\"shareChannel\":3,\"shareTitle\":\"\",\"shareContent\":\"\",\"shareImageUrl\":\"\",\"callback\":\"9\",\"url\":\"onShare\",\"shareLink\":\"http://edu.example/q/42\"}");
        // The channel 3 share that follows, also with an empty image URL, is expected to carry the
        // logo2.png URL.
        assertEquals("http://img.example/local/images/logo2.png", String.valueOf(SocialShare.getInstance(activity).lastContent.imageUri));
    }

    @Test
    public void mobileDataAsksBeforePlaying() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        SecondActivity activity = open(PAGE, false);
        // On MOBILE, openPlayer starts nothing yet and shows a question dialog.
        command(activity, "openPlayer", "{\"data\":\"1\",\"extra\":\"{\\\"url\\\":\\\"http://video.example/v1.mp4\\\",\\\"knowledgeId\\\":\\\"k1\\\"}\"}");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的手机处于数据网络，您确定要播放吗？", ((TextView) dialog.findViewById(R.id.contentview)).getText().toString());
        dialog.findViewById(R.id.confirmbutton).performClick();
        // peekNextStartedActivity leaves the intent queued for the read below; the loop only
        // sleeps, so the start is made off the main thread.
        for (int i = 0; i < 3000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
        }
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://video.example/v1.mp4", player.getBundleExtra("bundle_info").getString("layout_web_url"));
        // Confirming is also expected to dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
