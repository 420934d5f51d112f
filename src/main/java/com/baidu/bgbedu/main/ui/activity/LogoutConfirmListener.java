/*
 * Signs the user out of the SAPI account, the push registration, the session flags and the stored
 * user data. It then opens ForceLoginActivity and closes the settings screen.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.main.bean.BgbCLoundInfo;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Signs out as MainActivity.logout does, then opens the login gate.
 */
class LogoutConfirmListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SapiAccountManager.getInstance().logout();
        KsPushServiceManager.register("", "");
        SapiSessionHelper.getInstance(activity).setLoginFlag(false);
        LoginPrefs.clear(activity);
        BgbUserManager.clearUserInfo(new BgbCLoundInfo());
        SapiSessionHelper.getInstance(activity).saveUid("");
        // All sign-out state is cleared before the login screen starts, so it opens with no
        // logged-in user.
        Intent intent = new Intent();
        intent.setClass(activity, ForceLoginActivity.class);
        intent.putExtra("action_from", 1);
        activity.startActivity(intent);
        activity.finish();
    }
}
