/*
 * Toggles option1Checked on DetailFeedbackActivity and mirrors it in the clicked view's selected
 * state; SubmitClickListener later reads the flag to include question1's text.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Checks or unchecks preset option 1.
 */
class Question1ClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    Question1ClickListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.option1Checked = !activity.option1Checked;
        v.setSelected(activity.option1Checked);
    }
}
