/*
 * Posted from reloadUserData. A logged-in user gets the views and VIP data refreshed; otherwise
 * the stored profile is cleared and the logged-out layout is shown.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.main.prefs.UserPrefs;

class UserRefreshRunnable implements Runnable {
    final MineFragment owner;

    UserRefreshRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isLoggedIn()) {
            owner.refreshLoggedIn();
        } else {
            UserPrefs.clearUser();
            owner.showLoggedOutState();
        }
    }
}
