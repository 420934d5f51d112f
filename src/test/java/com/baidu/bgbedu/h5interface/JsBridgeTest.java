/*
 * Exercises the JsBridge object that MainActivity's WebView registers under the name bgbedu. Tests
 * invoke it directly and read back the javascript: URL it loads to answer. call starts the main
 * activity lazily, loads about:blank as a marker, invokes the action and idles the main looper
 * until the last loaded URL changes, so an unchanged about:blank means no answer came. Answers
 * take the form javascript:url("callback","json"), with the JSON escaped inside a string. close
 * clears the share property and finishes the activity after every test.
 */
package com.baidu.bgbedu.h5interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.ui.activity.MainActivityTest;
import com.baidu.bgbedu.main.widget.NoScrollViewPager;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.common.nlog.BdStatisticsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

/** A page's calls through bgbedu.invoke(action, requestJson) on the main screen, and the answers it gets. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @After
    public void close() {
        // The property set by the share test is process-wide, so it is cleared here for later
        // tests.
        System.clearProperty(SocialShare.PROPERTY);
        MainActivityTest.finish();
    }

    MainActivity activity;
    WebView page;

    /** Calls the bridge as the page does and answers the javascript: URL the WebView is asked to load. */
    String call(String action, String request) throws Exception {
        return call(action, request, 1200);
    }

    /** As above, waiting at most tries × 25 ms: short where no answer comes. */
    String call(String action, String request, int tries) throws Exception {
        // The activity is started on the first call only and reused by later calls in the same
        // test; tests that start it themselves set both fields first.
        if (activity == null) {
            activity = MainActivityTest.start(true);
            page = activity.webView;
        }
        // about:blank is the marker whose change the loop below waits for.
        page.loadUrl("about:blank");
        ((JsBridge) shadowOf(page).getJavascriptInterface("bgbedu")).invoke(action, request);
        // The default of 1200 tries × 25 ms is about 30 s; the loop stops as soon as any other URL
        // was loaded.
        for (int i = 0; i < tries && "about:blank".equals(shadowOf(page).getLastLoadedUrl()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void commandAnswersThroughItsCallback() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set up so the bridge has a type to report.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Callback 5 and function onNet come from the request, args "a" is echoed back, and
        // content carries the network type, wifi here.
        assertEquals("javascript:onNet(\"5\",\"{\\\"result\\\":\\\"ok\\\",\\\"args\\\":\\\"a\\\",\\\"content\\\":\\\"wifi\\\"}\")",
                call("getNetworkType", "{\"url\":\"onNet\",\"callback\":\"5\",\"args\":\"a\"}"));
    }

    @Test
    public void navigationCommands() throws Exception {
        // openMainPage with id 3 switches the pager to item 3 and answers ok.
        assertEquals("javascript:onTab(\"2\",\"{\\\"result\\\":\\\"ok\\\"}\")",
                call("openMainPage", "{\"id\":\"3\",\"url\":\"onTab\",\"callback\":\"2\"}"));
        assertEquals(3, activity.<NoScrollViewPager>findViewById(R.id.aab_view_pager).getCurrentItem());
        // Its answer is not checked, so only 40 tries are spent; it opens SecondActivity with the
        // data URL under bundle_info.
        call("updateTitleBar", "{\"data\":\"https://h5.example/bgb/plan.html\",\"enabled\":true,\"option\":false}", 40);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.example/bgb/plan.html", opened.getBundleExtra("bundle_info").getString("layout_web_url"));
        // forwardView answers with resultCode 0 and empty content.
        assertEquals("javascript:onDel(\"3\",\"{\\\"resultCode\\\":\\\"0\\\",\\\"content\\\":\\\"\\\"}\")",
                call("forwardView", "{\"url\":\"onDel\",\"callback\":\"3\",\"actionType\":\"wrongQuesSet-101\"}"));
    }

    @Test
    public void learnPageIsAnsweredAfterAVisitToTheTextTab() throws Exception {
        // Started here so the tab clicks can happen before the first call; call then reuses it.
        activity = MainActivityTest.start(true);
        page = activity.webView; // the Learn page, bound first
        ((View) activity.findViewById(R.id.aab_text_image).getParent()).performClick();
        ((View) activity.findViewById(R.id.aab_learn_image).getParent()).performClick();
        assertEquals("javascript:onTab(\"2\",\"{\\\"result\\\":\\\"ok\\\"}\")",
                call("openMainPage", "{\"id\":\"3\",\"url\":\"onTab\",\"callback\":\"2\"}"));
    }

    @Test
    public void shareSendsEachFieldOfThePageToItsPlace() throws Exception {
        // Set before sharing so the share resolves with result ok; close clears it again.
        System.setProperty(SocialShare.PROPERTY, "complete");
        assertEquals("javascript:onShare(\"4\",\"{\\\"result\\\":\\\"ok\\\"}\")", call("openLinkPage", "{\"shareChannel\":3,"
                + "\"shareTitle\":\"一建真题第42题\",\"shareLink\":\"http://edu.example/q/42\",\"shareContent\":\"答案解析\","
                + "\"shareImageUrl\":\"http://img.example/q42.png\",\"url\":\"onShare\",\"callback\":\"4\"}"));
        // lastContent holds what SocialShare last received, so each page field can be checked in
        // its own place.
        ShareContent kept = SocialShare.getInstance(activity).lastContent;
        assertEquals("一建真题第42题|http://edu.example/q/42|答案解析|http://img.example/q42.png",
                kept.title + "|" + kept.linkUrl + "|" + kept.content + "|" + kept.imageUri);
    }

    @Test
    public void localDataIsSavedReadAndDeletedThroughTheProvider() throws Exception {
        call("saveLocalData", "{\"id\":\"k1\",\"data\":\"v1\",\"url\":\"cb\",\"callback\":\"1\"}");
        // The saved value is read back straight from the content provider, not through the bridge.
        assertEquals("v1", readK1());
        assertTrue(call("getLocalData", "{\"id\":\"k1\",\"url\":\"cb\",\"callback\":\"2\"}").contains("\\\"content\\\":\\\"v1\\\""));
        // A second save for the same id before delete, so delete has to handle a key saved twice.
        call("saveLocalData", "{\"id\":\"k1\",\"data\":\"v2\",\"url\":\"cb\",\"callback\":\"1\"}");
        assertTrue(call("deleteLocalData", "{\"id\":\"k1\",\"url\":\"cb\",\"callback\":\"3\"}").contains("\\\"result\\\":\\\"ok\\\""));
        // After delete, both check and a second delete answer no.
        assertTrue(call("checkLocalData", "{\"id\":\"k1\",\"url\":\"cb\",\"callback\":\"4\"}").contains("\\\"result\\\":\\\"no\\\""));
        assertTrue(call("deleteLocalData", "{\"id\":\"k1\",\"url\":\"cb\",\"callback\":\"5\"}").contains("\\\"result\\\":\\\"no\\\""));
    }

    String readK1() {
        // Queries by OrderId, where the id is stored, and reads KnowledgeContent, where the data
        // goes; it expects at least one matching row.
        android.database.Cursor c = activity.getContentResolver().query(com.baidu.bgbedu.h5interface.db.BgbContract.CONTENT_URI,
                null, "OrderId=?", new String[] {"k1"}, null);
        c.moveToFirst();
        String v = c.getString(c.getColumnIndex("KnowledgeContent"));
        c.close();
        return v;
    }

    @Test
    public void pageWithTheBridgeMayNotReadFilesOrContent() throws Exception {
        activity = MainActivityTest.start(true);
        // The page that holds the bridge gets neither file nor content URL access.
        assertFalse(activity.webView.getSettings().getAllowFileAccess());
        assertFalse(activity.webView.getSettings().getAllowContentAccess());
    }

    @Test
    public void logStatisticsKeepsTheActAndUnknownCommandIsDropped() throws Exception {
        // extra is a JSON string inside the request; its keys merge with act_id into the recorded
        // act, giving quiz{act_id=4100, n=2}.
        assertTrue(call("logStatistics", "{\"actName\":\"quiz\",\"actId\":\"4100\",\"extra\":\"{\\\"n\\\":\\\"2\\\"}\",\"url\":\"cb\",\"callback\":\"1\"}")
                .contains("\\\"resultCode\\\":\\\"0\\\""));
        assertTrue(BdStatisticsService.acts.contains("quiz{act_id=4100, n=2}"));
        // Without actName the bridge answers resultCode 1.
        assertTrue(call("logStatistics", "{\"url\":\"cb\",\"callback\":\"2\"}").contains("\\\"resultCode\\\":\\\"1\\\""));
        // An unknown action loads nothing, so the marker stays; 40 tries keep that wait to about 1
        // s.
        assertEquals("about:blank", call("noSuchCommand", "{\"url\":\"cb\",\"callback\":\"3\"}", 40));
    }
}
