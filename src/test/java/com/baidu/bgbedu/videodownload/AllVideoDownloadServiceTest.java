package com.baidu.bgbedu.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.bgbedu.videodownload.manager.service.AllVideoDownloadService;
import com.baidu.bgbedu.videodownload.manager.service.DownloadState;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import example.server.AppServer;
import example.server.FileEndpoints;

import java.util.ArrayList;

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
        // Robolectric starts with the SD card removed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        service = Robolectric.buildService(AllVideoDownloadService.class).create().get();
        dao = new DownloadDao(RuntimeEnvironment.getApplication());
    }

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
        assertEquals(-1, service.onStartCommand(enqueue("http://video.example/v/a.mp4"), 0, 1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SD"));
        assertEquals(-1, dao.getStatusByNameId("newdownload", "42"));
    }

    @Test
    public void downloadedVideoShowsInDoneList() throws Exception {
        FileEndpoints.put("/v/a.mp4", "video-bytes");
        service.onStartCommand(enqueue("http://video.example/v/a.mp4"), 0, 1);
        service.onStartCommand(new Intent("com.baidu.bgbedu.videodownload.manager.main.service.filter")
                .putExtra("type", 2), 0, 2);
        for (int i = 0; i < 500 && dao.getStatusByNameId("newdownload", "42") != DownloadState.DONE; i++) {
            Thread.sleep(10);
        }
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ccfd_list_view);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // the subject header and its class with one point
        assertEquals(2, list.getAdapter().getCount());
    }
}
