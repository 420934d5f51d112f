/*
 * Listener set on the submit button in FillUnameActivity.onCreate; each click starts a new request
 * through submit, which disables the button.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Sends the username form.
 */
class FillUnameSubmitClickListener implements View.OnClickListener {

    final FillUnameActivity activity;

    FillUnameSubmitClickListener(FillUnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
