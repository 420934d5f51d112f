package com.baidu.bgbedu.sapi.activity;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page, which unbinds the e-mail. */
class UnbindEmailListener extends BindWidgetListener {

    UnbindEmailListener(HomeActivity activity) {
        super(activity, BindWidgetAction.UNBIND_EMAIL);
    }
}
