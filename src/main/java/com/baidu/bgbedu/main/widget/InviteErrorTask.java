/*
 * UI-thread task for a failed invite code. When the server message says the code was already
 * entered, or the user was already invited, it turns the invitation entry off, persists that
 * through UserPrefs, and refreshes its visibility. It shows the message as an error toast in every
 * case.
 */
package com.baidu.bgbedu.main.widget;

import android.text.TextUtils;

import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.ToastUtils;

class InviteErrorTask implements Runnable {

    final InviteResponseCallback outer;

    final String message;

    InviteErrorTask(InviteResponseCallback x0, String x1) {
        outer = x0;
        message = x1;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            // Both phrases mean the invitation can no longer be used, so the flag is cleared in
            // memory and in prefs together.
            if (message.contains("已输入过邀请码") || message.contains("已经被邀请过")) {
                outer.owner.userData.showInvitation = false;
                UserPrefs.saveShowInvitation(outer.owner.userData.showInvitation);
                outer.owner.updateInvitationVisibility();
            }
        }

        // The concatenation passes a String to the toast even when message is null.
        ToastUtils.makeErrorToast(AppHelper.getAppContext(), "" + message).show();
    }
}
