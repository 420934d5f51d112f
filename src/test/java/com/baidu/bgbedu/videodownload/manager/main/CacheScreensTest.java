package com.baidu.bgbedu.videodownload.manager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.videodownload.DownloadDaoTest;
import com.baidu.bgbedu.videodownload.manager.service.DownloadState;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import example.server.AppServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpGet;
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

/** The cache centre's screens on rows saved in the DAO: storage bar, doing list, class screen delete; the request log. */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {
    DownloadDao dao;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadDaoTest.clearTasks();
        dao = new DownloadDao(RuntimeEnvironment.getApplication());
    }

    /** A point of class 5 in section 9, total 1536 bytes, with the given status. */
    void save(String knowledgeId, int status) {
        CacheDetailInfo info = new CacheDetailInfo();
        info.setDomainId("1");
        info.setDomainName("Math");
        info.setClassId("5");
        info.setClassName("Algebra");
        info.setChapterId("8");
        info.setChapterName("Ch 1");
        info.setSectionId("9");
        info.setSectionName("Sec 1");
        info.setKnowledgeId(knowledgeId);
        info.setKnowledgeName("Point " + knowledgeId);
        info.setTotalSize(1536);
        info.setDownloadState("{\"video\":[{\"url\":\"http://video.example/" + knowledgeId + ".mp4\",\"size\":\"1536\"}]}");
        dao.saveTask(info, StorageUtils.videoDownloadPath + knowledgeId + "/", "newdownload");
        dao.updateStatus("newdownload", "nameid", knowledgeId, status);
    }

    /** Lets the screens' threads and the looper run until done holds (at most 30 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    Intent nextService() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void storageBarAndDoingTab() throws Exception {
        save("61", DownloadState.DONE);
        save("62", DownloadState.WAITING);
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.acc_bottom_info);
        until(() -> info.getText().toString().startsWith("占用空间1.5KB"));
        String bar = info.getText().toString();
        assertTrue(bar, bar.startsWith("占用空间1.5KB,可用空间"));
        activity.findViewById(R.id.acc_doing).performClick();
        until(() -> activity.findViewById(R.id.ccfd_caching_list_view) != null
                && ((ListView) activity.findViewById(R.id.ccfd_caching_list_view)).getAdapter().getCount() == 2);
        ListView doing = activity.findViewById(R.id.ccfd_caching_list_view);
        // the section header and the waiting point
        assertEquals(2, doing.getAdapter().getCount());
        assertEquals(DownloadState.WAITING, ((SelectableCacheItem) doing.getAdapter().getItem(1)).getStatus());
        TextView all = activity.findViewById(R.id.ccfd_bottom_text);
        activity.findViewById(R.id.ccfd_bottom).performClick();
        assertEquals(18, nextService().getIntExtra("type", -1));
        assertEquals(DownloadState.PAUSED, ((SelectableCacheItem) doing.getAdapter().getItem(1)).getStatus());
        // taps within a second are ignored
        Thread.sleep(1100);
        activity.findViewById(R.id.ccfd_bottom).performClick();
        Intent start = nextService();
        assertEquals(14, start.getIntExtra("type", -1));
        assertEquals("62", ((SelectableCacheItem) ((List<?>) start.getSerializableExtra("list_key")).get(0)).getKnowledgeId());
        assertEquals("全部暂停", all.getText().toString());
    }

    @Test
    public void classScreenDeleteRemovesFileRowAndTellsTheDoneList() throws Exception {
        save("63", DownloadState.DONE);
        File file = new File(StorageUtils.videoDownloadPath + "63/v.mp4");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile() || file.exists());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CacheClassActivity.class).putExtra("cache_class_id", "5");
        CacheClassActivity activity = Robolectric.buildActivity(CacheClassActivity.class, open).setup().get();
        until(() -> activity.currentEntries.size() == 2);
        assertEquals("Ch 1", activity.classNames.get(0));
        assertEquals(2, activity.currentEntries.size());
        activity.confirmDelete(1);
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.adtb_right).performClick();
        until(() -> !file.exists() && activity.currentEntries.isEmpty());
        assertFalse(file.exists());
        assertFalse(dao.existsByNameId("newdownload", "63"));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(20, sent.get(sent.size() - 1).getIntExtra("type", -1));
        assertEquals(0, activity.currentEntries.size());
    }

    @Test
    public void requestLoggedAsCurlWithoutCookie() throws Exception {
        // the logger's tag and level are unset: null and 0
        ShadowLog.setLoggable(null, 0);
        LoggingHttpClient client = new LoggingHttpClient();
        client.requestLogger = new TagLogger();
        HttpGet get = new HttpGet(AppServer.start() + "/v/none.mp4");
        get.addHeader("Cookie", "BDUSS=secret");
        assertEquals(404, client.execute(get).getStatusLine().getStatusCode());
        String line = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
        assertTrue(line, line.startsWith("curl -X GET") && line.endsWith("/v/none.mp4\"") && !line.contains("secret"));
    }
}
