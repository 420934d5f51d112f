package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Opens the login page from the relogin prompt.
 */
class LoginButtonListener implements View.OnClickListener {
    final MainActivity activity;

    LoginButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin("", "");
    }
}
