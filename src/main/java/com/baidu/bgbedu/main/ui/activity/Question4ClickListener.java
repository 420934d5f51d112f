/*
 * Toggles option4Checked on DetailFeedbackActivity and mirrors it in the clicked view's selected
 * state; SubmitClickListener later reads the flag to include question4's text.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Checks or unchecks preset option 4.
 */
class Question4ClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    Question4ClickListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.option4Checked = !activity.option4Checked;
        v.setSelected(activity.option4Checked);
    }
}
