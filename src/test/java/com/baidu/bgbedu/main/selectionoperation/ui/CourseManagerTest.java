/*
 * Drives ManagerCoureseActivity under Robolectric against the endpoints AppServer serves. One test
 * checks the two lists, saving a checked course and reading it back; the other sets
 * SelectionEndpoints.down and expects the failure view. Both tests go through open(), which starts
 * the screen by an explicit intent and waits for its loading view to leave VISIBLE, so every
 * assertion sees a finished load.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.utils.AppHelper;

import example.server.AppServer;
import example.server.SelectionEndpoints;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The course manager, started by an intent to its manifest entry: groups and courses, the saved choice, the failure view. */
@RunWith(RobolectricTestRunner.class)
public class CourseManagerTest {

    @Test
    public void listsGroupsAndSavesCheckedCourse() throws Exception {
        AppServer.start();
        ManagerCoureseActivity activity = open();
        ListView left = activity.findViewById(R.id.amc_left_list);
        ListView right = activity.findViewById(R.id.amc_right_list);
        assertEquals(2, left.getAdapter().getCount());
        assertEquals(2, right.getAdapter().getCount());
        assertEquals(View.GONE, activity.netFailedView.getVisibility());
        // Clicking the second course row and then the title bar's right text saves the choice and
        // finishes the screen: the saved array's first entry is course 102, while the current
        // course id reads back as 3.
        right.getChildAt(1).performClick();
        activity.findViewById(R.id.cbt_right_text).performClick();
        assertTrue(activity.isFinishing());
        JSONArray saved = new JSONArray(AppHelper.getSelectedCourses());
        assertEquals("102", saved.getJSONObject(0).getString("courseId"));
        assertEquals("3", BgbCourseManager.getCourseId());
        // Picking the second group and draining the main looper leaves the right list with 0 rows,
        // so the right list follows the left selection.
        left.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, right.getAdapter().getCount());
        // A fresh screen reads the saved choice back, so the second course row starts checked.
        ListView again = open().findViewById(R.id.amc_right_list);
        assertTrue(((CheckBox) again.getChildAt(1).findViewById(R.id.imcr_check)).isChecked());
    }

    @Test
    public void refusedListShowsFailureView() throws Exception {
        AppServer.start();
        // down is static, so the finally block resets it even when an assertion fails; otherwise
        // later tests would also see refusals.
        SelectionEndpoints.down = true;
        try {
            ManagerCoureseActivity activity = open();
            assertEquals(View.VISIBLE, activity.netFailedView.getVisibility());
            assertEquals(View.GONE, activity.loadingView.getVisibility());
        } finally {
            SelectionEndpoints.down = false;
        }
    }

    /**
     * Polls up to 1000 times, 30 ms apart (about 30 s at most), draining the main looper each
     * round so the load's callbacks can run. A timeout is not reported here; the caller's
     * assertions catch it.
     */
    private static ManagerCoureseActivity open() throws InterruptedException {
        Intent intent = new Intent().setClassName("com.baidu.bgbedu", ManagerCoureseActivity.class.getName());
        ManagerCoureseActivity activity = Robolectric.buildActivity(ManagerCoureseActivity.class, intent).setup().get();
        for (int i = 0; i < 1000 && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // One more drain after the loop lets view updates posted by the last callback take effect.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
