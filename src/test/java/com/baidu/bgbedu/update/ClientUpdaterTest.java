/*
 * Exercises ClientUpdater and UpdateDialog together, with the answer of ClientUpdate picked
 * through a system property. check sets that property and a changelog, runs the update check into
 * a RecordingCallback, and builds the dialog, applying the forced settings when mIsForceUpdate is
 * "1". The optional answer leaves cancel visible and dismissing, the forced one hides it and the
 * dialog stays open after back and confirm. With no property the status is "0", and "error" gives
 * onError and no info; the after-hook clears the property so each test picks its own answer.
 */
package com.baidu.bgbedu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.dialog.UpdateDialog;
import com.baidu.clientupdate.ClientUpdate;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check and its dialog, built as MainActivity.showUpdateDialog builds it: an optional
 * update can be put off, a forced one has no cancel and stays open; no update or an error gives no info.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdaterTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clear() {
        System.clearProperty(ClientUpdate.PROPERTY);
    }

    @Test
    public void optionalUpdateShowsChangelogAndCanBePutOff() {
        UpdateDialog dialog = check("optional");
        assertEquals("1. 新增错题本", ((TextView) dialog.findViewById(R.id.ud_changelog)).getText().toString());
        View cancel = dialog.findViewById(R.id.ud_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndStaysOpen() {
        UpdateDialog dialog = check("forced");
        assertEquals(View.GONE, dialog.findViewById(R.id.ud_cancel).getVisibility());
        dialog.onBackPressed();
        dialog.findViewById(R.id.ud_confirm).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noUpdateOrErrorGivesNoUpdateInfo() {
        RecordingCallback callback = new RecordingCallback();
        // setCallback alone runs the check and calls back before returning, since the callback's
        // fields are read right after.
        new ClientUpdater().setCallback(callback);
        // Status "0" with no property set means no update; "1" in check means one is offered.
        assertEquals("0", callback.info.mStatus);
        System.setProperty(ClientUpdate.PROPERTY, "error");
        callback = new RecordingCallback();
        new ClientUpdater().setCallback(callback);
        assertNull(callback.info);
        assertNotNull(callback.error);
    }

    /** Checks with the given answer and shows the dialog as MainActivity does. */
    private UpdateDialog check(String answer) {
        System.setProperty(ClientUpdate.PROPERTY, answer);
        System.setProperty(ClientUpdate.PROPERTY + ".changelog", "1. 新增错题本");
        RecordingCallback callback = new RecordingCallback();
        new ClientUpdater().setCallback(callback);
        ClientUpdateInfo info = callback.info;
        assertEquals("1", info.mStatus);
        UpdateDialog dialog = new UpdateDialog(activity);
        // A forced update stays cancelable but not by touching outside, with cancel hidden and
        // setForceUpdate set; the forced test checks that back and confirm still leave it showing.
        if ("1".equals(info.mIsForceUpdate)) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.hideCancelButton();
            dialog.setForceUpdate(true);
        }
        // A null confirm listener is enough here, as the tests check only dismissal and
        // visibility.
        dialog.setChangelog(info.mChangelog).setOnConfirmListener(null).show();
        // The dialog must be the latest one Robolectric recorded and still showing before the test
        // uses it.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        return dialog;
    }

    /**
     * Keeps the info from onCompleted and the JSON from onError; onFetched and onException are
     * ignored, so an exception leaves both fields null.
     */
    static class RecordingCallback implements IClientUpdaterCallback {
        ClientUpdateInfo info;
        JSONObject error;

        @Override
        public void onCompleted(ClientUpdateInfo info, RecommandAppInfo recommandInfo, AppSearchInfo searchInfo) {
            this.info = info;
        }

        @Override
        public void onFetched(JSONObject result) {
        }

        @Override
        public void onError(JSONObject result) {
            error = result;
        }

        @Override
        public void onException(JSONObject result) {
        }
    }
}
