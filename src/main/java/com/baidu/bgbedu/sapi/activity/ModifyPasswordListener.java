/*
 * Opens ModifyPwdActivity with the session's bduss, which BdussPageListener adds to the intent.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.ModifyPwdActivity;

/** Opens the change-password page. */
class ModifyPasswordListener extends BdussPageListener {

    ModifyPasswordListener(HomeActivity activity) {
        super(activity, ModifyPwdActivity.class);
    }
}
