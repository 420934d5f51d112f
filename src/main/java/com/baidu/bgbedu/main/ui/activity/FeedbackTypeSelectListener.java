/*
 * Records the spinner's chosen position, as a string, in the activity's feedbackType.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the picked type's position as the feedback type.
 */
class FeedbackTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final FeebackActivity activity;

    FeedbackTypeSelectListener(FeebackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position itself is the type, so the third item gives "2". When nothing is selected,
        // the last value stays.
        activity.feedbackType = String.valueOf(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
