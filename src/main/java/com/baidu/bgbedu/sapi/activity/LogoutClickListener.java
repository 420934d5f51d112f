/*
 * Logout button of the login status page: LogoutHelper ends the SDK session and clears the saved
 * login, then the page finishes.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Logs out and closes the profile page. */
class LogoutClickListener implements View.OnClickListener {

    final LoginStatusActivity activity;

    LogoutClickListener(LoginStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogoutHelper.logout(activity);
        activity.finish();
    }
}
