package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page, which rebinds the e-mail. */
class RebindEmailListener extends BindWidgetListener {

    RebindEmailListener(HomeActivity activity) {
        super(activity, BindWidgetAction.REBIND_EMAIL);
    }
}
