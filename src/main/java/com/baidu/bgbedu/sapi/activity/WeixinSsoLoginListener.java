/*
 * Fixes SocialPageListener to SocialType.WEIXIN, which its intent carries as the social_type
 * extra.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.SocialType;

/** Opens the WeChat login page. */
class WeixinSsoLoginListener extends SocialPageListener {

    WeixinSsoLoginListener(HomeActivity activity) {
        super(activity, SocialType.WEIXIN);
    }
}
