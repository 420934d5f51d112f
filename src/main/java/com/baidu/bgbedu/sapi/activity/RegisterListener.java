/*
 * Binds PageListener to RegisterActivity, the class its intent opens.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.RegisterActivity;

/** Opens the register page. */
class RegisterListener extends PageListener {

    RegisterListener(HomeActivity activity) {
        super(activity, RegisterActivity.class);
    }
}
