/*
 * Each test opens VideoImageDownloadActivity for chapter 11 through open, which waits for
 * AppServer's list, lays the list out so row views exist, and selects the row at position 2. It
 * then presses the download button under one network or storage state. The checks read the service
 * start Robolectric records, the cached task and the latest dialog.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.baidu.bgbedu.R;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The video picker: a chapter's videos from the server stand-in, one picked and handed to the
 * download service (type 24); on mobile data it asks first; without an SD card it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {

    static VideoImageDownloadActivity open() throws Exception {
        AppServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImageDownloadActivity.class)
                .putExtra("chapter_id", "11");
        VideoImageDownloadActivity activity = Robolectric.buildActivity(VideoImageDownloadActivity.class, intent).setup().get();
        // Bounded to 3000 passes of 10 ms; idling lets the list's adapter be set on the main
        // looper.
        for (int i = 0; i < 3000 && activity.listView.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs anything the adapter's arrival posted.
        ShadowLooper.idleMainLooper();
        // Robolectric gives the list no size until it is laid out; a 480 by 2000 layout creates
        // the row views getChildAt reads.
        activity.listView.layout(0, 0, 480, 2000);
        assertEquals("会计的职能", ((TextView) activity.listView.getChildAt(2).findViewById(R.id.vidi_name)).getText().toString());
        activity.listView.performItemClick(activity.listView.getChildAt(2), 2, 2);
        // The footer's selected-count text must read 1 after the click.
        assertEquals(activity.getString(R.string.vid_selected_count, 1), activity.footerView.getText().toString());
        return activity;
    }

    static Intent startedService() {
        // getNextStartedService removes the intent it returns and gives null when none was
        // started, which the assertNull checks rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void picksAVideoAndHandsItToTheService() throws Exception {
        SecondActivityTest.network(ConnectivityManager.TYPE_WIFI, "WIFI");
        VideoImageDownloadActivity activity = open();
        activity.findViewById(R.id.vid_download).performClick();
        assertEquals(24, startedService().getIntExtra("type", 0));
        // The picked row's video, id 1111, is expected as the first cached task.
        assertEquals("1111", ActivityStackManager.getInstance().getCachedTasks().get(0).getKnowledgeId());
        // The picked item is expected to change to status 7 once it is handed to the service.
        assertEquals(7, activity.cacheItems.get(2).getStatus());
    }

    @Test
    public void mobileDataWarnsFirst() throws Exception {
        SecondActivityTest.network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        VideoImageDownloadActivity activity = open();
        activity.findViewById(R.id.vid_download).performClick();
        assertNull(startedService());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您正在2g/3g/4g网络下，下载该任务，会使用您的流量。", ((TextView) dialog.findViewById(R.id.adtb_msg)).getText().toString());
        // The right button confirms, and only then is the service started.
        dialog.findViewById(R.id.adtb_right).performClick();
        assertEquals(24, startedService().getIntExtra("type", 0));
    }

    @Test
    public void noSdCardSaysSo() throws Exception {
        SecondActivityTest.network(ConnectivityManager.TYPE_WIFI, "WIFI");
        VideoImageDownloadActivity activity = open();
        // Storage is removed after open, so the list still loads but the download is refused.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.vid_download).performClick();
        assertNull(startedService());
        assertEquals("未发现可读写的SD卡，不能进行视频下载", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
