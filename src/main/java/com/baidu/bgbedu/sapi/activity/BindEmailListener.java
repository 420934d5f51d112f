package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page, which binds an e-mail. */
class BindEmailListener extends BindWidgetListener {

    BindEmailListener(HomeActivity activity) {
        super(activity, BindWidgetAction.BIND_EMAIL);
    }
}
