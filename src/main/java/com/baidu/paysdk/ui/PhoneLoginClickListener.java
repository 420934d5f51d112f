/*
 * Click handler that forwards the click to PhonePwdActivity's showLogin.
 */
package com.baidu.paysdk.ui;

import android.view.View;

class PhoneLoginClickListener implements View.OnClickListener {
    final PhonePwdActivity activity;

    PhoneLoginClickListener(PhonePwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showLogin();
    }
}
