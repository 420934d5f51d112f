/*
 * Exercises the cache centre screens and the video picker under Robolectric, on rows written
 * straight into DownloadDao by save or on points that pick really downloads through
 * AllVideoDownloadService. The screens do their work off the main thread and post back to the main
 * looper, so every check waits through until before asserting. Robolectric only records
 * started-service intents, so serve feeds them to the one service instance that pick creates; the
 * usual order is a screen action, then serve, then until. setUp mounts external storage and
 * empties the task tables before each test, and the last test checks the request log of
 * LoggingHttpClient.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.VideoImageDownloadActivity;
import com.baidu.bgbedu.videodownload.DownloadDaoTest;
import com.baidu.bgbedu.videodownload.manager.service.AllVideoDownloadService;
import com.baidu.bgbedu.videodownload.manager.service.DownloadState;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import example.server.AppServer;
import example.server.ChapterEndpoints;
import example.server.FileEndpoints;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The cache centre's screens on rows saved in the DAO (storage bar, doing list, class screen delete) and on
 * points picked in the video picker and downloaded by the service (doing list bar and reload, class screen);
 * the request log.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {
    DownloadDao dao;

    @Before
    public void setUp() {
        // Marks external storage mounted before any screen or DAO call reads it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadDaoTest.clearTasks();
        dao = new DownloadDao(RuntimeEnvironment.getApplication());
    }

    /** A point of class 5 in section 9, total 1536 bytes, with the given status. */
    void save(String knowledgeId, int status) {
        // Section "9" in the newdownload table is the default that most tests want.
        save(knowledgeId, status, "9", "newdownload");
    }

    /**
     * Writes the full domain, class, chapter, section and point hierarchy under the point's own
     * folder, the same folder the delete test puts a file in, then sets the status in a separate
     * update keyed on nameid.
     */
    void save(String knowledgeId, int status, String sectionId, String table) {
        CacheDetailInfo info = new CacheDetailInfo();
        info.setDomainId("1");
        info.setDomainName("Math");
        info.setClassId("5");
        info.setClassName("Algebra");
        info.setChapterId("8");
        info.setChapterName("Ch 1");
        info.setSectionId(sectionId);
        info.setSectionName("Sec 1");
        info.setKnowledgeId(knowledgeId);
        info.setKnowledgeName("Point " + knowledgeId);
        info.setTotalSize(1536);
        // One video of 1536 bytes; with one done row and one waiting row the storage bar must read
        // 1.5KB, that is 1536 / 1024.
        info.setDownloadState("{\"video\":[{\"url\":\"http://video.example/" + knowledgeId + ".mp4\",\"size\":\"1536\"}]}");
        dao.saveTask(info, StorageUtils.videoDownloadPath + knowledgeId + "/", table);
        dao.updateStatus(table, "nameid", knowledgeId, status);
    }

    /** Lets the screens' threads and the looper run until done holds (at most 30 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Bounded to 3000 rounds of a 10 ms sleep plus 10 ms of looper time; it returns quietly on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Pops the next recorded started-service intent, or null once all have been taken, so each
     * intent is seen once.
     */
    Intent nextService() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Created on the first pick and reused, so a second pick in the same test reaches the service
     * that already holds the earlier tasks.
     */
    AllVideoDownloadService service;

    /** Hands the download service the intents the screens started. */
    void serve() {
        for (Intent intent = nextService(); intent != null; intent = nextService()) {
            // Calls onStartCommand directly with flags 0 and start id 1, since nothing would
            // deliver these intents otherwise.
            service.onStartCommand(intent, 0, 1);
        }
    }

    /**
     * An id with no row reads -1, which the delete test waits for.
     */
    int status(String knowledgeId) {
        return dao.getStatusByNameId("newdownload", knowledgeId);
    }

    static JSONObject node(String id, String name, JSONObject... sub) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("sub", new JSONArray(Arrays.asList(sub)));
    }

    /**
     * The download field is a JSON string naming one 10-byte video under /video/<id>.mp4; only ids
     * whose file is put on the server can finish, the rest end FAILED.
     */
    static JSONObject point(String id) throws Exception {
        return new JSONObject().put("id", id).put("name", "Point " + id).put("score", "80").put("rate", "2").put("download",
                "{\"video\":[{\"url\":\"http://video.example/video/" + id + ".mp4\",\"size\":\"10\",\"update_ts\":\"1\"}]}");
    }

    /**
     * As from the main page: the video picker of study plan 3 (chapters 31 and 32; only the files of
     * 3111 and 3211 on the server) picks the points and hands them to the download service, until each
     * is done or failed.
     */
    void pick(String... ids) throws Exception {
        // Repeated on each call so a second pick in the same test still finds the server, ample
        // free space and a connected Wi-Fi network as the active one.
        AppServer.start();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FileEndpoints.put("/video/3111.mp4", "video 3111");
        FileEndpoints.put("/video/3211.mp4", "video 3211");
        // Study plan 3: chapter 31 with section 311 and points 3111 to 3113, chapter 32 with
        // section 321 and points 3211 to 3213.
        ChapterEndpoints.put(node("3", "Law", node("31", "Ch 31", node("311", "Sec 311", point("3111"), point("3112"), point("3113"))),
                node("32", "Ch 32", node("321", "Sec 321", point("3211"), point("3212"), point("3213"))))
                .put("domain_id", "1").put("domain_name", "Law"));
        if (service == null) {
            service = Robolectric.buildService(AllVideoDownloadService.class).create().get();
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoImageDownloadActivity.class).putExtra("study_plan_id", "3");
        VideoImageDownloadActivity picker = Robolectric.buildActivity(VideoImageDownloadActivity.class, open).setup().get();
        ListView videos = picker.findViewById(R.id.vid_list);
        // The picker list holds 10 entries for this tree of 2 chapters, 2 sections and 6 points.
        until(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 10);
        for (int at = 0; at < 10; at++) {
            // Clicks only the entries whose video id was asked for; every other entry stays
            // unselected.
            if (Arrays.asList(ids).contains(((SelectableCacheItem) videos.getAdapter().getItem(at)).getVideoId())) {
                videos.performItemClick(null, at, 0);
            }
        }
        // The download button only starts service intents; serve delivers them, and the wait ends
        // once every picked id is DONE or FAILED.
        picker.findViewById(R.id.vid_download).performClick();
        serve();
        until(() -> Arrays.stream(ids).allMatch(id -> status(id) == DownloadState.DONE || status(id) == DownloadState.FAILED));
    }

    /** The cache centre's doing tab, once it lists that many rows. */
    static ListView doing(VideoCacheManagerActivity activity, int rows) throws Exception {
        // Two picked points in different sections give 4 rows, each point under its own section
        // header.
        activity.findViewById(R.id.acc_doing).performClick();
        until(() -> activity.findViewById(R.id.ccfd_caching_list_view) != null
                && ((ListView) activity.findViewById(R.id.ccfd_caching_list_view)).getAdapter().getCount() == rows);
        return activity.findViewById(R.id.ccfd_caching_list_view);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter for
        // the list's swipe handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void storageBarAndDoingTab() throws Exception {
        save("61", DownloadState.DONE);
        save("62", DownloadState.WAITING);
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.acc_bottom_info);
        // The bar text is filled in asynchronously, so it is awaited before being read.
        until(() -> info.getText().toString().startsWith("占用空间1.5KB"));
        String bar = info.getText().toString();
        assertTrue(bar, bar.startsWith("占用空间1.5KB,可用空间"));
        activity.findViewById(R.id.acc_doing).performClick();
        // The done row 61 must not appear in the doing tab.
        until(() -> activity.findViewById(R.id.ccfd_caching_list_view) != null
                && ((ListView) activity.findViewById(R.id.ccfd_caching_list_view)).getAdapter().getCount() == 2);
        ListView doing = activity.findViewById(R.id.ccfd_caching_list_view);
        // the section header and the waiting point
        assertEquals(2, doing.getAdapter().getCount());
        assertEquals(DownloadState.WAITING, ((SelectableCacheItem) doing.getAdapter().getItem(1)).getStatus());
        TextView all = activity.findViewById(R.id.ccfd_bottom_text);
        // The first tap with a waiting row asks the service to pause all (type 18) and shows the
        // row as PAUSED.
        activity.findViewById(R.id.ccfd_bottom).performClick();
        // No service is attached in this test; the intent is only read back from the recorded
        // queue.
        assertEquals(18, nextService().getIntExtra("type", -1));
        assertEquals(DownloadState.PAUSED, ((SelectableCacheItem) doing.getAdapter().getItem(1)).getStatus());
        // taps within a second are ignored
        Thread.sleep(1100);
        // The second tap starts all again with type 14, whose list_key carries the rows to start,
        // here only 62, and the label switches to the pause-all text.
        activity.findViewById(R.id.ccfd_bottom).performClick();
        Intent start = nextService();
        assertEquals(14, start.getIntExtra("type", -1));
        assertEquals("62", ((SelectableCacheItem) ((List<?>) start.getSerializableExtra("list_key")).get(0)).getKnowledgeId());
        assertEquals("全部暂停", all.getText().toString());
    }

    @Test
    public void doingBarShowsWithRowsAndStartsAndPausesAllByTap() throws Exception {
        pick("3112", "3212");
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        // 3112 and 3212 have no files on the server, so both end FAILED and stay in the doing tab
        // under their two section headers.
        ListView doing = doing(activity, 4);
        View bar = activity.findViewById(R.id.ccfd_bottom);
        TextView all = activity.findViewById(R.id.ccfd_bottom_text);
        until(() -> bar.getVisibility() == View.VISIBLE && all.getText().toString().equals("全部开始"));
        // both failed, nothing downloads: the bar starts all; 3112's file is there now
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("全部开始", all.getText().toString());
        // The file for 3112 now exists, so starting all again lets 3112 finish while 3212 fails
        // once more.
        FileEndpoints.put("/video/3112.mp4", "video 3112");
        bar.performClick();
        serve();
        // The finished point leaves with its section header, taking the list from 4 rows to 2.
        until(() -> status("3112") == DownloadState.DONE && status("3212") == DownloadState.FAILED && doing.getAdapter().getCount() == 2);
        assertEquals(DownloadState.DONE, status("3112"));
        assertEquals(2, doing.getAdapter().getCount());
        // taps within a second are ignored
        Thread.sleep(1100);
        bar.performClick();
        serve();
        // Once the extra second has passed, the next tap pauses the remaining row and the label
        // returns to start-all.
        assertEquals(DownloadState.PAUSED, ((SelectableCacheItem) doing.getAdapter().getItem(1)).getStatus());
        assertEquals("全部开始", all.getText().toString());
    }

    @Test
    public void doingReloadShowsEachTaskOnceAndNoDeletedOne() throws Exception {
        pick("3113", "3212");
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        ListView doing = doing(activity, 4);
        // swipe 3113's row open and tap its delete button
        View row = doing.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        float right = doing.getWidth() - 1;
        // A drag from the right edge to x 1 opens the row, then a tap at the right edge hits the
        // revealed delete button.
        touch(doing, MotionEvent.ACTION_DOWN, right, y);
        touch(doing, MotionEvent.ACTION_MOVE, 1, y);
        touch(doing, MotionEvent.ACTION_UP, 1, y);
        touch(doing, MotionEvent.ACTION_DOWN, right, y);
        touch(doing, MotionEvent.ACTION_UP, right, y);
        until(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's right button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.adtb_right).performClick();
        until(() -> status("3113") == -1);
        // picking one more has the service tell the list to reload (type 22)
        pick("3213");
        // Expected is section 321's header, 3212 and the new 3213: the deleted 3113 and its
        // section are gone and 3212 is not listed twice.
        until(() -> doing.getAdapter().getCount() == 3);
        assertEquals(3, doing.getAdapter().getCount());
        assertEquals("3212", ((SelectableCacheItem) doing.getAdapter().getItem(1)).getKnowledgeId());
        assertEquals("3213", ((SelectableCacheItem) doing.getAdapter().getItem(2)).getKnowledgeId());
    }

    @Test
    public void classScreenAddsAPointFinishedWhileOpen() throws Exception {
        pick("3111");
        // The class id of this screen is study plan 3 from pick.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CacheClassActivity.class).putExtra("cache_class_id", "3");
        CacheClassActivity activity = Robolectric.buildActivity(CacheClassActivity.class, open).setup().get();
        ListView rows = activity.findViewById(R.id.acd_swipelistview);
        // Chapter 31's section 311 header and point 3111.
        until(() -> rows.getAdapter().getCount() == 2);
        // 3211 finishes while the screen is open, and the screen must add chapter 32 to its
        // chapter names.
        pick("3211");
        until(() -> activity.classNames.size() == 2);
        // the chapter picker offers the new chapter; choosing it shows its section and point
        ListView chapters = activity.findViewById(R.id.addl_list_view);
        // Entry 1 of the chapter picker is the second chapter, 32.
        chapters.performItemClick(null, 1, 0);
        // In these rows getUrl carries the knowledge id and getClassName the section or point
        // name.
        until(() -> rows.getAdapter().getCount() == 2 && ((VideoCacheItem) rows.getAdapter().getItem(1)).getUrl().equals("3211"));
        // Chapter names get a Chinese ordinal chapter prefix followed by two spaces.
        assertEquals(Arrays.asList("第一章  Ch 31", "第二章  Ch 32"), activity.classNames);
        assertEquals("Sec 321", ((VideoCacheItem) rows.getAdapter().getItem(0)).getClassName());
        assertEquals("Point 3211", ((VideoCacheItem) rows.getAdapter().getItem(1)).getClassName());
    }

    @Test
    public void classScreenDeleteRemovesFileRowAndTellsTheDoneList() throws Exception {
        save("63", DownloadState.DONE);
        File file = new File(StorageUtils.videoDownloadPath + "63/v.mp4");
        file.getParentFile().mkdirs();
        // Accepts a file left over from an earlier run as well as a newly created one.
        assertTrue(file.createNewFile() || file.exists());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CacheClassActivity.class).putExtra("cache_class_id", "5");
        CacheClassActivity activity = Robolectric.buildActivity(CacheClassActivity.class, open).setup().get();
        // Section 9's header plus point 63.
        until(() -> activity.currentEntries.size() == 2);
        assertEquals("Ch 1", activity.classNames.get(0));
        assertEquals(2, activity.currentEntries.size());
        // Index 1 is the point row; confirming it must delete the file and the row and, with no
        // point left, drop the header too.
        activity.confirmDelete(1);
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.adtb_right).performClick();
        until(() -> !file.exists() && activity.currentEntries.isEmpty());
        assertFalse(file.exists());
        assertFalse(dao.existsByNameId("newdownload", "63"));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The delete must broadcast type 20, the same type DownloadTaskManager sends on removal.
        assertEquals(20, sent.get(sent.size() - 1).getIntExtra("type", -1));
        assertEquals(0, activity.currentEntries.size());
    }

    @Test
    public void classScreenShowsASectionOnceWithPointsInBothTables() throws Exception {
        save("64", DownloadState.DONE);
        save("65", DownloadState.DONE, "8", "newdownload");
        // Section 8 now has points in both the newdownload and imagezip tables.
        save("66", DownloadState.DONE, "8", "imagezip");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CacheClassActivity.class).putExtra("cache_class_id", "5");
        CacheClassActivity activity = Robolectric.buildActivity(CacheClassActivity.class, open).setup().get();
        // Waits for at least 5 entries and then demands exactly 5, so a second header for section
        // 8 would show as a sixth entry.
        until(() -> activity.currentEntries.size() >= 5);
        // section 8's header and points 65 and 66, then section 9's header and point 64
        assertEquals(5, activity.currentEntries.size());
        assertEquals("66", activity.currentEntries.get(2).getUrl());
    }

    @Test
    public void doneListPutsAFinishedSmallerClassUnderItsSubject() throws Exception {
        save("61", DownloadState.DONE);
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        ListView done = activity.findViewById(R.id.ccfd_list_view);
        // One subject header plus class 5.
        until(() -> done.getAdapter().getCount() == 2);
        // A type 1 broadcast on the screen's filter action, the same type the manager sends when a
        // download finishes, announces class 3 of the same domain 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")
                .putExtra("type", 1).putExtra("all_params", new JSONObject().put("domain_id", "1").put("domain_name", "Math")
                .put("class_id", "3").put("class_name", "Geometry").toString()));
        // Class 3 must join the existing Math header rather than add a second one, giving 3 rows
        // with class 3 after class 5.
        until(() -> done.getAdapter().getCount() > 2);
        // one subject header, then class 5 and class 3
        assertEquals(3, done.getAdapter().getCount());
        assertEquals("3", ((CacheDoneItem) done.getAdapter().getItem(2)).getClassId());
    }

    @Test
    public void requestLoggedAsCurlWithoutCookie() throws Exception {
        // the logger's tag and level are unset: null and 0
        ShadowLog.setLoggable(null, 0);
        LoggingHttpClient client = new LoggingHttpClient();
        client.requestLogger = new TagLogger();
        // AppServer.start returns the base URL; nothing is stored at /v/none.mp4, so the server
        // answers 404.
        HttpGet get = new HttpGet(AppServer.start() + "/v/none.mp4");
        // The cookie is sent only to prove its value is left out of the logged line.
        get.addHeader("Cookie", "BDUSS=secret");
        assertEquals(404, client.execute(get).getStatusLine().getStatusCode());
        String line = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
        // The newest log entry must be a curl command that ends with the quoted URL and holds no
        // cookie value.
        assertTrue(line, line.startsWith("curl -X GET") && line.endsWith("/v/none.mp4\"") && !line.contains("secret"));
    }
}
