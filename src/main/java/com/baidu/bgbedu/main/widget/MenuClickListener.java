/*
 * One click handler shared by MineFragment's menu views. It ignores clicks while the fragment is
 * detached, disables the clicked view for one second to block repeat taps, and then switches on
 * the view id. Each case clears the matching red dot where there is one before opening its screen
 * or action. Several ids share a target: the sign wrapper and text both sign in, and the VIP
 * background, text and row all open VIP.
 */
package com.baidu.bgbedu.main.widget;

import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;

class MenuClickListener implements View.OnClickListener {

    final MineFragment owner;

    MenuClickListener(MineFragment x0) {
        owner = x0;
    }

    @Override
    public void onClick(View v) {

        // The check comes before disabling, so a detached click leaves the view enabled.
        if (owner.getActivity() == null) {
            return;
        }

        // 防止连续点击，一秒后恢复可点击
        v.setEnabled(false);
        // ViewEnableTask re-enables this same view after 1000 ms; any id, including one with no
        // case, is disabled for that second.
        v.postDelayed(new ViewEnableTask(this, v), 1000);

        Intent intent;
        switch (v.getId()) {
            case R.id.fml_invitation_text:
                owner.onInviteClick();
                break;
            case R.id.fml_head_image:
                // When the user is already logged in, a tap on the avatar does nothing beyond the
                // one-second disable.
                if (!owner.isLoggedIn()) {
                    owner.login();
                }
                break;
            case R.id.fml_sign_wrapper:
                owner.signIn();
                break;
            case R.id.fml_sign_text:
                owner.signIn();
                break;
            case R.id.fml_login:
                if (!owner.isLoggedIn()) {
                    owner.login();
                }
                break;
            case R.id.fml_open_vip_bg:
                owner.onOpenVipClick();
                break;
            case R.id.fml_open_vip_text:
                owner.onOpenVipClick();
                break;
            // My baodian, continue-signed and task all clear the task dot and open the task
            // center.
            case R.id.fml_my_baodian:
                owner.hideTaskRedDot();
                owner.openTaskCenter();
                break;
            case R.id.fml_continue_signed:
                owner.hideTaskRedDot();
                owner.openTaskCenter();
                break;
            case R.id.fml_offline:
                owner.hideOfflineRedDot();
                // The intent uses the host activity as context, which the guard above keeps
                // non-null.
                intent = new Intent(owner.getActivity(), VideoCacheManagerActivity.class);
                owner.startActivity(intent);
                break;
            case R.id.fml_task:
                owner.hideTaskRedDot();
                owner.openTaskCenter();
                break;
            case R.id.fml_vip:
                owner.hideVipRedDot();
                owner.onOpenVipClick();
                break;
            case R.id.fml_bd_wallet:
                owner.openWallet();
                break;
            case R.id.fml_feedback:
                owner.hideFeedbackRedDot();
                owner.openBaodianPage();
                break;
            case R.id.fml_setting:
                owner.hideSettingRedDot();
                owner.openSettings();
                break;
        }
    }
}
