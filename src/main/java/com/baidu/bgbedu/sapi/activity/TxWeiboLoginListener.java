package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.SocialType;

/** Opens the Tencent Weibo login page. */
class TxWeiboLoginListener extends SocialPageListener {

    TxWeiboLoginListener(HomeActivity activity) {
        super(activity, SocialType.TX_WEIBO);
    }
}
