/*
 * Hides the settings red dot for hideSettingRedDot and writes its flag as false to the in-memory
 * profile and to preferences, so both copies agree it is cleared.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.prefs.UserPrefs;

class HideSettingRedDotRunnable implements Runnable {
    final MineFragment owner;

    HideSettingRedDotRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.settingRedDot.isShown()) {
            owner.settingRedDot.setVisibility(View.GONE);
        }
        owner.userData.settingRedDot = false;
        UserPrefs.saveSettingRedDot(false);
    }
}
