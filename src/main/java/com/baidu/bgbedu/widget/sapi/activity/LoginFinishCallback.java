/*
 * When the H5 login page reports that it has finished, the owning LoginActivity sets its result
 * and then closes, in that order.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * 重写SapiWebView.OnFinishCallback，处理应用层接收H5登录完成通知后的行为。
 *
 */
class LoginFinishCallback implements SapiWebView.OnFinishCallback {

    final LoginActivity activity;

    LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finishWithResult();
        activity.finish();
    }

}
