/*
 * Checks the DAOs over the shared download database and the figures of StorageUtils. clearTasks
 * empties the newdownload and imagezip tables before each test and is reused by
 * AllVideoDownloadServiceTest, and count reads a cursor's size and closes it. The tests cover
 * resaving a download task, play history updates and its 200-row cap, cloud records by type, uid
 * and type prefix, deleting downloads by name, and size formatting and free space from registered
 * StatFs stats.
 */
package com.baidu.bgbedu.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDbHelper;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadsDao;
import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The queries of the DAOs on bgbvideodownloader.db, and the storage figures. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        clearTasks();
    }

    /** The DAOs share one database for the whole run: each test starts with no task rows. */
    public static void clearTasks() {
        // Only these two tables are emptied; play history, cloud data and downloads rows are not
        // cleared here.
        for (String table : new String[] {"newdownload", "imagezip"}) {
            DownloadDbHelper.getDatabase(RuntimeEnvironment.getApplication()).delete(table, null, null);
        }
    }

    /**
     * Returns the row count and closes the cursor so counted queries leave none open.
     */
    static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void resavingATaskResetsProgressButKeepsItsPath() {
        DownloadDao dao = new DownloadDao(context);
        CacheDetailInfo info = new CacheDetailInfo();
        info.setKnowledgeId("42");
        info.setClassId("5");
        dao.saveTask(info, "/first/", "newdownload");
        dao.updateColumn("newdownload", "current_size", "99", "nameid", "42");
        dao.updateStatus("newdownload", "nameid", "42", 1);
        // Saving the same knowledge id again with a new path keeps saved_path "/first/" but resets
        // current_size from 99 to 0 and the status from 1 to 7.
        dao.saveTask(info, "/second/", "newdownload");
        Cursor cursor = dao.queryByColumn("newdownload", "nameid", "42");
        assertTrue(cursor.moveToFirst());
        assertEquals("/first/", cursor.getString(cursor.getColumnIndex("saved_path")));
        assertEquals(0, cursor.getInt(cursor.getColumnIndex("current_size")));
        cursor.close();
        assertEquals(7, dao.getStatusByNameId("newdownload", "42"));
        // Status 7 is then found by the status query, and the row by the classid query ordered by
        // nameid.
        assertEquals(1, count(dao.queryByStatus("newdownload", "7")));
        assertEquals(1, count(dao.queryByColumnOrdered("newdownload", " classid=?", "5", "nameid")));
        // no row: -1 by nameid, 0 by url
        assertEquals(-1, dao.getStatusByNameId("newdownload", "0"));
        assertEquals(0, dao.getStatusByUrl("downloads", "x"));
    }

    @Test
    public void playHistoryUpdatesAndKeepsTheNewest200() {
        PlayHistoryDao dao = new PlayHistoryDao(context);
        dao.savePlayTime("u0", 5);
        // savePlayTime on a stored url updates it from 5 to 7; 200 further inserts then push out
        // the oldest row, so u0 is dropped and u200 kept.
        dao.savePlayTime("u0", 7);
        assertEquals(7, dao.getPlayTime("u0"));
        for (int i = 1; i <= 200; i++) {
            dao.insertPlayTime("u" + i, i);
        }
        assertFalse(dao.existsByUrl("u0"));
        assertTrue(dao.existsByUrl("u200"));
    }

    @Test
    public void cloudRecordsByTypeAndPrefix() {
        CloudDataDao dao = new CloudDataDao(context);
        dao.saveRecord("local_clound_data", "a", "1", "x", 2);
        // Saving type a again for uid 1 leaves one row with the newer content y, while its status
        // stays 2 after the save with -1.
        dao.saveRecord("local_clound_data", "a", "1", "y", -1);
        dao.saveRecord("local_clound_data", "a-1", "1", "z", 0);
        Cursor cursor = dao.queryByType("local_clound_data", "a");
        assertTrue(cursor.moveToFirst());
        assertEquals("y", cursor.getString(cursor.getColumnIndex("content")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("status")));
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The prefix query for a matches both the a and a-1 rows.
        assertEquals(2, count(dao.queryByUidAndTypePrefix("local_clound_data", "1", "a")));
        dao.deleteByUidAndType("local_clound_data", "a", "1");
        assertTrue(dao.existsByType("local_clound_data", "a"));
        assertFalse(dao.existsByType("local_clound_data", "a-1"));
    }

    @Test
    public void downloadsDeleteByName() {
        ContentValues values = new ContentValues();
        values.put("name", "n");
        // Inserts a downloads row directly through the database with only the name set.
        DownloadDbHelper.getDatabase(context).insert("downloads", null, values);
        DownloadsDao dao = new DownloadsDao(context);
        assertEquals(1, count(dao.queryByColumn("name", "n")));
        dao.deleteByName("n");
        assertEquals(0, count(dao.queryAll()));
    }

    @Test
    public void storageFigures() {
        // 1536 bytes formats as 1.5KB with one decimal, 5368709120 bytes as 5.00GB with two, and a
        // negative size as an empty string.
        assertEquals("1.5KB", StorageUtils.formatSize(1536));
        assertEquals("5.00GB", StorageUtils.formatSize(5368709120L));
        assertEquals("", StorageUtils.formatSize(-1));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        // 9994240 equals 5000 available blocks of 4096 bytes less 10485760 bytes; with only 10
        // blocks available that difference is negative and the result is 0.
        assertEquals(9994240, StorageUtils.getAvailableSpace());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10, 10);
        assertEquals(0, StorageUtils.getAvailableSpace());
    }
}
