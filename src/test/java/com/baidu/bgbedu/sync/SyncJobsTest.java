/*
 * Drives the app's sync jobs end to end under Robolectric against the local AppServer. Each test
 * signs in a uid through signIn, starts MainActivity or SecondActivity, and waits with await or
 * settle while background work and main-looper tasks run. Server records are seeded and read
 * through SyncEndpoints by bduss, type and an optional course id, while local records are read
 * back from the online_clound_data table through local. setUp clears the sync manager and the
 * stored user, and tearDown empties the activity stack. SyncRulesTest reuses the static helpers
 * here.
 */
package com.baidu.bgbedu.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.baidu.bgbedu.h5interface.JsBridge;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;
import com.baidu.bgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;
import example.server.SyncEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** The sync jobs as the main screen and the second page run them against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * Local table that the sync code writes records into; SyncRulesTest reads it through this
     * constant too.
     */
    static final String T = "online_clound_data";
    Context context;
    CloudDataDao dao;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before any activity starts, since starting MainActivity begins a
        // full sync.
        AppServer.start();
        context = RuntimeEnvironment.getApplication();
        dao = new CloudDataDao(context);
        // SyncManager and UserPrefs are shared instances across the run, so clearing them stops
        // one test's sync state and VIP flags from reaching the next.
        SyncManager.getInstance(context).clear();
        UserPrefs.clearUser();
    }

    /**
     * The bduss is "bduss-" plus the uid, which is the key SyncEndpoints stores records under: uid
     * "j1" gives "bduss-j1", matching the puts in the tests.
     */
    static void signIn(String uid) {
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = "bduss-" + uid;
        account.displayname = "name-" + uid;
        SapiAccountManager.getInstance().setSession(account);
        // the sync code reads the saved login through the app's first Application (AppHelper)
        LoginPrefs.save(AppHelper.getAppContext(), uid, account.displayname, account.bduss, 0);
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and running due main-looper tasks each round so
     * results posted back to the main thread arrive; after about 3 seconds the last check fails
     * with "timed out".
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    /** Lets the background tasks and their answers run for a while. */
    static void settle() throws Exception {
        // A fixed 60 rounds of 10 ms, about 0.6 s, used where there is no condition to wait on,
        // for example before changing a server record the start-up sync could still overwrite.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    String local(String uid, String type) {
        // Returns the content of the first row for the uid and type, or null when there is none,
        // closing the cursor either way.
        Cursor cursor = dao.queryByUidAndType(T, uid, type);
        String content = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("content")) : null;
        cursor.close();
        return content;
    }

    static ActivityController<MainActivity> startMain() {
        // setup runs create, start and resume, so the start-up full sync begins here; callers wait
        // for isSyncing to turn false before sending page commands.
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    /** Runs a page's data command through the main screen's bridge, as the page does. */
    static void pageCommand(Activity host, String action, String type, String data) throws Exception {
        // The record type goes in actionType and its content in data, with fixed url and callback
        // fields; for course progress the type holds course id and key, as in learnProgress-12-k1.
        JSONObject request = new JSONObject().put("actionType", type).put("data", data).put("url", "cb").put("callback", "1");
        new JsBridge(host, null).invoke(action, request.toString());
    }

    /** Runs a step with the server failing sync uploads; returns once the upload of `type` has been tried. */
    static void failUploads(String type, Runnable step) throws Exception {
        // Synchronized since the route handler and the polling test may run on different threads.
        java.util.Set<String> tried = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
        // Records the type of each upload tried and answers null, which is how this route makes
        // the upload fail.
        AppServer.route("/api/syncinfo", request -> {
            tried.add(request.params.get("type"));
            return null;
        });
        try {
            step.run();
            await(() -> tried.contains(type));
        } finally {
            AppServer.route("/api/syncinfo", new SyncEndpoints());
        }
    }

    /** The main screens started here leave the app's page stack. */
    @After
    public void tearDown() {
        com.baidu.bgbedu.main.ActivityStackManager.getInstance().clearActivities();
    }

    @Test
    public void fullSyncOnStartMergesServerRecordsAndUploadsLocalOnes() throws Exception {
        // A flagged local unlockCourse record and server records for collectExamination and
        // accountInfo test both directions: the start-up sync pulls the server ones down and the
        // pause pushes the local one up.
        signIn("j1");
        dao.insertRecord(T, "unlockCourse", "j1", "{\"c1\":\"1\"}", 0);
        SyncStatus.getInstance(context).setFlag("unlockCourse", true);
        SyncEndpoints.put("bduss-j1", "collectExamination", null, new JSONObject().put("content", "{\"e9\":\"2\"}"));
        SyncEndpoints.put("bduss-j1", "accountInfo", null, new JSONObject().put("username", "name-j1").put("is_vip", true));
        MainActivity main = startMain().get();
        // Waiting for the sync to end as well as the merge ensures the account info has been
        // stored before the VIP check.
        await(() -> "{\"e9\":\"2\"}".equals(local("j1", "collectExamination")) && !main.isSyncing());
        assertTrue(UserPrefs.loadUserInfo().isVip);
        // Pausing starts the upload of the pending types.
        main.onPause();
        await(() -> SyncEndpoints.get("bduss-j1", "unlockCourse", null) != null);
        assertEquals("{\"c1\":\"1\"}", SyncEndpoints.get("bduss-j1", "unlockCourse", null).getString("content"));
    }

    @Test
    public void fullSyncFromSecondPageRefreshesIt() throws Exception {
        signIn("j1b");
        SyncEndpoints.put("bduss-j1b", "wrongQuesSet", null, new JSONObject().put("content", "{\"q\":\"3\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", "https://edu.example/page");
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class,
                new Intent().putExtra("bundle_info", bundle)).setup().get();
        // fetchAllUserData(true) runs a full sync from the second page; after the server's
        // wrongQuesSet record lands locally, settle lets the page reload, and the last URL loaded
        // into a WebView inside WebLayout must contain rerender.
        second.fetchAllUserData(true);
        await(() -> "{\"q\":\"3\"}".equals(local("j1b", "wrongQuesSet")));
        settle();
        android.view.ViewGroup layout = second.findViewById(com.baidu.bgbedu.R.id.WebLayout);
        android.webkit.WebView page = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof android.webkit.WebView) {
                page = (android.webkit.WebView) layout.getChildAt(i);
            }
        }
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("rerender"));
    }

    @Test
    public void pauseUploadsCourseProgressWrittenByThePage() throws Exception {
        signIn("j2");
        BgbCourseManager.saveCurrentCourseId("12");
        ActivityController<MainActivity> controller = startMain();
        await(() -> !controller.get().isSyncing());
        // The page writes one key of course 12's progress; the upload gathers that course's keys
        // into one record, so the server ends up with {"k1":"80"} under learnProgress and course
        // 12.
        pageCommand(controller.get(), "forwardLoadView", "learnProgress-12-k1", "80");
        await(() -> "80".equals(local("j2", "learnProgress-12-k1")) && ProgressStore.getInstance(context).hasPending("learnProgress"));
        controller.pause();
        // the answer to the upload clears the pending flag
        await(() -> !ProgressStore.getInstance(context).hasPending("learnProgress"));
        assertEquals("{\"k1\":\"80\"}", SyncEndpoints.get("bduss-j2", "learnProgress", "12").getString("content"));
    }

    @Test
    public void accountSyncRefreshesVipAndScore() throws Exception {
        signIn("j3");
        MainActivity main = startMain().get();
        // The start-up sync is settled first so its own account fetch cannot overwrite the record
        // put next; fetchAccountInfo then loads the new values.
        settle();
        SyncEndpoints.put("bduss-j3", "accountInfo", null, new JSONObject().put("username", "name-j3").put("is_vip", true)
                .put("remain_vip_days", 30).put("score", "42"));
        main.fetchAccountInfo();
        await(() -> UserPrefs.loadUserInfo().remainVipDays == 30);
        assertTrue(UserPrefs.loadUserInfo().isVip);
        // score may be stored after remainVipDays, hence the extra settle before checking it.
        settle();
        assertEquals("42", UserPrefs.loadUserInfo().score);
    }

    @Test
    public void expiredSessionClearsAccountAndAsksForNewSignIn() throws Exception {
        signIn("j4");
        MainActivity main = startMain().get();
        settle();
        // With the bduss marked expired the server rejects it, and the account fetch signs out and
        // leaves the saved token empty.
        SyncEndpoints.expired.add("bduss-j4");
        main.fetchAccountInfo();
        await(() -> !SapiAccountManager.getInstance().isLogin());
        assertEquals("", LoginPrefs.getToken(context));
        // Runs 300 ms of main-looper time so the sign-in dialog is showing before its ad_sure
        // button is pressed, which must start LoginActivity.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(com.baidu.bgbedu.R.id.ad_sure).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.bgbedu.widget.sapi.activity.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void networkFailureKeepsLocalRecordsForTheNextSync() throws Exception {
        signIn("j5");
        ActivityController<MainActivity> controller = startMain();
        await(() -> !controller.get().isSyncing());
        pageCommand(controller.get(), "forwardLoadView", "collectKnowledge", "{\"k\":\"5\"}");
        await(() -> "{\"k\":\"5\"}".equals(local("j5", "collectKnowledge")) && ProgressStore.getInstance(context).hasPending("collectKnowledge"));
        // The pause's upload fails, yet the local record and its pending flag must survive; the
        // later resume and pause upload it once the normal route is back.
        failUploads("collectKnowledge", controller::pause);
        assertEquals("{\"k\":\"5\"}", local("j5", "collectKnowledge"));
        assertTrue(ProgressStore.getInstance(context).hasPending("collectKnowledge"));
        controller.resume().pause();
        await(() -> SyncEndpoints.get("bduss-j5", "collectKnowledge", null) != null);
    }
}
