/*
 * Shows the invite-code success toast, with the bonus amount formatted as "+N宝点".
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.ToastUtils;

class InviteSuccessToastTask implements Runnable {

    final InviteResponseCallback outer;

    final int addScore;

    InviteSuccessToastTask(InviteResponseCallback x0, int x1) {
        outer = x0;
        addScore = x1;
    }

    @Override
    public void run() {
        ToastUtils.makeTitledToast(AppHelper.getAppContext(), "邀请码输入成功",
                "+" + addScore + "宝点").show();
    }
}
