/*
 * Click listener that opens the login flow through openLogin, passing empty strings for both burl
 * and from.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class DefaultActionClickListener implements View.OnClickListener {
    final SecondActivity activity;

    DefaultActionClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String burl = "";
        String from = "";
        activity.openLogin(burl, from);
    }
}
