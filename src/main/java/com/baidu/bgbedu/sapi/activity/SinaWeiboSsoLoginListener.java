package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.SinaSSOLoginActivity;

/** Opens the Weibo SSO login page. */
class SinaWeiboSsoLoginListener extends PageListener {

    SinaWeiboSsoLoginListener(HomeActivity activity) {
        super(activity, SinaSSOLoginActivity.class);
    }
}
