/*
 * Opens SecondPageActivity for a chapter whose tree is registered with ChapterEndpoints, then
 * checks the rows of its knowledge list and where clicks on them lead. Each test starts AppServer,
 * puts a tree of course, chapter, section and points, and builds the screen with extras for the
 * chapter id, its name and courseId. The screen loads in the background, so tests poll: they drain
 * the main looper and lay the list out until the expected rows exist. The last test uses a chapter
 * id with no registered tree and expects the error view.
 */
package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.VideoImageDownloadActivity;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDbHelper;

import example.server.AppServer;
import example.server.ChapterEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chapter page: a chapter from the server stand-in shows its section and points with learn,
 * lock and download state; a point opens its detail, the web page or the download page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPageTest {

    /**
     * Builds one point as the chapter JSON carries it, with every field a string: id, name "p" +
     * id, type, rate and learn_status.
     */
    static JSONObject point(String id, String type, String learn) throws Exception {
        return new JSONObject().put("id", id).put("name", "p" + id).put("type", type).put("rate", "高").put("learn_status", learn);
    }

    @Test
    public void showsPointsAndOpensThem() throws Exception {
        AppServer.start();
        // The server's video update_ts is "2", while the local row below stores "1"; that pairing
        // is the setup for the "更新" label asserted below.
        String download = "{\"video\":[{\"url\":\"http://video.example/video/1111.mp4\",\"size\":\"10\",\"update_ts\":\"2\"}]}";
        // The tree is course 2, chapter 21, section 211, then points 2111 (type 1, learn_status 3,
        // with download data), 2112 (type 2) and 2113 (type 8).
        ChapterEndpoints.put(new JSONObject().put("id", "2").put("name", "c2").put("sub", new JSONArray().put(new JSONObject()
                .put("id", "21").put("name", "ch21").put("sub", new JSONArray().put(new JSONObject().put("id", "211").put("name", "s211")
                        .put("sub", new JSONArray().put(point("2111", "1", "3").put("download", download))
                                .put(point("2112", "2", "0")).put(point("2113", "8", "0"))))))));
        // Records a local download of point 2111 in chapter 21 with status 1 and the older
        // update_ts "1".
        ContentValues row = new ContentValues();
        row.put("nameid", "2111");
        row.put("chapterid", "21");
        row.put("status", 1);
        row.put("downloadjson", "{\"video\":[{\"update_ts\":\"1\"}]}");
        DownloadDbHelper.getDatabase(RuntimeEnvironment.getApplication()).insert("newdownload", null, row);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondPageActivity.class)
                .putExtra("id", "21").putExtra("name", "ch21").putExtra("courseId", "2");
        SecondPageActivity activity = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
        ListView list = activity.knowledgeList;
        // Waits for four rows: the section row plus three points. The fixed 480 by 2000 layout
        // pass is what makes the ListView create its child views, so getChildCount can grow.
        for (int i = 0; i < 3000 && list.getChildCount() < 4; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.layout(0, 0, 480, 2000);
        }
        assertEquals("ch21", ((TextView) activity.findViewById(R.id.chaptertitleview)).getText().toString());
        assertEquals(4, list.getChildCount());
        // Child 0 is the section row, so children 1 to 3 are points 2111, 2112 and 2113 in order.
        View learned = list.getChildAt(1);
        assertEquals("p2111", ((TextView) learned.findViewById(R.id.knowledgenameview)).getText().toString());
        assertEquals(R.mipmap.learned_status, shadowOf(learned.findViewById(R.id.learnview).getBackground()).getCreatedFromResId());
        // The type 8 point shows its lock; the type 2 point does not.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.lockcon).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.lockcon).getVisibility());
        TextView state = (TextView) learned.findViewById(R.id.downloadview);
        assertEquals("更新", state.getText().toString());

        // Tapping the state label opens the download page with the point and chapter ids.
        state.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoImageDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2111", next.getStringExtra("update_knowledge_id"));
        assertEquals("21", next.getStringExtra("chapter_id"));

        // The type 2 point opens SecondActivity with a web URL that ends in its own id.
        list.performItemClick(list.getChildAt(2), 2, 2);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("bundle_info").getString("layout_web_url").endsWith("id=2112"));

        // The learned point's detail starts asynchronously, so the loop peeks without consuming
        // until a start appears; that URL also carries chapter_id, course_id and local=1.
        list.performItemClick(learned, 1, 1);
        for (int i = 0; i < 3000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
        }
        next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBundleExtra("bundle_info").getString("layout_web_url").endsWith("id=2111&chapter_id=21&course_id=2&local=1"));
    }

    @Test
    public void sectionWithoutPointsShowsItsRow() throws Exception {
        AppServer.start();
        ChapterEndpoints.put(new JSONObject().put("id", "3").put("name", "c3").put("sub", new JSONArray().put(new JSONObject()
                .put("id", "31").put("name", "ch31").put("sub", new JSONArray().put(new JSONObject().put("id", "311").put("name", "s311")
                        .put("sub", new JSONArray()))))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondPageActivity.class)
                .putExtra("id", "31").putExtra("name", "ch31").putExtra("courseId", "3");
        ListView list = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get().knowledgeList;
        for (int i = 0; i < 3000 && list.getChildCount() < 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.layout(0, 0, 480, 2000);
        }
        // A section with an empty point list still gets its own row, and that row's counter reads
        // "/0".
        assertEquals("/0", ((TextView) list.getChildAt(0).findViewById(R.id.sumview)).getText().toString());
    }

    @Test
    public void chapterTheServerLacksShowsTheErrorView() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondPageActivity.class)
                .putExtra("id", "99").putExtra("name", "ch99").putExtra("courseId", "2");
        SecondPageActivity activity = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
        // isShown is true only if the view and all its ancestors are visible, so the loop waits
        // until the error view actually shows.
        for (int i = 0; i < 3000 && !activity.errorView.isShown(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.errorView.isShown());
        assertEquals(View.GONE, activity.knowledgeList.getVisibility());
    }
}
