/*
 * Asks with a two-button dialog before signing out from the settings screen. The cancel button is
 * given null and the confirm button a LogoutConfirmListener.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.AskDialog;

/**
 * Asks before signing out.
 */
class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AskDialog(activity).postTwoButtonDialog(AppHelper.getString(R.string.logout_ask),
                AppHelper.getString(R.string.cancel), AppHelper.getString(R.string.confirm),
                null, new LogoutConfirmListener(activity));
    }
}
