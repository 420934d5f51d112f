/*
 * Checks the merge and retry rules of the sync code, reusing SyncJobsTest's helpers for sign-in,
 * start-up, waiting, page commands and failed uploads. A newer server copy replaces a local record
 * whose upload has gone through, while a type changed only on this device keeps its pending flag.
 * A failed upload stays pending through a restart and is sent on the next pause. An expired
 * session leaves the login and local records in place during the full sync and signs out on
 * upload, and a server change to one course's progress rewrites only that course's rows.
 */
package com.baidu.bgbedu.sync;

import static com.baidu.bgbedu.sync.SyncJobsTest.await;
import static com.baidu.bgbedu.sync.SyncJobsTest.failUploads;
import static com.baidu.bgbedu.sync.SyncJobsTest.pageCommand;
import static com.baidu.bgbedu.sync.SyncJobsTest.signIn;
import static com.baidu.bgbedu.sync.SyncJobsTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;

import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;
import example.server.SyncEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rules the sync jobs rest on: merging, keeping a failed upload, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    Context context;
    CloudDataDao dao;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        context = RuntimeEnvironment.getApplication();
        dao = new CloudDataDao(context);
        // Unlike SyncJobsTest, UserPrefs is not cleared here; none of these tests read user info.
        SyncManager.getInstance(context).clear();
    }

    /**
     * Same lookup as SyncJobsTest.local: the first row's content for the uid and type, or null.
     */
    String local(String uid, String type) {
        Cursor cursor = dao.queryByUidAndType(SyncJobsTest.T, uid, type);
        String content = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("content")) : null;
        cursor.close();
        return content;
    }

    /** The main screens started here leave the app's page stack. */
    @After
    public void tearDown() {
        com.baidu.bgbedu.main.ActivityStackManager.getInstance().clearActivities();
    }

    @Test
    public void newerServerCopyReplacesSyncedLocalRecordAndLocalOnlyOnesStayPending() throws Exception {
        signIn("r1");
        ActivityController<MainActivity> controller = startMain();
        await(() -> !controller.get().isSyncing());
        pageCommand(controller.get(), "forwardLoadView", "unlockExamination", "{\"x\":\"old\"}");
        await(() -> "{\"x\":\"old\"}".equals(local("r1", "unlockExamination")) && ProgressStore.getInstance(context).hasPending("unlockExamination"));
        controller.pause();
        // the start marked every type pending; the answers to their uploads clear the flags
        await(() -> !ProgressStore.getInstance(context).hasPending("unlockExamination")
                && !ProgressStore.getInstance(context).hasPending("collectExamination"));
        // another device sends a newer copy; one type exists only on this device
        SyncEndpoints.put("bduss-r1", "unlockExamination", null, new JSONObject().put("content", "{\"x\":\"new\"}"));
        // collectExamination changes only locally after its flag cleared, so the next full sync
        // must keep this content and leave it pending.
        pageCommand(controller.get(), "forwardLoadView", "collectExamination", "{\"c\":\"1\"}");
        await(() -> "{\"c\":\"1\"}".equals(local("r1", "collectExamination")));
        // syncAll(false) runs a full sync; unlockExamination, no longer pending, takes the
        // server's newer content and its flag stays clear.
        controller.get().syncAll(false);
        await(() -> "{\"x\":\"new\"}".equals(local("r1", "unlockExamination")) && !controller.get().isSyncing());
        assertFalse(ProgressStore.getInstance(context).hasPending("unlockExamination"));
        assertEquals("{\"c\":\"1\"}", local("r1", "collectExamination"));
        assertTrue(ProgressStore.getInstance(context).hasPending("collectExamination"));
    }

    @Test
    public void failedUploadIsKeptThroughTheNextStartsFullSyncAndSent() throws Exception {
        signIn("r2");
        ActivityController<MainActivity> first = startMain();
        await(() -> !first.get().isSyncing());
        pageCommand(first.get(), "forwardLoadView", "collectKnowledge", "{\"k\":\"1\"}");
        await(() -> "{\"k\":\"1\"}".equals(local("r2", "collectKnowledge")) && ProgressStore.getInstance(context).hasPending("collectKnowledge"));
        first.pause();
        // the answer to the first upload clears the flag; it must come before the next change
        await(() -> !ProgressStore.getInstance(context).hasPending("collectKnowledge"));
        pageCommand(first.get(), "forwardLoadView", "collectKnowledge", "{\"k\":\"2\"}");
        await(() -> ProgressStore.getInstance(context).hasPending("collectKnowledge"));
        // This upload fails, so the content {"k":"2"} stays pending while the activity is
        // destroyed; the next start's full sync must not drop it, and the next pause sends it.
        failUploads("collectKnowledge", () -> first.resume().pause());
        first.stop().destroy();
        ActivityController<MainActivity> next = startMain();
        await(() -> !next.get().isSyncing());
        assertTrue(ProgressStore.getInstance(context).hasPending("collectKnowledge"));
        next.pause();
        await(() -> "{\"k\":\"2\"}".equals(SyncEndpoints.get("bduss-r2", "collectKnowledge", null).optString("content")));
    }

    @Test
    public void expiredSessionFailsTheFullSyncKeepingRecordsAndTheUploadSignsOut() throws Exception {
        signIn("r3");
        // A flagged local wrongQuesSet record, with the bduss marked expired before the app
        // starts.
        dao.insertRecord(SyncJobsTest.T, "wrongQuesSet", "r3", "{\"w\":\"1\"}", 0);
        SyncStatus.getInstance(context).setFlag("wrongQuesSet", true);
        SyncEndpoints.expired.add("bduss-r3");
        ActivityController<MainActivity> controller = startMain();
        await(() -> !controller.get().isSyncing());
        // The start-up sync fails on the expired session but keeps the login and the local record.
        assertTrue(SapiAccountManager.getInstance().isLogin());
        assertEquals("{\"w\":\"1\"}", local("r3", "wrongQuesSet"));
        // The pause's upload meets the expired session and signs out; on resume the activity
        // starts ForceLoginActivity.
        controller.pause();
        await(() -> !SapiAccountManager.getInstance().isLogin());
        controller.resume();
        assertEquals(ForceLoginActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedCourseProgressKeepsTheOtherCoursesRows() throws Exception {
        signIn("r4");
        BgbCourseManager.saveCurrentCourseId("12");
        SyncEndpoints.put("bduss-r4", "learnProgress", "34", new JSONObject().put("content", "{\"c\":\"3\"}"));
        SyncEndpoints.put("bduss-r4", "learnProgress", "12", new JSONObject().put("content", "{\"a\":\"1\",\"b\":\"2\"}"));
        ActivityController<MainActivity> controller = startMain();
        // The start-up sync splits each course's learnProgress record into one local row per key
        // named learnProgress-course-key: course 12 gives learnProgress-12-a and
        // learnProgress-12-b, course 34 gives learnProgress-34-c.
        await(() -> "2".equals(local("r4", "learnProgress-12-b")) && !controller.get().isSyncing());
        assertEquals("3", local("r4", "learnProgress-34-c"));
        // another device changes course 12 and drops its key b; course 34 stays as it was
        SyncEndpoints.put("bduss-r4", "learnProgress", "12", new JSONObject().put("content", "{\"a\":\"5\"}"));
        controller.get().syncAll(false);
        await(() -> "5".equals(local("r4", "learnProgress-12-a")) && !controller.get().isSyncing());
        // Key b is gone from course 12's new content, so its row goes, while course 34's row,
        // unchanged on the server, stays.
        assertNull(local("r4", "learnProgress-12-b"));
        assertEquals("3", local("r4", "learnProgress-34-c"));
    }
}
