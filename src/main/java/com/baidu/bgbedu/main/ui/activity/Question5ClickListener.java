/*
 * Toggles option5Checked on DetailFeedbackActivity and mirrors it in the clicked view's selected
 * state; SubmitClickListener later reads the flag to include question5's text.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Checks or unchecks preset option 5.
 */
class Question5ClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    Question5ClickListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.option5Checked = !activity.option5Checked;
        v.setSelected(activity.option5Checked);
    }
}
