package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.config.url.TabConfig;
import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.selectionoperation.ui.DomainActivity;
import com.baidu.bgbedu.main.widget.H5WebFragment;
import com.baidu.bgbedu.main.widget.MineFragment;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The main screen: its four tabs, red dots, the double back press and the two guards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** Signs in, saves a course and starts the main screen by its intent. */
    public static MainActivity start(boolean course) throws Exception {
        AppServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "7";
        account.bduss = "b7";
        account.displayname = "Lin";
        SapiAccountManager.getInstance().setSession(account);
        // the app context is the first test's, so its course file outlives a test
        AppHelper.getAppContext().getSharedPreferences(BgbCourseManager.SP_COURSE_FILE, 0).edit().clear().commit();
        if (course) {
            BgbCourseManager.saveCurrentCourseId("101");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    static int iconOf(MainActivity activity, int id) {
        return shadowOf(activity.<android.widget.ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    static int colorOf(MainActivity activity, int id) {
        return activity.<android.widget.TextView>findViewById(id).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchPagesIconsAndColours() throws Exception {
        MainActivity activity = start(true);
        assertEquals(TabConfig.getTextTabUrl(), shadowOf(((H5WebFragment) activity.fragments.get(1)).getWebView()).getLastLoadedUrl());
        assertEquals(TabConfig.getGroupTabUrl(), shadowOf(((H5WebFragment) activity.fragments.get(2)).getWebView()).getLastLoadedUrl());
        int green = AppHelper.getColorRes(R.color.allbaner_green);
        assertTrue(activity.fragments.get(0) instanceof com.baidu.bgbedu.main.ui.fragment.LearnFragment);
        activity.enterText(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, activity.currentTab);
        assertEquals(R.drawable.text_pressed, iconOf(activity, R.id.aab_text_image));
        assertEquals(R.drawable.selector_learn, iconOf(activity, R.id.aab_learn_image));
        assertEquals(green, colorOf(activity, R.id.aab_text_text));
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
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void redDotsFollowTheStoredFlagsAndClearOnTheirTab() throws Exception {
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
        Thread.sleep(2100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutGoesToLoginGate() throws Exception {
        SapiAccountManager.getInstance().logout();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("action_from", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCourseOpensDomainChoice() throws Exception {
        MainActivity activity = start(false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DomainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
