/*
 * Checks AppHelper's preference-backed flags under a test application whose init2 does nothing.
 * recordFirstOpen keeps the first open time: isFirstOpen is true after the first call and false
 * after a second, with the time unchanged. isFirstIn stays true until markNotFirstIn. The mine red
 * dot shows by default, can be hidden, and comes back on when a user dot such as the offline one
 * is set in UserPrefs.
 */
package com.baidu.bgbedu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.bgbedu.base.app.MyApplication;
import com.baidu.bgbedu.main.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AppHelper's first-run and red dot rules, over the app's preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHelperTest.App.class)
public class AppHelperTest {

    /** The app base without the sign-in and SDK set-up of the app's own Application. */
    public static class App extends MyApplication {
        /**
         * Empty override, so the test app starts without what init2 does.
         */
        @Override
        public void init2() {
        }
    }

    @Test
    public void firstOpenIsRecordedOnce() {
        AppHelper.recordFirstOpen();
        long first = AppHelper.getFirstOpenTime();
        assertTrue(AppHelper.isFirstOpen());
        AppHelper.recordFirstOpen();
        assertFalse(AppHelper.isFirstOpen());
        assertEquals(first, AppHelper.getFirstOpenTime());
    }

    @Test
    public void firstInUntilMarked() {
        assertTrue(AppHelper.isFirstIn());
        AppHelper.markNotFirstIn();
        assertFalse(AppHelper.isFirstIn());
    }

    @Test
    public void mineDotShowsByDefaultAndForUserDots() {
        // With the VIP dot off the mine dot shows by default; once hidden, the offline dot alone
        // turns it back on.
        UserPrefs.saveVipRedDot(false);
        assertTrue(AppHelper.isMineRedDotShown());
        AppHelper.setMineRedDotShown(false);
        assertFalse(AppHelper.isMineRedDotShown());
        UserPrefs.saveOfflineRedDot(true);
        assertTrue(AppHelper.isMineRedDotShown());
    }
}
