/*
 * Copies a loaded user profile into the fragment's views on the main thread: VIP badge and day
 * count, sign-in button state, username, score and sign count. MineFragment.applyUserData posts
 * it. After the views are set, it refreshes the invitation entry and starts an account info
 * request, whose callback can update the fragment again.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.prefs.UserProfile;
import com.baidu.sapi2.SapiAccountManager;

class ApplyUserDataRunnable implements Runnable {
    final MineFragment owner;
    final UserProfile userData;

    ApplyUserDataRunnable(MineFragment owner, UserProfile userData) {
        this.owner = owner;
        this.userData = userData;
    }

    @Override
    public void run() {
        // A VIP gets the enabled badge in the white color with the day count, and the open-VIP
        // prompt is hidden. Otherwise the badge is disabled and black, the day count is hidden and
        // the prompt is shown.
        if (userData.isUserVip()) {
            owner.vipText.setEnabled(true);
            owner.vipText.setTextColor(MineFragment.whiteVipTextColor);
            owner.vipText.setVisibility(View.VISIBLE);
            owner.vipDaysText.setVisibility(View.VISIBLE);
            owner.vipDaysText.setText("" + userData.getVipDays());
            owner.openVipText.setVisibility(View.GONE);
        } else {
            owner.vipText.setVisibility(View.VISIBLE);
            owner.vipText.setEnabled(false);
            owner.vipText.setTextColor(MineFragment.blackVipTextColor);
            owner.vipDaysText.setVisibility(View.GONE);
            owner.openVipText.setVisibility(View.VISIBLE);
        }
        // Once signed, the text and its wrapper are disabled, so signIn ignores further taps.
        if (userData.isSigned) {
            owner.signText.setEnabled(false);
            owner.signWrapper.setEnabled(false);
            owner.signWrapper.setClickable(false);
            owner.signText.setText("已签到");
            owner.signPen.setVisibility(View.GONE);
        } else {
            owner.signText.setEnabled(true);
            owner.signWrapper.setEnabled(true);
            owner.signWrapper.setClickable(true);
            owner.signText.setText("签到");
            owner.signPen.setVisibility(View.VISIBLE);
        }
        // While a session is logged in, its display name is shown instead of the stored username.
        owner.showUsername(owner.isLoggedIn() ? SapiAccountManager.getInstance().getSession().displayname : userData.username);
        owner.myBaodianText.setText("" + userData.score);
        owner.signNumText.setText("" + userData.signNum);
        owner.updateInvitationVisibility();
        owner.fetchAccountInfo();
    }
}
