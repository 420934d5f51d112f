/*
 * Drives AllVideoDownloadService by calling onStartCommand with intents on the download filter
 * action, whose int extra "type" selects the command, and checks the newdownload rows through
 * DownloadDao and the broadcasts the service sends. setUp starts the local AppServer, empties the
 * task tables, mounts external storage with free space and creates the service. One test enqueues
 * a video served by FileEndpoints, starts it and waits for DONE before opening the done list of
 * VideoCacheManagerActivity; another walks through the command types and the broadcast each one
 * answers with.
 */
package com.baidu.bgbedu.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.bgbedu.videodownload.manager.service.AllVideoDownloadService;
import com.baidu.bgbedu.videodownload.manager.service.DownloadState;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import com.baidu.commonx.util.HashUtils;

import example.server.AppServer;
import example.server.FileEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The download service by intent, and the done list of the cache centre. */
@RunWith(RobolectricTestRunner.class)
public class AllVideoDownloadServiceTest {
    AllVideoDownloadService service;
    DownloadDao dao;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        DownloadDaoTest.clearTasks();
        // Robolectric starts with the SD card removed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 blocks with 50000 free and available, so the mounted storage has room for
        // downloads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        service = Robolectric.buildService(AllVideoDownloadService.class).create().get();
        dao = new DownloadDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the type 14 intent carrying one SelectableCacheItem for knowledge id 42, whose JSON
     * lists a single video at the given url with size 11; the tests then look up the row by nameid
     * 42.
     */
    static Intent enqueue(String url) {
        SelectableCacheItem item = new SelectableCacheItem();
        item.setDomainId("1");
        item.setDomainName("Math");
        item.setClassId("5");
        item.setClassName("Algebra");
        item.setKnowledgeId("42");
        item.setKnowledgeName("Lines");
        item.setJsonAll("{\"video\":[{\"url\":\"" + url + "\",\"size\":\"11\",\"update_ts\":\"1\"}]}");
        ArrayList<SelectableCacheItem> list = new ArrayList<SelectableCacheItem>();
        list.add(item);
        return new Intent("com.baidu.bgbedu.videodownload.manager.main.service.filter").putExtra("type", 14)
                .putExtra("list_key", list);
    }

    @Test
    public void enqueueWithoutSdCardShowsTip() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With the card removed the service returns START_NOT_STICKY, shows a toast containing
        // "SD" and writes no row, so the status lookup gives -1.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(enqueue("http://video.example/v/a.mp4"), 0, 1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SD"));
        assertEquals(-1, dao.getStatusByNameId("newdownload", "42"));
    }

    @Test
    public void downloadedVideoShowsInDoneList() throws Exception {
        FileEndpoints.put("/v/a.mp4", "video-bytes");
        service.onStartCommand(enqueue("http://video.example/v/a.mp4"), 0, 1);
        // Type 2 starts the queued downloads.
        service.onStartCommand(new Intent("com.baidu.bgbedu.videodownload.manager.main.service.filter")
                .putExtra("type", 2), 0, 2);
        // Waits up to about 30 seconds for the row to reach DONE, as the download runs off the
        // test thread.
        for (int i = 0; i < 3000 && dao.getStatusByNameId("newdownload", "42") != DownloadState.DONE; i++) {
            Thread.sleep(10);
        }
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ccfd_list_view);
        // The list fills through main-looper tasks, so the looper is idled while polling for its
        // two entries.
        for (int i = 0; i < 3000 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // the subject header and its class with one point
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The type of the last broadcast, passing over the failure reports (15, 13) that the missing file's download sends from its own thread at any time. */
    int lastType() {
        // Scans broadcasts from the newest back and returns the first type other than 15 and 13,
        // or -1 if there is none.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            int type = sent.get(i).getIntExtra("type", -1);
            if (type != 15 && type != 13) {
                return type;
            }
        }
        return -1;
    }

    Intent type(int type) {
        return new Intent("com.baidu.bgbedu.videodownload.manager.main.service.filter").putExtra("type", type);
    }

    @Test
    public void eachTypeTheCodeSends() throws Exception {
        // A null intent is accepted and still returns START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        String url = "http://video.example/v/none.mp4";
        // Type 6 stores a task for the url under nameid HashUtils.hash(url); type 5 then removes
        // it and broadcasts 20.
        service.onStartCommand(type(6).putExtra("url", url).putExtra("video_name", "n"), 0, 2);
        assertTrue(dao.existsByNameId("newdownload", HashUtils.hash(url)));
        service.onStartCommand(type(5).putExtra("url", url), 0, 3);
        assertEquals(20, lastType());
        assertFalse(dao.existsByNameId("newdownload", HashUtils.hash(url)));
        // Type 18 answers with a broadcast of 18, while type 27 sends nothing counted by lastType,
        // so 18 remains the last.
        service.onStartCommand(type(18), 0, 4);
        assertEquals(18, lastType());
        service.onStartCommand(type(27), 0, 5);
        assertEquals(18, lastType());
        // A download task placed on ActivityStackManager is cleared by type 29, which broadcasts
        // 22.
        ActivityStackManager.getInstance().addDownloadTask((SelectableCacheItem) ((List<?>) enqueue(url)
                .getSerializableExtra("list_key")).get(0));
        service.onStartCommand(type(29), 0, 6);
        assertEquals(22, lastType());
        assertTrue(ActivityStackManager.getInstance().getDownloadTasks().isEmpty());
        // Type 19 for knowledge 42 then type 21 leave that row PAUSED and the last broadcast at
        // 18.
        service.onStartCommand(type(19).putExtra("knowledge_id", "42"), 0, 7);
        service.onStartCommand(type(21), 0, 8);
        assertEquals(18, lastType());
        assertEquals(DownloadState.PAUSED, dao.getStatusByNameId("newdownload", "42"));
        // Type 3 queues the url again and type 2 starts it; FileEndpoints has no such file, so the
        // row ends FAILED, and the failure broadcasts from that download are the ones lastType
        // skips.
        service.onStartCommand(type(3).putExtra("url", url), 0, 9);
        service.onStartCommand(type(2), 0, 10);
        for (int i = 0; i < 3000 && dao.getStatusByNameId("newdownload", HashUtils.hash(url)) != DownloadState.FAILED; i++) {
            Thread.sleep(10);
        }
        // the server has no such file
        assertEquals(DownloadState.FAILED, dao.getStatusByNameId("newdownload", HashUtils.hash(url)));
    }
}
