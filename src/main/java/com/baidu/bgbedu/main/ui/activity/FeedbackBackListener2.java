/*
 * Click handler that only finishes FeebackActivity; nothing in the form is sent or kept here.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Closes the feedback form.
 */
class FeedbackBackListener2 implements View.OnClickListener {
    final FeebackActivity activity;

    FeedbackBackListener2(FeebackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
