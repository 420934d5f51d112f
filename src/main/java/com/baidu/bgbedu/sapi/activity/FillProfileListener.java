/*
 * A click only delegates to HomeActivity.fillUserProfile2, which makes the profile-completion
 * request.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Asks the SDK to complete the profile. */
class FillProfileListener implements View.OnClickListener {

    final HomeActivity activity;

    FillProfileListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fillUserProfile2();
    }
}
