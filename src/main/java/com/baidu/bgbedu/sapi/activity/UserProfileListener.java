/*
 * Binds PageListener to UserProfileActivity, the class its intent opens.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.UserProfileActivity;

/** Opens the user profile page. */
class UserProfileListener extends PageListener {

    UserProfileListener(HomeActivity activity) {
        super(activity, UserProfileActivity.class);
    }
}
