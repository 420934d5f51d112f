package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Asks for an OAuth token of the account. */
class OauthListener implements View.OnClickListener {

    final HomeActivity activity;

    OauthListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.oauthLogin();
    }
}
