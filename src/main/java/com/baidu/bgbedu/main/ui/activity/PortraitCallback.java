package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.bgbedu.utils.AppHelper;

/**
 * Tells the page how the avatar upload went; a new avatar is kept and shown in the Mine tab.
 */
class PortraitCallback implements PortraitPopupWindow.Callback {
    final MainActivity activity;

    PortraitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        UserPrefs.saveBigPortraitUrl(url);
        activity.sendPortraitSuccess(url);
        AppHelper.post(new AvatarChangedRunnable(activity));
    }

    @Override
    public void onFailure() {
        activity.sendPortraitFailure();
    }
}
