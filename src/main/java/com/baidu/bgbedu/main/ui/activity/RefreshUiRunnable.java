/*
 * Sets each of the four tab red dots from its saved AppHelper flag, and hides the dot of the tab
 * at activity.currentTab whatever its flag says.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.baidu.bgbedu.utils.AppHelper;

/**
 * Shows the tab red dots as the saved flags say; the current tab shows none.
 */
class RefreshUiRunnable implements Runnable {
    final MainActivity activity;

    RefreshUiRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Tabs are indexed 0 learn, 1 text, 2 group, 3 mine; for example, currentTab 2 with every
        // flag set leaves the learn, text and mine dots visible.
        show(activity.learnRedDot, AppHelper.isLearnRedDotShown() && activity.currentTab != 0);
        show(activity.textRedDot, AppHelper.isTextRedDotShown() && activity.currentTab != 1);
        show(activity.groupRedDot, AppHelper.isGroupRedDotShown() && activity.currentTab != 2);
        show(activity.mineRedDot, AppHelper.isMineRedDotShown() && activity.currentTab != 3);
    }

    private void show(ImageView dot, boolean shown) {
        // GONE, not INVISIBLE, so a hidden dot takes up no space.
        dot.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
