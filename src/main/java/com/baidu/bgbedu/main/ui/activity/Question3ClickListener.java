/*
 * Toggles option3Checked on DetailFeedbackActivity and mirrors it in the clicked view's selected
 * state; SubmitClickListener later reads the flag to include question3's text.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Checks or unchecks preset option 3.
 */
class Question3ClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    Question3ClickListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.option3Checked = !activity.option3Checked;
        v.setSelected(activity.option3Checked);
    }
}
