/*
 * Drives the account screens end to end under Robolectric. Each test sets up a session, starts a
 * screen, clicks its views, and checks toasts, result codes, session state and the intents one
 * screen sends to the next. Cross-screen flows take the intent a screen started, build the next
 * screen from it, and hand that screen's result back with receiveResult, in the same order a
 * device would. Static state in SapiAccountManager, SpeakerRecognizer and CameraManager is shared
 * by every test, so reset() restores it before each one. SapiRulesTest reuses the signIn, start,
 * take and grant helpers.
 */
package com.baidu.bgbedu.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.zxing.activity.CaptureActivity;
import com.baidu.bgbedu.sapi.zxing.camera.CameraManager;
import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;
import com.baidu.bgbedu.widget.sapi.activity.SocialLoginActivity;
import com.baidu.bgbedu.widget.sapi.activity.VoiceCheckActivity;
import com.baidu.bgbedu.widget.sapi.activity.VoiceGuideActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import example.server.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The account screens' jobs, each started by its intent, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SapiJobsTest {

    /**
     * Builds the account most tests use (uid 42, display name reader, user name reader42, bduss
     * bduss-42, app bgb) and makes it the current session. The assertions compare screen text
     * against these exact values, so a change here must be matched there.
     */
    static SapiAccount signIn() {
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        account.displayname = "reader";
        account.username = "reader42";
        account.bduss = "bduss-42";
        account.app = "bgb";
        account.reloginCredentials.password = "secret";
        SapiAccountManager.getInstance().setSession(account);
        return account;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setIntent's class is overwritten with the screen, so callers can pass a bare Intent or
        // one captured from another screen. setup() runs create, start, post-create, resume and
        // visible, so the activity comes back resumed and laid out.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** A press and release on the record button: one take. */
    static void take(Activity activity, int buttonId) {
        View button = activity.findViewById(buttonId);
        // Both events go to the same view, DOWN first and then UP, with time and position zero.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static Bitmap qrImage(String text) throws Exception {
        // The text is encoded into a 200x200 bit matrix and painted into a bitmap of the same
        // size: black for each set cell and opaque white otherwise. The tests hand this bitmap to
        // CameraManager.setFrame as the frame the scanner decodes.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // matrix.get and setPixel both take x before y, so the code is not transposed.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Before
    public void reset() {
        // The session, the voice the recognizer hears, its answer code and any queued camera frame
        // all outlive a test. Without this reset, an earlier sign-in or frame would leak into the
        // next test. Answer 0 is the code under which takes succeed in these tests.
        SapiAccountManager.getInstance().logout();
        SpeakerRecognizer.voice = "speaker";
        SpeakerRecognizer.answer = 0;
        CameraManager.setFrame(null);
    }

    @Test
    public void homeMenuReloginsAndLogsOut() {
        signIn();
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertEquals("reader", ((TextView) home.findViewById(R.id.sapi_account_displayname)).getText().toString());

        home.findViewById(R.id.sapi_normal_relogin_li).performClick();
        assertEquals("重新登录成功", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.sapi_logout_btn).performClick();
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertEquals(View.GONE, home.findViewById(R.id.sapi_logout_btn).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.sapi_normal_login_li).getVisibility());
    }

    @Test
    public void loginStatusShowsTheSignedInAccount() {
        SapiAccount account = signIn();
        // The account travels as the extra_account extra, so the screen shows exactly the fields
        // signIn set.
        LoginStatusActivity status = start(LoginStatusActivity.class, new Intent().putExtra("extra_account", account));
        assertEquals("bduss-42", ((TextView) status.findViewById(R.id.sapi_login_status_bduss)).getText().toString());
        assertEquals("reader42", ((TextView) status.findViewById(R.id.sapi_login_status_uname)).getText().toString());
        assertEquals("42", ((TextView) status.findViewById(R.id.sapi_login_status_uid)).getText().toString());
        assertEquals("bgb", ((TextView) status.findViewById(R.id.sapi_login_status_app)).getText().toString());

        // One click both ends the session and finishes the status screen.
        status.findViewById(R.id.sapi_login_status_logout).performClick();
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertTrue(status.isFinishing());
    }

    /** The system answers the screen's last permission request: granted. */
    static void grant(Activity activity) {
        // Robolectric records a permission request but never answers it, so the answer is built by
        // hand. It is an intent carrying the requested names and one GRANTED entry, passed by
        // reflection to Activity's non-public dispatchRequestPermissionsResult. That call leads
        // into the screen's own onRequestPermissionsResult with the recorded request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { PackageManager.PERMISSION_GRANTED });
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    @Test
    public void qrLoginFromAGeneratedImage() throws Exception {
        // a device signed in as the account shows the code
        SapiAccountManager.getInstance().getAccountService().showQrSign("s1", signIn());
        SapiAccountManager.getInstance().logout();
        // The camera will deliver the QR image of this app login URL, which carries lp=app and
        // sign=s1.
        CameraManager.setFrame(qrImage("bgbqrlogin://login?lp=app&sign=s1"));
        // silent: no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.sapi_normal_qr_applogin_li).performClick();
        // The QR row asks for the camera permission first; only once it is granted does home start
        // the scanner for a result.
        grant(home);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // The scanner is built from the exact intent home sent, so its result can later be matched
        // back to that request.
        CaptureActivity capture = start(CaptureActivity.class, scan.intent);
        // the surface the preview is drawn on is ready
        capture.surfaceCreated(null);
        // Advancing the main looper by 100 ms lets the queued frame be decoded and the result
        // posted, which finishes the scanner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("bgbqrlogin://login?lp=app&sign=s1", result.getStringExtra("result_text"));

        // Handing the result to home under the original intent finishes the login: the toast, the
        // restored display name, and the QR row hidden once signed in.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("reader", ((TextView) home.findViewById(R.id.sapi_account_displayname)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.sapi_normal_qr_applogin_li).getVisibility());
    }

    @Test
    public void scanScreenLetsTheCameraGoWhilePausedAndScansAgainOnResume() throws Exception {
        CameraManager.setFrame(qrImage("hello"));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // No intent is given and the controller is kept, so the test can drive pause and resume
        // itself.
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class).setup();
        capture.get().surfaceCreated(null);
        capture.pause();
        assertFalse(CameraManager.getInstance().isOpen());
        capture.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("hello", shadowOf(capture.get()).getResultIntent().getStringExtra("result_text"));
    }

    @Test
    public void voiceSetupThenVoiceLogin() {
        signIn();
        VoiceSetupActivity setup = start(VoiceSetupActivity.class, new Intent());
        for (int i = 0; i < 3; i++) {
            take(setup, R.id.btn_recording);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());

        // Logging out first shows it is the voice login that sets the session: getSession("uid")
        // reads 42 only if it does.
        SapiAccountManager.getInstance().logout();
        // The uid to verify comes in as EXTRA_UID.
        VoiceLoginActivity login = start(VoiceLoginActivity.class, new Intent().putExtra("EXTRA_UID", "42"));
        take(login, R.id.btn_recording);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("42", SapiAccountManager.getInstance().getSession("uid"));
    }

    @Test
    public void portraitScreensPickAnImage() throws Exception {
        AppServer.start();
        signIn();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // AsyncTasks now run inline on the calling thread, so the crop save is done by the time
        // the looper idle below returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageCropActivity crop = start(ImageCropActivity.class, new Intent().setData(Uri.fromFile(file)));
        crop.findViewById(R.id.image_corp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result is a file URI whose path ends in sapi_crop.jpg.
        assertTrue(shadowOf(crop).getResultIntent().getData().getPath().endsWith("sapi_crop.jpg"));

        ImageRecommendActivity recommend = start(ImageRecommendActivity.class, new Intent());
        GridView grid = (GridView) recommend.findViewById(R.id.sapi_image_recommend_gridView);
        // The grid lists four portraits.
        assertEquals(4, grid.getAdapter().getCount());
        // the popular portraits come from the server stand-in's portrait host
        shadowOf(Looper.getMainLooper()).idle();
        ImageView cell = (ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        // The images load off the main thread. The loop polls up to 3000 times, 10 ms apart (about
        // 30 s), and idles the looper each time until the first cell holds a BitmapDrawable. If
        // none arrives, the cast on the next line fails.
        for (int i = 0; i < 3000 && !(cell.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(48, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
        // Clicking position 1 and then the right title button saves default/2 as the chosen
        // popular portrait.
        grid.performItemClick(null, 1, 1);
        recommend.findViewById(R.id.sapi_title_right_btn).performClick();
        assertEquals("default/2", SapiAccountManager.getInstance().getAccountService().getPopularPortrait());
        // The left title button closes the screen with RESULT_OK.
        recommend.findViewById(R.id.sapi_title_left_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recommend).getResultCode());
    }

    @Test
    public void deviceVoiceRowSetsUpAPrintThenLogsInByIt() {
        // a voice that no other test signs up
        SpeakerRecognizer.voice = "device owner";
        signIn();
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.sapi_normal_incomplete_user_voice_login_li).performClick();
        // Once the permission is granted, the row starts the guide for a result.
        grant(home);
        // no print yet: the guide, then the setup
        ShadowActivity.IntentForResult guideIntent = shadowOf(home).getNextStartedActivityForResult();
        VoiceGuideActivity guide = start(VoiceGuideActivity.class, guideIntent.intent);
        ((CheckBox) guide.findViewById(R.id.sapi_voice_guide_agree)).setChecked(true);
        // The agree box is checked before start. The looper idle runs what the start click posted,
        // and after it the guide has started setup.
        guide.findViewById(R.id.sapi_voice_guide_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult setupIntent = shadowOf(guide).getNextStartedActivityForResult();
        // The guide must pass EXTRA_ACTION_TYPE 1. The default 0 used here makes a missing extra
        // fail this check.
        assertEquals(1, setupIntent.intent.getIntExtra("EXTRA_ACTION_TYPE", 0));
        VoiceSetupActivity setup = start(VoiceSetupActivity.class, setupIntent.intent);
        for (int i = 0; i < 3; i++) {
            take(setup, R.id.btn_recording);
        }
        // Results are passed up the chain by hand, from setup to guide and then from guide to
        // home, because separately built activities do not deliver them to each other. The guide
        // finishes once setup reports.
        shadowOf(guide).receiveResult(setupIntent.intent, shadowOf(setup).getResultCode(), null);
        assertTrue(guide.isFinishing());
        shadowOf(home).receiveResult(guideIntent.intent, shadowOf(guide).getResultCode(), null);

        // the device's print, signed out: the voice login of its account
        SapiAccountManager.getInstance().logout();
        home.findViewById(R.id.sapi_normal_incomplete_user_voice_login_li).performClick();
        grant(home);
        // Signed out now, the same row starts the check screen directly rather than for a result.
        VoiceCheckActivity check = start(VoiceCheckActivity.class, shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The check screen's dialog is only there after the looper idles. Its positive button
        // starts voice login.
        ShadowDialog.getLatestDialog().findViewById(R.id.sapi_dialog_positive).performClick();
        Intent login = shadowOf(check).getNextStartedActivity();
        assertEquals(VoiceLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent names uid 42, the owner of the print enrolled above.
        assertEquals("42", login.getStringExtra("EXTRA_UID"));
        // one take by the same speaker signs its owner in
        VoiceLoginActivity voiceLogin = start(VoiceLoginActivity.class, login);
        take(voiceLogin, R.id.btn_recording);
        assertEquals(Activity.RESULT_OK, shadowOf(voiceLogin).getResultCode());
        assertEquals("42", SapiAccountManager.getInstance().getSession("uid"));
    }

    static String text(Activity activity, int id) {
        // Reads a TextView's text as a String. The id must name a TextView in the activity:
        // another view type throws ClassCastException, and a missing id throws
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountPageTabsFollowLoginAndShowTheSettings() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // Idling lets the tab content posted during setup be filled in before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", text(main, R.id.sapi_account_info_uid));
        assertEquals("reader42", text(main, R.id.sapi_account_info_username));
        assertEquals("reader", text(main, R.id.sapi_account_info_displayname));
        assertEquals("bduss-42", text(main, R.id.sapi_account_info_bduss));

        // log out on the status page that the title bar opens, then come back
        main.findViewById(R.id.sapi_main_title_bar_name).performClick();
        // Main is paused while the status screen runs and resumed after it, so its resume shows
        // the logout as empty uid and bduss fields.
        controller.pause();
        start(LoginStatusActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.sapi_login_status_logout).performClick();
        controller.resume();
        assertEquals("", text(main, R.id.sapi_account_info_uid));
        assertEquals("", text(main, R.id.sapi_account_info_bduss));

        // About switches the environment to RD
        main.findViewById(R.id.sapi_main_title_bar_about).performClick();
        Spinner domains = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.sapi_dialog_spinner);
        // Selection 1 is the entry the portrait tab later reports as RD.
        domains.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.sapi_tab_bar_item_account_mgr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings tab's text opens with a tpl line and an appId line.
        assertTrue(text(main, R.id.sapi_settings_text).startsWith("tpl: bgb\nappId: 1\n"));
        main.findViewById(R.id.sapi_tab_bar_item_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RD", text(main, R.id.sapi_debug_domain));
        // Setting selection 0 again undoes the environment switch made above.
        domains.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void portraitTabSetsACroppedPictureAndOpensThePopularOnes() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.sapi_tab_bar_item_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.sapi_portrait_tab_recommend).performClick();
        assertEquals(ImageRecommendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.sapi_portrait_tab_pick).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Unlike grant, this passes the permission answer straight to onRequestPermissionsResult.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picker's intent is answered with the written PNG's file URI, and main then starts
        // the crop screen for it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageCropActivity crop = start(ImageCropActivity.class, cropIntent);
        crop.findViewById(R.id.image_corp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cropped = shadowOf(crop).getResultIntent();
        // Handing the crop result back lets main read the cropped file and store it as the
        // portrait.
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), cropped);
        assertEquals(Files.readAllBytes(new File(cropped.getData().getPath()).toPath()).length,
                SapiAccountManager.getInstance().getAccountService().getPortrait().length);
        assertTrue(((ImageView) main.findViewById(R.id.sapi_portrait_tab_portrait)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void renrenRowOpensItsSocialLogin() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(R.id.sapi_normal_renren_webview_login_li).performClick();
        SocialLoginActivity page = start(SocialLoginActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("socialLogin:renren", ((SapiWebView) page.findViewById(R.id.sapi_webview)).getPage());
    }

    @Test
    public void eachBindRowLoadsItsAction() {
        signIn();
        HomeActivity home = start(HomeActivity.class, new Intent());
        int[] rows = { R.id.sapi_bind_widget_bind_mobile, R.id.sapi_bind_widget_bind_email, R.id.sapi_bind_widget_rebind_mobile,
                R.id.sapi_bind_widget_rebind_email, R.id.sapi_bind_widget_unbind_mobile, R.id.sapi_bind_widget_unbind_email };
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            BindWidgetActivity page = start(BindWidgetActivity.class, shadowOf(home).getNextStartedActivity());
            assertEquals("bindWidget:" + BindWidgetAction.values()[i] + ",bduss-42",
                    ((SapiWebView) page.findViewById(R.id.sapi_webview)).getPage());
        }
    }
}
