/*
 * Hands the SID from a successful auth widget back to whoever started AuthWidgetActivity, as a
 * RESULT_OK result under EXTRA_AUTH_SID, and then closes the activity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.SapiWebView.AuthWidgetCallback;

class AuthWidgetSuccessCallback implements AuthWidgetCallback {
    final AuthWidgetActivity activity;

    AuthWidgetSuccessCallback(AuthWidgetActivity activity0) {
        this.activity = activity0;
    }

    public void onSuccess(String s) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_AUTH_SID", s);
        // The result must be set before finish, so that the caller receives the SID in
        // onActivityResult.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
