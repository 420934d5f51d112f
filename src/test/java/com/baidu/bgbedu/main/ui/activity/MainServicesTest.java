/*
 * Drives MainActivity with a signed-in session and checks what its services produce. System
 * properties pick the outcome of the update check and of a share, and the assertions read back the
 * dialog, toasts, the page's javascript callback URLs, fields recorded by the push and share
 * classes, and the Mine tab's avatar. The start helper builds each session from a uid, and every
 * test passes its own uid. The After method clears both properties and the activity stack so no
 * setting reaches a later test.
 */
package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.h5interface.model.JsRequest;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.main.widget.MineFragment;
import com.baidu.bgbedu.portrait.PortraitManager;
import com.baidu.clientupdate.ClientUpdate;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/** The services MainActivity runs: update check and push on start, share, avatar, sign-up. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest {

    @After
    public void clear() {
        // Both properties are process-wide; clearing them keeps a forced update or a chosen share
        // result from carrying into later tests.
        System.clearProperty(ClientUpdate.PROPERTY);
        System.clearProperty(SocialShare.PROPERTY);
        ActivityStackManager.getInstance().clearActivities();
    }

    @Test
    public void startShowsForcedUpdateAndRegistersPush() throws Exception {
        // The property value selects the update answer; with forced, the dialog hides its cancel
        // button, as checked below.
        System.setProperty(ClientUpdate.PROPERTY, "forced");
        System.setProperty(ClientUpdate.PROPERTY + ".changelog", "修复闪退");
        MainActivity activity = start("51");
        assertEquals(activity.updateDialog, ShadowDialog.getLatestDialog());
        assertEquals("修复闪退", ((TextView) activity.updateDialog.findViewById(R.id.ud_changelog)).getText().toString());
        assertEquals(View.GONE, activity.updateDialog.findViewById(R.id.ud_cancel).getVisibility());
        assertEquals("your_push_api_key", PushManager.apiKey);
        // Push registers with the session's bduss, which start builds as b plus the uid, so uid 51
        // gives b51.
        assertEquals("b51", KsPushServiceManager.registeredBduss);
    }

    @Test
    public void startWithUpdateErrorShowsNoDialog() throws Exception {
        System.setProperty(ClientUpdate.PROPERTY, "error");
        // After an update error no dialog is built, so the field stays null.
        assertNull(start("52").updateDialog);
    }

    @Test
    public void shareAnswersPageForEachResult() throws Exception {
        MainActivity activity = start("53");
        activity.switchTab(1);
        // Each row pairs the share outcome to set with the toast text expected for it.
        String[][] cases = {{"complete", "分享成功"}, {"cancel", "分享取消"}, {"error", "分享失败"}};
        for (String[] c : cases) {
            System.setProperty(SocialShare.PROPERTY, c[0]);
            // Loading a blank page before each round means the last loaded URL checked below can
            // only come from this round's callback.
            activity.webView.loadUrl("about:blank");
            activity.share(3, "http://edu.example/q/1", "cb7", "onShared", "", "标题", "内容");
            ShadowLooper.idleMainLooper();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // In all three cases the page gets the callback id and a result of ok as an escaped
            // JSON string argument; only the toast differs by outcome.
            assertEquals("javascript:onShared(\"cb7\",\"{\\\"result\\\":\\\"ok\\\"}\")", shadowOf(activity.webView).getLastLoadedUrl());
        }
        // The share class keeps the last content it received, which carries the title passed to
        // share.
        assertEquals("标题", SocialShare.getInstance(activity).lastContent.title);
    }

    @Test
    public void croppedAvatarIsUploadedAndShownInMineTab() throws Exception {
        MainActivity activity = start("54");
        // Sizes 6 and then 9 differ so the second wait can tell the new bitmap from the one
        // already shown.
        assertEquals(6, changeAvatar(activity, 6));
        // a second change shows too
        assertEquals(9, changeAvatar(activity, 9));
    }

    /** Picks, crops (to a size x size image) and uploads an avatar; answers the Mine tab's avatar width once it shows. */
    static int changeAvatar(MainActivity activity, int size) throws Exception {
        activity.showPortraitPopup(null, null);
        // The popup is reached through the application's latest popup window; clicking its album
        // row starts the pick for result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pp_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Returning a content Uri as the picked image makes the activity start the crop step next.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // 180 is the crop request code, the same value PortraitTest checks on the helper.
        assertEquals(180, crop.requestCode);
        // The crop app's output is written by hand: a size by size PNG in the helper's crop file,
        // before the crop result comes back as RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(PortraitManager.getHelper().getCropFile(activity))) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Index 3 is the Mine tab, matching the position in the fragment tag MineFragmentTest
        // looks up.
        MineFragment mine = (MineFragment) activity.fragments.get(3);
        Bitmap shown = null;
        // Polls up to 600 times at 50 ms, about 30 seconds, draining the main looper each time,
        // and stops as soon as the shown bitmap has the expected width.
        for (int i = 0; i < 600 && (shown == null || shown.getWidth() != size); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // avatarBitmap is read by reflection; a bitmap still of another width when the limit
            // runs out fails the caller's assertEquals.
            shown = ReflectionHelpers.getField(mine, "avatarBitmap");
        }
        return shown.getWidth();
    }

    @Test
    public void signupDialogAnswersPage() throws Exception {
        MainActivity activity = start("55");
        activity.switchTab(1);
        JsRequest request = new JsRequest();
        request.callbackName = "onSignup";
        request.callbackId = "s1";
        request.extra = "立下今天的目标";
        // The request carries the callback name and id the answer is addressed to, and the prompt
        // text the dialog shows.
        activity.showSignupDialog(activity.webView, request);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立下今天的目标", ((TextView) dialog.findViewById(R.id.sd_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.sd_input)).setText("做完5套题");
        dialog.findViewById(R.id.sd_submit).performClick();
        // Submitting answers the page with isSuccess, the session's uid and display name (55 and
        // u55 from start) and the text typed into the input.
        assertEquals("javascript:onSignup(\"s1\",\"{\\\"isSuccess\\\":true,\\\"uid\\\":\\\"55\\\",\\\"name\\\":\\\"u55\\\",\\\"content\\\":\\\"做完5套题\\\"}\")",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    /**
     * Starts the app server and installs a session whose bduss and display name come from uid (55
     * gives b55 and u55), then builds MainActivity and runs the main-looper tasks its start-up
     * posted.
     */
    private static MainActivity start(String uid) throws Exception {
        AppServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = "b" + uid;
        account.displayname = "u" + uid;
        SapiAccountManager.getInstance().setSession(account);
        // setup takes the activity through create, start, resume and visible, so start-up work
        // such as the update check has already been posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
