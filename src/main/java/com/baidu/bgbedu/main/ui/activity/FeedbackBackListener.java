package com.baidu.bgbedu.main.ui.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Leaves the report overlay as the back key does, with its result.
 */
class FeedbackBackListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    FeedbackBackListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
