/*
 * Shows the sign-in callback's message as an error toast; it holds the callback only as context.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.ToastUtils;

class ToastTask implements Runnable {

    final SignInResponseCallback outer;

    final String message;

    ToastTask(SignInResponseCallback x0, String x1) {
        outer = x0;
        message = x1;
    }

    @Override
    public void run() {
        ToastUtils.makeErrorToast(AppHelper.getAppContext(), message).show();
    }
}
