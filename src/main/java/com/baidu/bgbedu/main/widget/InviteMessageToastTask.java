/*
 * Shows the network error text from InviteResponseCallback.onError as an error toast; it is queued
 * through AppHelper.post.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.ToastUtils;

class InviteMessageToastTask implements Runnable {

    final InviteResponseCallback outer;

    final String message;

    InviteMessageToastTask(InviteResponseCallback x0, String x1) {
        outer = x0;
        message = x1;
    }

    @Override
    public void run() {
        ToastUtils.makeErrorToast(AppHelper.getAppContext(), message).show();
    }
}
