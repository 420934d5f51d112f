/*
 * Exercises the two selection screens, DomainActivity and CourseActivity, each built by
 * Robolectric from the intent its caller would send. setUp starts AppServer, signs in a session
 * with uid 5 and clears the course preferences file, so every test begins signed in with no saved
 * choice. tearDown resets the static SelectionEndpoints.down so a failure test cannot leak
 * refusals into the next one. Shared static helpers poll for asynchronous loads, build the screens
 * and simulate list item clicks.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;
import example.server.SelectionEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Domain and course selection, each screen started by the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "5";
        account.bduss = "bduss-5";
        SapiAccountManager.getInstance().setSession(account);
        // the app context is the process's first Application, kept across tests
        AppHelper.getAppContext().getSharedPreferences(BgbCourseManager.SP_COURSE_FILE, 0).edit().clear().commit();
    }

    @After
    public void tearDown() {
        SelectionEndpoints.down = false;
    }

    /**
     * Runs up to 3000 rounds, each draining the main looper and then sleeping 10 ms (about 30 s at
     * most), and stops early once done holds. The looper is drained before each check so callbacks
     * posted by background loads can update views. The final assertTrue turns a timeout into a
     * failure rather than a silent pass.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** DomainActivity as ForceLoginActivity opens it. */
    static DomainActivity domains() {
        return Robolectric.buildActivity(DomainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DomainActivity.class)).setup().get();
    }

    /**
     * Waits until the loading view is GONE, so the returned screen has finished loading
     * shownCourses.
     */
    static CourseActivity courses(Intent intent) throws InterruptedException {
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        await(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    static Intent courseIntent() {
        // sub is the value the domain grid passes on (compare
        // domainGridOpensTheCoursesOfAPickedDomain); here it is "1,2".
        return new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("id", "1").putExtra("name", "会计").putExtra("sub", "1,2");
    }

    static void click(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        // performItemClick with a null view goes straight to the list's item click listener; the
        // position also serves as the id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void domainGridOpensTheCoursesOfAPickedDomain() throws Exception {
        DomainActivity activity = domains();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.subjectlist);
        // The grid starts empty and reaches two entries only when the asynchronous load ends.
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.GONE, activity.errorView.getVisibility());

        // 金融 is closed: nothing opens
        click(activity, R.id.subjectlist, 1);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Position 0 is open, so it starts CourseActivity for a result, carrying id "1", the name
        // and a sub equal to SelectionEndpoints.courses for key "1".
        click(activity, R.id.subjectlist, 0);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CourseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", started.intent.getStringExtra("id"));
        assertEquals("会计", started.intent.getStringExtra("name"));
        assertEquals(SelectionEndpoints.courses.get("1").toString(), started.intent.getStringExtra("sub"));
    }

    @Test
    public void domainLoadFailureShowsTheErrorAndRetryLoadsAgain() throws Exception {
        // With down set, the domain request is refused and the screen shows its error view instead
        // of the grid.
        SelectionEndpoints.down = true;
        DomainActivity activity = domains();
        await(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // down is cleared before the error image is tapped, so the retry succeeds: the grid
        // reaches two entries and the error view hides.
        SelectionEndpoints.down = false;
        activity.findViewById(R.id.errorimage).performClick();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.subjectlist);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, activity.errorView.getVisibility());
    }

    @Test
    public void domainsCloseOnlyOnTheCourseScreensResult() {
        DomainActivity activity = domains();
        // Both calls use request code 0, so only the result code differs: RESULT_CANCELED leaves
        // the screen open, while 50, the code CourseActivity sets on finishing, closes it.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(0, 50, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coursesAreCheckedAndFinishOpensMain() throws Exception {
        CourseActivity activity = courses(courseIntent());
        // a group title, then its two courses
        assertEquals(3, activity.shownCourses.size());
        assertTrue(activity.shownCourses.get(0).isPublic);
        // Each click on row 1 toggles its check (on, off, on again), leaving exactly one course
        // checked for the finish.
        click(activity, R.id.courselist, 1);
        assertTrue(activity.shownCourses.get(1).isChecked());
        click(activity, R.id.courselist, 1);
        assertFalse(activity.shownCourses.get(1).isChecked());
        click(activity, R.id.courselist, 1);

        // The finish work is posted to the main looper; idling it lets MainActivity start with
        // domain id "1", course name "会计基础" and count "2", and sets result code 50 for
        // DomainActivity.
        activity.findViewById(R.id.finishtextview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("id"));
        assertEquals("会计基础", main.getStringExtra("name"));
        assertEquals("2", main.getStringExtra("count"));
        assertEquals(50, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCourseChoiceIsSaved() throws Exception {
        CourseActivity activity = courses(courseIntent());
        // nothing checked: a hint, nothing saved
        activity.findViewById(R.id.finishtextview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hint toast, together with needDomainSelection staying true, shows that nothing was
        // stored.
        assertEquals("请至少选择一门课程", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelper.needDomainSelection());

        // Row 2 is checked before row 1, and the saved array keeps that click order: entry 0 is
        // row 2's "会计电算化", and the current course is id "3" with name "电算化".
        click(activity, R.id.courselist, 2);
        click(activity, R.id.courselist, 1);
        activity.findViewById(R.id.finishtextview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the first one checked becomes the current course; both are kept in the choice
        assertEquals("3", BgbCourseManager.getCourseId());
        assertEquals("电算化", BgbCourseManager.getCourseName());
        // The current course info is a JSON object whose domainid and domainname come from the
        // intent extras id and name.
        JSONObject current = new JSONObject(BgbCourseManager.getCourseInfo());
        assertEquals("1", current.getString("domainid"));
        assertEquals("会计", current.getString("domainname"));
        JSONArray chosen = new JSONArray(AppHelper.getSelectedCourses());
        assertEquals(2, chosen.length());
        assertEquals("会计电算化", chosen.getJSONObject(0).getString("courseName"));
        assertEquals("会计从业资格", chosen.getJSONObject(1).getString("courseName"));
        // Once a choice is saved, needDomainSelection turns false.
        assertFalse(AppHelper.needDomainSelection());
    }
}
