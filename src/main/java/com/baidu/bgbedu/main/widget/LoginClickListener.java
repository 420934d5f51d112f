/*
 * Forwards any click to MineFragment.login.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final MineFragment owner;

    LoginClickListener(MineFragment x0) {
        owner = x0;
    }

    @Override
    public void onClick(View v) {
        owner.login();
    }
}
