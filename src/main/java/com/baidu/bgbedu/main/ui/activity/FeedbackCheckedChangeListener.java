/*
 * Stores the settings screen's feedback switch in the private "setting" preferences. isEnabled
 * reads it back for any Context.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Keeps the feedback switch of the settings screen.
 */
class FeedbackCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    static final String PREFS = "setting";
    static final String KEY_FEEDBACK = "feedback_enabled";

    final SettingActivity activity;

    FeedbackCheckedChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    static boolean isEnabled(Context context) {
        // A missing key defaults to true, so feedback stays on until it is switched off.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_FEEDBACK, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes at once on this thread and returns only when the write is done.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_FEEDBACK, isChecked).commit();
    }
}
