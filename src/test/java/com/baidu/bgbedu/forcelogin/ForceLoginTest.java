/*
 * Drives ForceLoginActivity, the launcher, through Robolectric controllers and checks where each
 * path ends. Signed out, it ends on the choice buttons; signed in, a session sync opens
 * DomainActivity or MainActivity; sign-in and register ends come through the results passed with
 * LoginActivity and FastRegActivity. setUp starts AppServer, logs out and clears the saved course
 * before every test, because the app context and the account manager outlive a single test. The
 * helpers replay Android's steps: launch builds the launcher, open builds a screen started for a
 * result, returnTo delivers that result and resumes the launcher, and awaitFinish idles until the
 * sync ends.
 */
package com.baidu.bgbedu.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.main.selectionoperation.ui.DomainActivity;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;
import com.baidu.bgbedu.widget.sapi.activity.FastRegActivity;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.bgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import example.server.AppServer;
import example.server.SyncEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher's jobs: the login choices, sign-in and register through the login screen, the session sync and where it goes on. */
@RunWith(RobolectricTestRunner.class)
public class ForceLoginTest {

    @Before
    public void setUp() throws Exception {
        // Called before every test so each sign-in path can reach the sync endpoints.
        AppServer.start();
        // Every test starts signed out; those that need a session set it themselves.
        SapiAccountManager.getInstance().logout();
        // the app context is the process's first Application, kept across tests
        AppHelper.getAppContext().getSharedPreferences(BgbCourseManager.SP_COURSE_FILE, 0).edit().clear().commit();
    }

    static SapiAccount account(String uid) {
        // The bduss is "bduss-" plus the uid, so a stored token can be checked against the uid:
        // uid 8 gives "bduss-8", and display name "reader8" is what the Mine tab shows.
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.displayname = "reader" + uid;
        account.bduss = "bduss-" + uid;
        return account;
    }

    /** The launcher as Android starts it, with action_from when given. */
    static ActivityController<ForceLoginActivity> launch(Integer actionFrom) {
        // MAIN with LAUNCHER mirrors a tap on the app icon; setClass fixes the component, so
        // nothing has to be resolved.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ForceLoginActivity.class);
        // With null the extra is left out entirely; the launcher then navigates on, while values 1
        // and 3 lead to the result-only ends checked in resultCodeFollowsActionFrom.
        if (actionFrom != null) {
            intent.putExtra("action_from", actionFrom);
        }
        // setup takes the activity through create, start, post-create, resume and visible, as a
        // real launch does.
        return Robolectric.buildActivity(ForceLoginActivity.class, intent).setup();
    }

    /** Runs the main looper until the screen finishes (the session sync is over) or 5 s pass. */
    static void awaitFinish(Activity activity) throws InterruptedException {
        // Up to 3000 rounds with a 10 ms sleep each. The loop stops as soon as finish has been
        // called and returns without failing if it never is, so callers check the outcome
        // themselves.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            // Idling each round lets callbacks that the sync posts back to the main thread run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the screen that the launcher started for a result, as Android would. */
    static <T extends Activity> T open(Class<T> screen, IntentForResult started) {
        // Building from the recorded intent passes on its extras, such as open_type, just as the
        // launcher set them.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands the login screen's result back to the paused launcher and resumes it. */
    static void returnTo(ActivityController<ForceLoginActivity> launcher, IntentForResult started, Activity login) {
        // The result is delivered with the original intent, so the launcher's onActivityResult
        // sees the request code it started with.
        shadowOf(launcher.get()).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The launcher is resumed after the result, following Android's order of onActivityResult,
        // then onResume.
        launcher.resume();
    }

    @Test
    public void loggedOutShowsTheChoices() {
        ForceLoginActivity activity = launch(null).get();
        // Signed out, neither the splash nor the loading indicator covers the choices.
        assertEquals(View.GONE, activity.findViewById(R.id.afn_splash_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.afn_loading).getVisibility());
        // isShown also requires every ancestor to be visible, not only the button itself.
        for (int id : new int[] {R.id.afn_login, R.id.afn_register, R.id.afn_qq, R.id.afn_wb, R.id.afn_wx}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // Signed out, the launcher starts no screen on its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedInSyncsTheSessionThenOpensDomainsOrMain() throws Exception {
        // A session set before launch makes the launcher take the signed-in path with the splash
        // shown.
        SapiAccountManager.getInstance().setSession(account("7"));
        ForceLoginActivity activity = launch(null).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.afn_splash_image).getVisibility());
        awaitFinish(activity);
        // setUp cleared the saved course, so the sync leads to the domain choice.
        assertEquals(DomainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once a course id is saved, the same signed-in start goes to MainActivity instead.
        BgbCourseManager.saveCurrentCourseId("1");
        activity = launch(null).get();
        awaitFinish(activity);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInSavesTheAccountAndGoesOn() throws Exception {
        // A saved course makes the sign-in end at MainActivity rather than the domain choice.
        BgbCourseManager.saveCurrentCourseId("1");
        ActivityController<ForceLoginActivity> launcher = launch(null);
        launcher.get().findViewById(R.id.afn_login).performClick();
        // The login button starts LoginActivity for a result with request code 100; register uses
        // 200.
        IntentForResult started = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // Paused as it would be while the login screen is in front, so the later resume is a real
        // transition.
        launcher.pause();

        LoginActivity login = open(LoginActivity.class, started);
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).reportLogin(account("8"));
        assertTrue(login.isFinishing());
        // The login screen finishes with result 10 and stores the same session in each place
        // checked below: the SAPI session, the login prefs token, the session helper and the
        // second account manager.
        assertEquals(10, shadowOf(login).getResultCode());
        assertEquals("bduss-8", SapiAccountManager.getInstance().getSession("bduss"));
        assertEquals("bduss-8", LoginPrefs.getToken(login));
        assertEquals("8", SapiSessionHelper.getInstance(login).getUserId());
        assertTrue(SapiSessionHelper.getInstance(login).isLogin());
        assertEquals("8", SapiAccountManager2.getInstance(login).getUid());

        returnTo(launcher, started, login);
        awaitFinish(launcher.get());
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After a sign-in the launcher also sets result 10 before it finishes.
        assertEquals(10, shadowOf(launcher.get()).getResultCode());
        // the session sync stored the new user's account: the Mine tab shows the user, no new sign-in is asked for
        assertEquals("8", BgbUserManager.getUserInfo().userid);
        // Built from the intent the launcher started, so any extras it carried reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.enterMine(null);
        // Advances the looper clock by one second, so delayed work for the Mine tab runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("reader8", ((TextView) main.findViewById(R.id.fml_username)).getText().toString());
        // No dialog was raised at all, so in particular no sign-in prompt.
        assertNull(ShadowDialog.getLatestDialog());
        // The page stack is a process-wide singleton; clearing it keeps these pages out of other
        // tests.
        ActivityStackManager.getInstance().clearActivities();
    }

    @Test
    public void registerTakesTheFastRegisterPath() throws Exception {
        ActivityController<ForceLoginActivity> launcher = launch(null);
        launcher.get().findViewById(R.id.afn_register).performClick();
        IntentForResult started = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        // open_type 11 is the extra that sends the login screen straight to fast register.
        assertEquals(11, started.intent.getIntExtra("open_type", 0));
        launcher.pause();

        LoginActivity login = open(LoginActivity.class, started);
        // As it is created with that open_type, LoginActivity starts FastRegActivity for a result
        // with request code 1003.
        IntentForResult reg = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1003, reg.requestCode);
        assertEquals(FastRegActivity.class.getName(), reg.intent.getComponent().getClassName());
        FastRegActivity fastReg = open(FastRegActivity.class, reg);
        assertEquals("fastReg", ((SapiWebView) fastReg.findViewById(R.id.sapi_webview)).getPage());
        ((SapiWebView) fastReg.findViewById(R.id.sapi_webview)).reportLogin(account("9"));
        // Only the result code is passed back; a null data intent is enough for the login screen
        // to pass result 10 on.
        shadowOf(login).receiveResult(reg.intent, shadowOf(fastReg).getResultCode(), null);
        assertEquals(10, shadowOf(login).getResultCode());

        returnTo(launcher, started, login);
        awaitFinish(launcher.get());
        // No course is saved in this test, so after register the sync leads to DomainActivity.
        assertEquals(DomainActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedOrCancelledSignInStaysOnTheChoices() {
        ActivityController<ForceLoginActivity> launcher = launch(null);
        launcher.get().findViewById(R.id.afn_qq).performClick();
        IntentForResult started = shadowOf(launcher.get()).getNextStartedActivityForResult();
        // Robolectric also records a start for a result in the plain started queue; draining it
        // here means the final null check sees only later starts.
        shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause();
        LoginActivity login = open(LoginActivity.class, started);
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).reportLoginFailed(-1, "wrong password");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        returnTo(launcher, started, login);
        // Idles once so anything the cancelled result posted has run before the launcher is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.get().isFinishing());
        assertEquals(View.GONE, launcher.get().findViewById(R.id.afn_loading).getVisibility());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkLeavingTheLoginScreenStaysOnTheChoices() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline to code that asks the
        // connectivity manager.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<ForceLoginActivity> launcher = launch(null);
        launcher.get().findViewById(R.id.afn_login).performClick();
        // Drains the start of the login screen, so the final null check sees only later starts.
        shadowOf(launcher.get()).getNextStartedActivity();
        // back from the login screen without signing in
        launcher.pause().resume();
        assertFalse(launcher.get().isFinishing());
        assertEquals(View.GONE, launcher.get().findViewById(R.id.afn_loading).getVisibility());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void resultCodeFollowsActionFrom() throws Exception {
        SapiAccountManager.getInstance().setSession(account("10"));
        // another screen asked for the login (action_from 1): result 10, finish, no navigation
        ForceLoginActivity activity = launch(1).get();
        awaitFinish(activity);
        // With action_from 1 the launcher sets result 10 and echoes the same action_from in its
        // result intent.
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("action_from", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // action_from 3 gets no result code
        activity = launch(3).get();
        awaitFinish(activity);
        // RESULT_CANCELED is what an activity's result code reads when nothing set it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void expiredSessionLogsOutAndShowsTheChoices() throws Exception {
        // With this bduss in SyncEndpoints.expired, the sync for account 11 ends in a logout,
        // which the loop below waits for.
        SyncEndpoints.expired.add("bduss-11");
        SapiAccountManager.getInstance().setSession(account("11"));
        ForceLoginActivity activity = launch(null).get();
        // Waits on isLogin rather than on finishing, since this path leaves the launcher open.
        for (int i = 0; i < 3000 && SapiAccountManager.getInstance().isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.afn_loading).getVisibility());
        assertFalse(activity.isFinishing());
        // a finger on 登录 reaches the button, not a splash left over it
        View login = activity.findViewById(R.id.afn_login);
        int[] at = new int[2];
        // The button's centre is computed in window coordinates, so the touch lands where a finger
        // on the screen would.
        login.getLocationInWindow(at);
        float x = at[0] + login.getWidth() / 2f, y = at[1] + login.getHeight() / 2f;
        // Down and up go through the decor view, so whichever view is on top at that point gets
        // them; performClick would skip that check.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen starts only if the touch reached the real button.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
