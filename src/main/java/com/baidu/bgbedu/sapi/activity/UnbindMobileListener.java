package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page, which unbinds the mobile. */
class UnbindMobileListener extends BindWidgetListener {

    UnbindMobileListener(HomeActivity activity) {
        super(activity, BindWidgetAction.UNBIND_MOBILE);
    }
}
