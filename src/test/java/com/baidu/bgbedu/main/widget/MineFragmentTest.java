/*
 * Opens the main screen on its Mine tab and checks what the fragment shows and does against the
 * local endpoints: account data from prefs and sync, the avatar, check-in and its score,
 * invite-code submission and the intent each row starts. Static maps on MineEndpoints and
 * SyncEndpoints, keyed by the session bduss b7, seed server state before the activity starts.
 * waitUntil polls the main looper while background requests finish, and the After method finishes
 * the activity so each test starts anew.
 */
package com.baidu.bgbedu.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.ui.activity.MainActivityTest;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.sapi2.SapiAccountService;

import example.server.MineEndpoints;
import example.server.SyncEndpoints;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The Mine tab: user, VIP and score shown; check-in and the invite code on the server stand-in; its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void close() {
        MainActivityTest.finish();
    }

    /**
     * Calls the condition up to 600 times, sleeping 50 ms and draining the main looper between
     * calls, about 30 seconds in all; a condition still false after that fails on the final
     * assertion.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Switches to the Mine tab and finds it by the tag a view pager adapter gives its fragments,
     * android:switcher: plus the pager id and the position, here 3.
     */
    static MineFragment mine(MainActivity activity) {
        activity.enterMine(null);
        ShadowLooper.idleMainLooper();
        return (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.aab_view_pager + ":3");
    }

    @Test
    public void showsUserAvatarVipAndScore() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The portrait URL points at an 8 by 8 PNG on disk so the avatar load gets a real image;
        // it is cleared after the wait so later tests do not pick it up.
        SapiAccountService.portraitUrl = avatar.getPath();
        // With no check-in recorded for b7, the sign label shows its not-yet-signed text.
        MineEndpoints.signedOn.remove("b7");
        // VIP state, remaining days and score are set both in local prefs and in the synced
        // account info, so the shown values agree whichever source the fragment reads.
        UserPrefs.saveUserIsVip(true);
        UserPrefs.saveVipRemainDays(30);
        SyncEndpoints.put("b7", "accountInfo", null, new JSONObject().put("is_vip", true).put("remain_vip_days", 30).put("score", 120));
        UserPrefs.saveScore("120");
        final MineFragment mine = mine(MainActivityTest.start(true));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return mine.avatarBitmap != null;
            }
        });
        SapiAccountService.portraitUrl = null;
        assertEquals("Lin", mine.usernameText.getText().toString());
        assertNotNull(mine.headImage.getBitmap());
        assertEquals("30", mine.vipDaysText.getText().toString());
        assertTrue(mine.vipDaysText.isShown());
        assertEquals("签到", mine.signText.getText().toString());
        assertEquals("120", mine.myBaodianText.getText().toString());
    }

    @Test
    public void checkInCountsOnTheServerAndASyncShowsTheSameScore() throws Exception {
        // the last check-in was yesterday, so today's counts
        MineEndpoints.signedOn.put("b7", java.time.LocalDate.now().minusDays(1).toString());
        // The account starts at score 10 and 3 check-in days; the test expects 4 and 15
        // afterwards, so one check-in adds one day and 5 points.
        SyncEndpoints.put("b7", "accountInfo", null, new JSONObject().put("score", 10).put("sign_days", 3));
        final MainActivity main = MainActivityTest.start(true);
        final MineFragment mine = mine(main);
        // Waiting for the start-up sync to end keeps its answer from overwriting the check-in
        // result read below.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !main.isSyncing();
            }
        });
        mine.signWrapper.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已签到".equals(mine.signText.getText().toString());
            }
        });
        // Two more seconds of looper time let any delayed update of count and score land before
        // asserting.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("4", mine.signNumText.getText().toString());
        assertEquals("15", mine.myBaodianText.getText().toString());
        // Once checked in, the label is disabled, so no second check-in can be started from it.
        assertFalse(mine.signText.isEnabled());
        // the main screen opened anew syncs the account: the Mine tab shows the same score, checked in
        MainActivityTest.finish();
        // A new main screen syncs from the server, which must now report score 15 and today's
        // check-in.
        final MainActivity again = MainActivityTest.start(true);
        final MineFragment synced = mine(again);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !again.isSyncing() && "15".equals(synced.myBaodianText.getText().toString());
            }
        });
        assertEquals("已签到", synced.signText.getText().toString());
        assertFalse(synced.signText.isEnabled());
    }

    /**
     * Opens the invite dialog from its label, gives it 300 ms of looper time to show, types the
     * code and submits it.
     */
    static void submitCode(MineFragment mine, String code) {
        mine.invitationText.performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.adsi_input)).setText(code);
        dialog.findViewById(R.id.adsi_submit).performClick();
    }

    @Test
    public void inviteCodeGoesToTheServerAndBadCodesToast() throws Exception {
        final MineFragment mine = mine(MainActivityTest.start(true));
        // An empty code is answered with a toast after a single main-looper idle, with no polling.
        submitCode(mine, "");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入有效的验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code goes out to the server, so its toast has to be awaited.
        submitCode(mine, "WRONG");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "邀请码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Clearing b7's invite record lets the valid code be accepted; success is recorded on the
        // server and hides the invitation label.
        MineEndpoints.invited.remove("b7");
        submitCode(mine, "BGB2016");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MineEndpoints.invited.contains("b7") && !mine.invitationText.isShown();
            }
        });
    }

    /**
     * Clicks a row and describes the started intent: for an intent without a component, its action
     * and subject; otherwise the target class, plus the bundle_info extra's layout_web_url when
     * that extra is present.
     */
    static String openedBy(MainActivity activity, MineFragment mine, int row) {
        mine.getView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next.getComponent() == null) {
            return next.getAction() + " " + next.getStringExtra(Intent.EXTRA_SUBJECT);
        }
        Bundle page = next.getBundleExtra("bundle_info");
        return next.getComponent().getClassName() + (page == null ? "" : " " + page.getString("layout_web_url"));
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        MainActivity activity = MainActivityTest.start(true);
        MineFragment mine = mine(activity);
        // Web rows all open SecondActivity on one entry page and differ only in the hash route
        // appended to it.
        String page = SecondActivity.class.getName() + " http://learn.example/htmlEntry/android/v1.5.html#/";
        assertEquals(VideoCacheManagerActivity.class.getName(), openedBy(activity, mine, R.id.fml_offline));
        assertEquals(page + "taskcenter", openedBy(activity, mine, R.id.fml_task));
        assertEquals(page + "vip", openedBy(activity, mine, R.id.fml_vip));
        // The wallet activity is compared by class name string only.
        assertEquals("com.baidu.home.WalletHomeActivity", openedBy(activity, mine, R.id.fml_bd_wallet));
        assertEquals(Intent.ACTION_SEND + " http://learn.example/?from=mineTab", openedBy(activity, mine, R.id.fml_feedback));
        assertEquals(page + "mine/setting", openedBy(activity, mine, R.id.fml_setting));
    }
}
