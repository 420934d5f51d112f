package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.SocialType;

/** Opens the Sina Weibo login page. */
class SinaWeiboWebviewLoginListener extends SocialPageListener {

    SinaWeiboWebviewLoginListener(HomeActivity activity) {
        super(activity, SocialType.SINA_WEIBO);
    }
}
