/*
 * Drives DownloadTaskManager end to end against the local AppServer: each test queues a detail
 * built by part, polls with waitIdle until the manager stops running, then checks the written
 * file, the manager's own state, the newdownload row in DownloadDao and the newest broadcast.
 * setUp starts the server, empties the saved tasks and registers plenty of free blocks, so every
 * test begins with empty tables and room to write. The pause test depends on SlowEndpoint holding
 * its response open so the part can be caught while RUNNING.
 */
package com.baidu.bgbedu.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheInfoParser;
import com.baidu.bgbedu.videodownload.manager.service.DownloadState;
import com.baidu.bgbedu.videodownload.manager.service.DownloadTaskManager;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.commonx.util.HashUtils;

import example.server.AppServer;
import example.server.FileEndpoints;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

/** The download queue: a real download from the server stand-in, pause and resume, failures, delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    /**
     * Every download URL is built on this host; downloads succeed only for paths the started
     * AppServer has been given through FileEndpoints or route.
     */
    static final String HOST = "http://video.example";
    Context context;
    DownloadTaskManager manager;
    DownloadDao dao;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        DownloadDaoTest.clearTasks();
        context = RuntimeEnvironment.getApplication();
        manager = new DownloadTaskManager(context);
        dao = new DownloadDao(context);
        // 4096 * 50000 bytes free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /**
     * totalSize 11 and the size in jsonAll both equal the length of "video-bytes", the body most
     * tests serve; class id "5" is what the done broadcast is expected to carry back.
     */
    static CacheDetailInfo part(String knowledgeId, String url) {
        CacheDetailInfo detail = new CacheDetailInfo();
        detail.setUrl(url);
        detail.setKnowledgeId(knowledgeId);
        detail.setClassId("5");
        detail.setTotalSize(11);
        detail.setJsonAll("{\"video\":[{\"url\":\"" + url + "\",\"size\":\"11\"}]}");
        return detail;
    }

    /**
     * Polls at most 3000 times 10 ms, about 30 s, and then asserts, so a queue that never drains
     * fails here instead of letting later checks read a half-written file or row.
     */
    void waitIdle() throws InterruptedException {
        for (int i = 0; i < 3000 && manager.isRunning(); i++) {
            Thread.sleep(10);
        }
        assertFalse(manager.isRunning());
    }

    /**
     * Expected layout is the download root, a folder per knowledge id, then the URL's hash, an
     * underscore and the id; for id 42 that gives <root>42/<hash>_42.mp4.
     */
    static File file(String knowledgeId, String url) {
        return new File(StorageUtils.videoDownloadPath + knowledgeId + "/" + HashUtils.hash(url) + "_" + knowledgeId + ".mp4");
    }

    /**
     * Takes the newest broadcast the application sent; with none sent, get(-1) throws.
     */
    Intent lastBroadcast() {
        List<Intent> sent = Shadows.shadowOf((android.app.Application) context).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void downloadsIntoCacheFolderAndReportsDone() throws Exception {
        FileEndpoints.put("/v/a.mp4", "video-bytes");
        String url = HOST + "/v/a.mp4";
        manager.addCacheDetail(part("42", url));
        waitIdle();
        assertEquals("video-bytes", new String(Files.readAllBytes(file("42", url).toPath())));
        assertEquals(DownloadState.DONE, manager.getState(0, url));
        assertEquals(DownloadState.DONE, dao.getStatusByNameId("newdownload", "42"));
        Intent done = lastBroadcast();
        // Type 1 marks a finished download, and all_params must parse back through
        // VideoCacheInfoParser with the class id set in part.
        assertEquals(1, done.getIntExtra("type", -1));
        assertEquals("5", VideoCacheInfoParser.parseVideoCacheInfo(done.getStringExtra("all_params")).getClassId());
    }

    @Test
    public void pauseStopsTheRunningPartAndResumeFinishesIt() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AppServer.route("/v/slow.mp4", new SlowEndpoint(release));
        String url = HOST + "/v/slow.mp4";
        manager.addCacheDetail(part("43", url));
        // Waits for RUNNING so the pause lands on a part whose request is blocked inside
        // SlowEndpoint.
        for (int i = 0; i < 3000 && manager.getState(0, url) != DownloadState.RUNNING; i++) {
            Thread.sleep(10);
        }
        // The mode takes effect through resume; the row already reads PAUSED while the response is
        // still held back.
        manager.setMode(DownloadState.PAUSED);
        manager.resume();
        assertEquals(DownloadState.PAUSED, dao.getStatusByNameId("newdownload", "43"));
        // Releasing the latch lets the held response finish; the part must still read PAUSED
        // afterwards, not DONE.
        release.countDown();
        waitIdle();
        assertEquals(DownloadState.PAUSED, manager.getState(0, url));
        // The latch is already open, so the rerun after switching to WAITING gets its answer at
        // once and completes.
        manager.setMode(DownloadState.WAITING);
        manager.resume();
        waitIdle();
        assertEquals(DownloadState.DONE, manager.getState(0, url));
        assertTrue(file("43", url).exists());
    }

    @Test
    public void badAddressOrFullDiskFails() throws Exception {
        FileEndpoints.put("/v/b.mp4", "video-bytes");
        // One path the server has no file for and one string that is not a URL; both must end
        // FAILED, and the last broadcast carries code 24.
        manager.addCacheDetail(part("44", HOST + "/v/missing.mp4"));
        manager.addCacheDetail(part("45", "no address"));
        waitIdle();
        assertEquals(DownloadState.FAILED, dao.getStatusByNameId("newdownload", "44"));
        assertEquals(DownloadState.FAILED, manager.getState(0, "no address"));
        assertEquals(24, lastBroadcast().getIntExtra("error_code", -1));
        // less than the 10 MB reserve left
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10, 10);
        manager.addCacheDetail(part("46", HOST + "/v/b.mp4"));
        waitIdle();
        assertEquals(DownloadState.FAILED, dao.getStatusByNameId("newdownload", "46"));
        assertEquals(23, lastBroadcast().getIntExtra("error_code", -1));
    }

    @Test
    public void removeDeletesFileAndRow() throws Exception {
        FileEndpoints.put("/v/c.mp4", "video-bytes");
        String url = HOST + "/v/c.mp4";
        manager.addCacheDetail(part("47", url));
        waitIdle();
        // Removal must clear the file, the table row and the manager's task, and announce itself
        // with broadcast type 20.
        manager.removeVideo(url);
        assertFalse(file("47", url).exists());
        assertFalse(dao.existsByNameId("newdownload", "47"));
        assertFalse(manager.hasTask(0, url));
        assertEquals(20, lastBroadcast().getIntExtra("type", -1));
    }

    /** Holds the answer until the test lets it go. */
    static class SlowEndpoint implements AppServer.Endpoint {
        final CountDownLatch release;

        SlowEndpoint(CountDownLatch release) {
            this.release = release;
        }

        @Override
        public String handle(AppServer.Request request) {
            try {
                // The 5 s timeout keeps a request from blocking forever if the test never counts
                // down; a timeout answers the same body.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
            return "slow-video";
        }
    }
}
