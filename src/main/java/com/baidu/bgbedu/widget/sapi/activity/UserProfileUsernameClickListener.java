package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the fill-username screen, whose result comes back to the profile with request code 1002.
 */
class UserProfileUsernameClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    UserProfileUsernameClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, FillUnameActivity.class), 1002);
    }
}
