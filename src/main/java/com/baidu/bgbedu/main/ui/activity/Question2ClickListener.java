/*
 * Toggles option2Checked on DetailFeedbackActivity and mirrors it in the clicked view's selected
 * state; SubmitClickListener later reads the flag to include question2's text.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Checks or unchecks preset option 2.
 */
class Question2ClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    Question2ClickListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.option2Checked = !activity.option2Checked;
        v.setSelected(activity.option2Checked);
    }
}
