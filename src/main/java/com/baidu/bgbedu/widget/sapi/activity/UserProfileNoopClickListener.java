/*
 * Takes clicks on a view without doing anything. Setting it makes the view clickable while giving
 * no response.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

class UserProfileNoopClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileNoopClickListener(UserProfileActivity activity0) {
        this.activity = activity0;
    }

    public void onClick(View v) {}
}
