/*
 * Fixes SocialPageListener to SocialType.QQ, which its intent carries as the social_type extra.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.SocialType;

/** Opens the QQ login page. */
class QqWebviewLoginListener extends SocialPageListener {

    QqWebviewLoginListener(HomeActivity activity) {
        super(activity, SocialType.QQ);
    }
}
