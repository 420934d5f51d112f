/*
 * Binds PageListener to QuickUserRegActivity, the class its intent opens.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.QuickUserRegActivity;

/** Opens the quick register page. */
class QuickUserRegListener extends PageListener {

    QuickUserRegListener(HomeActivity activity) {
        super(activity, QuickUserRegActivity.class);
    }
}
