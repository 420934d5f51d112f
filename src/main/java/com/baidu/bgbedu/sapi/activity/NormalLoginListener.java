/*
 * Opens LoginActivity; being a plain PageListener, it sends no bduss extra.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;

/** Opens the login page. */
class NormalLoginListener extends PageListener {

    NormalLoginListener(HomeActivity activity) {
        super(activity, LoginActivity.class);
    }
}
