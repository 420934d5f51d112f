/*
 * Opens ImagePickerActivity for a result with request code 1001 when the avatar is tapped. The
 * result goes to UserProfileActivity's onActivityResult.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

class UserProfileAvatarClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileAvatarClickListener(UserProfileActivity activity0) {
        this.activity = activity0;
    }

    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, ImagePickerActivity.class), 1001);
    }
}
