package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page, which rebinds the mobile. */
class RebindMobileListener extends BindWidgetListener {

    RebindMobileListener(HomeActivity activity) {
        super(activity, BindWidgetAction.REBIND_MOBILE);
    }
}
