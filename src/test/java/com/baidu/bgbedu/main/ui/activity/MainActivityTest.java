/*
 * Starts MainActivity signed in and checks its tab bar, red dots and double back press exit, plus
 * its two redirects: to ForceLoginActivity when there is no session and to DomainActivity when no
 * course is saved. start() signs in uid 7, can save course 101 and keeps the controller in the
 * static started field. finish() runs after each test: it destroys that screen, pops it from
 * ActivityStackManager, clears three preference files and logs out, because the app context and
 * those files outlive a single test. start, finish and the server flag are static so other tests
 * can reuse this setup.
 */
package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.config.url.TabConfig;
import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.selectionoperation.ui.DomainActivity;
import com.baidu.bgbedu.main.widget.H5WebFragment;
import com.baidu.bgbedu.main.widget.MineFragment;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The main screen: its four tabs, red dots, the double back press and the two guards. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Controller of the screen under test, kept so finish() can take it down; it is null once that
     * is done.
     */
    static ActivityController<MainActivity> started;
    /** Off in another sandbox (the screenshot's): a second server there would take the address property. */
    static boolean server = true;

    /** Signs in, saves a course and starts the main screen by its intent. */
    public static MainActivity start(boolean course) throws Exception {
        if (server) {
            AppServer.start();
        }
        SapiAccount account = new SapiAccount();
        account.uid = "7";
        account.bduss = "b7";
        account.displayname = "Lin";
        SapiAccountManager.getInstance().setSession(account);
        // the sign-in's uid where SapiAccountManager2 reads it: in the app context, which is the first test's
        SapiAccountManager2.getInstance().setUserId("7");
        if (course) {
            // Without a saved course, the screen opens DomainActivity instead, as
            // noCourseOpensDomainChoice checks.
            BgbCourseManager.saveCurrentCourseId("101");
        }
        started = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Advances the main looper by one second so that startup work, delayed tasks included, has
        // run before the test looks at the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return started.get();
    }

    /** Closes the screen and clears the files it wrote: the app context is the first test's, so they outlive a test. */
    @After
    public void close() {
        finish();
    }

    public static void finish() {
        if (started != null) {
            // a screen sent to the login gate skips its release, so it stays on the stack
            ActivityStackManager.getInstance().popActivity(started.get());
            // The controller runs the rest of the lifecycle; started is then cleared, so a second
            // call skips this block.
            started.pause().stop().destroy();
            started = null;
        }
        for (String file : new String[] {BgbCourseManager.SP_COURSE_FILE, "userinfo_file", "sp_isFirstIn"}) {
            AppHelper.getAppContext().getSharedPreferences(file, 0).edit().clear().commit();
        }
        // Logging out leaves no session, which is the state loggedOutGoesToLoginGate depends on.
        SapiAccountManager.getInstance().logout();
    }

    static int iconOf(MainActivity activity, int id) {
        // Compares icons by the resource id their drawable was created from, not by pixels.
        return shadowOf(activity.<android.widget.ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    static int colorOf(MainActivity activity, int id) {
        return activity.<android.widget.TextView>findViewById(id).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchPagesIconsAndColours() throws Exception {
        MainActivity activity = start(true);
        // Fragments 1 and 2 are web pages that have already loaded the text and group tab URLs at
        // startup.
        assertEquals(TabConfig.getTextTabUrl(), shadowOf(((H5WebFragment) activity.fragments.get(1)).getWebView()).getLastLoadedUrl());
        assertEquals(TabConfig.getGroupTabUrl(), shadowOf(((H5WebFragment) activity.fragments.get(2)).getWebView()).getLastLoadedUrl());
        int green = AppHelper.getColorRes(R.color.allbaner_green);
        assertTrue(activity.fragments.get(0) instanceof com.baidu.bgbedu.main.ui.fragment.LearnFragment);
        activity.enterText(null);
        // Each tab switch is followed by a one second idle so the switch takes effect before icons
        // and colours are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, activity.currentTab);
        assertEquals(R.drawable.text_pressed, iconOf(activity, R.id.aab_text_image));
        assertEquals(R.drawable.selector_learn, iconOf(activity, R.id.aab_learn_image));
        assertEquals(green, colorOf(activity, R.id.aab_text_text));
        // Only the selected tab's label is green; the learn label no longer is.
        assertTrue(green != colorOf(activity, R.id.aab_learn_text));
        activity.enterGroup(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.drawable.group_pressed, iconOf(activity, R.id.aab_group_image));
        activity.enterMine(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, activity.currentTab);
        assertEquals(R.drawable.mine_pressed, iconOf(activity, R.id.aab_mine_image));
        assertTrue(activity.fragments.get(3) instanceof MineFragment);
        assertTrue(activity.findViewById(R.id.fml_username).isShown());
    }

    @Test
    public void redDotsFollowTheStoredFlagsAndClearOnTheirTab() throws Exception {
        // The flags are stored before start so that the dots show on the first draw.
        AppHelper.setTextRedDotShown(true);
        AppHelper.setGroupRedDotShown(true);
        MainActivity activity = start(true);
        assertTrue(activity.textRedDot.isShown());
        assertTrue(activity.groupRedDot.isShown());
        assertTrue(activity.mineRedDot.isShown());
        activity.enterText(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.textRedDot.isShown());
        assertFalse(AppHelper.isTextRedDotShown());
        activity.enterGroup(null);
        // In this test, enterGroup is followed by refreshPage before the group dot and its stored
        // flag are checked.
        activity.refreshPage();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.groupRedDot.isShown());
        assertFalse(AppHelper.isGroupRedDotShown());
        activity.enterMine(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.mineRedDot.isShown());
    }

    @Test
    public void backTwiceWithinTheIntervalExits() throws Exception {
        MainActivity activity = start(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(AppHelper.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Sleeping 2100 ms lets the exit interval lapse, so the second press only shows the tip
        // again (two toasts in all); the third press comes at once and finishes the screen.
        Thread.sleep(2100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutGoesToLoginGate() throws Exception {
        // This test does not call start(), so there is no session and the screen redirects at
        // once; started is still set so the @After step cleans up.
        started = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = started.get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceLoginActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default shows that action_from was actually set, to 0.
        assertEquals(0, next.getIntExtra("action_from", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCourseOpensDomainChoice() throws Exception {
        MainActivity activity = start(false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DomainActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the login gate, this redirect leaves the main screen open behind the domain
        // choice.
        assertFalse(activity.isFinishing());
    }
}
