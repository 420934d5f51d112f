/*
 * Resets the profile screen to its logged-out look: default avatar, login link and open-VIP prompt
 * visible, dashes for score and sign count, and an enabled sign-in button with its pen icon.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.utils.AppHelper;

class ShowLoggedOutRunnable implements Runnable {
    final MineFragment owner;

    ShowLoggedOutRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.headImage.setDefaultImage();
        owner.usernameText.setVisibility(View.GONE);
        owner.vipText.setVisibility(View.GONE);
        owner.vipDaysText.setVisibility(View.GONE);
        owner.loginText.setVisibility(View.VISIBLE);
        owner.openVipText.setVisibility(View.VISIBLE);
        owner.myBaodianText.setText("—");
        owner.signNumText.setText("—");
        owner.signText.setEnabled(true);
        owner.signWrapper.setClickable(true);
        owner.signWrapper.setEnabled(true);
        owner.signText.setText("签到");
        owner.signPen.setVisibility(View.VISIBLE);
        // Within three days of first open (259200000 ms, boundary included), the invitation entry
        // is shown; after that, this runnable leaves the entry as it is.
        if (System.currentTimeMillis() - AppHelper.getFirstOpenTime() <= 259200000L) {
            owner.invitationText.setVisibility(View.VISIBLE);
        }
    }
}
