package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page, which binds a mobile. */
class BindMobileListener extends BindWidgetListener {

    BindMobileListener(HomeActivity activity) {
        super(activity, BindWidgetAction.BIND_MOBILE);
    }
}
