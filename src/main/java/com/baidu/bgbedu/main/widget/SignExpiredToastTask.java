/*
 * UI-thread task for a failed sign-in. It always shows the message as an error toast. When the
 * message says the user has already signed in, it also marks the user as signed, persists that
 * flag and refreshes the user info.
 */
package com.baidu.bgbedu.main.widget;

import android.text.TextUtils;

import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.ToastUtils;

class SignExpiredToastTask implements Runnable {

    final SignInResponseCallback outer;

    final String message;

    SignExpiredToastTask(SignInResponseCallback x0, String x1) {
        outer = x0;
        message = x1;
    }

    @Override
    public void run() {
        ToastUtils.makeErrorToast(AppHelper.getAppContext(), "" + message).show();

        // The toast comes first, so the user sees the server text even when the signed state is
        // then corrected.
        if (!TextUtils.isEmpty(message) && message.contains("已经签过到")) {
            outer.fragment.userData.isSigned = true;
            UserPrefs.saveUserIsSigned(true);
            outer.fragment.updateUserInfo();
        }
    }
}
