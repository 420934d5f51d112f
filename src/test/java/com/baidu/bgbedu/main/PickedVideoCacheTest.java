/*
 * Follows one video through four screens in a single test. The picker lists chapter 11's videos
 * from AppServer, and one is picked and downloaded. The service intent it emits is delivered to a
 * built AllVideoDownloadService, and the test waits for DownloadDao to report DONE before checking
 * the file's bytes. It then opens VideoCacheManagerActivity, follows its class row into
 * CacheClassActivity and that screen's video row into the player, whose intent must carry the
 * cached file's path. waitFor is the shared poll: it idles the main looper between sleeps until a
 * list's adapter has at least count rows.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.widget.ListView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.videodownload.DownloadDaoTest;
import com.baidu.bgbedu.videodownload.manager.main.CacheClassActivity;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.bgbedu.videodownload.manager.service.AllVideoDownloadService;
import com.baidu.bgbedu.videodownload.manager.service.DownloadState;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.commonx.util.HashUtils;

import example.server.AppServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** A video picked on the second page's picker is cached, listed as done and played. */
@RunWith(RobolectricTestRunner.class)
public class PickedVideoCacheTest {

    static void waitFor(ListView list, int count) throws InterruptedException {
        // Bounded to 3000 passes of 10 ms; on timeout it returns quietly, and the next assertion
        // or click reports the failure.
        for (int i = 0; i < 3000 && (list.getAdapter() == null || list.getAdapter().getCount() < count); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void pickedVideoIsCachedListedAndPlays() throws Exception {
        AppServer.start();
        DownloadDaoTest.clearTasks();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes the path, block count, free blocks and available blocks, so the
        // external directory reports 50000 of 100000 blocks free for the download's space check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoImageDownloadActivity.class)
                .putExtra("chapter_id", "11");
        VideoImageDownloadActivity picker = Robolectric.buildActivity(VideoImageDownloadActivity.class, open).setup().get();
        ListView videos = picker.findViewById(R.id.vid_list);
        waitFor(videos, 3);
        int at = 0;
        // Skips rows until the first one of item type 2, which is the one picked; the loop has no
        // bound, so the list must contain such a row.
        while (((SelectableCacheItem) videos.getAdapter().getItem(at)).getItemType() != 2) {
            at++;
        }
        // A null view suffices because the list's click listener gets the position.
        videos.performItemClick(null, at, 0);
        picker.findViewById(R.id.vid_download).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // Whether a confirmation dialog shows depends on state this test does not set, so the
        // dialog's right button is pressed only if one exists.
        if (warning != null) {
            warning.findViewById(R.id.adtb_right).performClick();
        }
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // 24 is the type the service is started with for a download.
        assertEquals(24, start.getIntExtra("type", -1));
        // Robolectric records started services without running them, so the test builds the
        // service and hands it the recorded intent itself.
        Robolectric.buildService(AllVideoDownloadService.class, start).create().startCommand(0, 1);
        // This poll only sleeps, so the status is set by the service's own thread and not from the
        // main looper.
        for (int i = 0; i < 3000 && dao.getStatusByNameId("newdownload", "1111") != DownloadState.DONE; i++) {
            Thread.sleep(10);
        }
        // The cached file lives under videoDownloadPath in a folder named by the id, as the URL's
        // hash, "_", the id and ".mp4".
        File file = new File(StorageUtils.videoDownloadPath + "1111/"
                + HashUtils.hash("http://video.example/video/1111.mp4") + "_1111.mp4");
        assertEquals("video 1111", new String(Files.readAllBytes(file.toPath())));
        // the done list: subject header and its class; the class opens its screen
        VideoCacheManagerActivity manager = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        ListView done = manager.findViewById(R.id.ccfd_list_view);
        // Two rows are awaited: the subject header at position 0 and its class at 1, which is
        // clicked.
        waitFor(done, 2);
        done.performItemClick(null, 1, 0);
        // The intent the manager started is reused to build CacheClassActivity with the same
        // extras.
        Intent cls = Shadows.shadowOf(manager).getNextStartedActivity();
        CacheClassActivity screen = Robolectric.buildActivity(CacheClassActivity.class, cls).setup().get();
        ListView rows = screen.findViewById(R.id.acd_swipelistview);
        waitFor(rows, 2);
        rows.performItemClick(null, 1, 0);
        Intent play = null;
        // The play intent can be recorded after a background step, so the loop polls;
        // getNextStartedActivity also removes it from the queue.
        for (int i = 0; i < 3000 && (play = Shadows.shadowOf(screen).getNextStartedActivity()) == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(file.getPath(), play.getBundleExtra("bundle_info").getString("video_cache_path"));
        // The cached path needs its own MediaInfo, here 60000 ms, before the player prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayerForVedioActivity player = Robolectric.buildActivity(MediaPlayerForVedioActivity.class, play).setup().get();
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(player.surfaceView.getHolder());
        }
        // until the prepare thread's last step, so it runs no more into the next test
        for (int i = 0; i < 3000 && !player.handler.hasCallbacks(player.bufferRunnable); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(player.mediaPlayer.isPlaying());
    }
}
