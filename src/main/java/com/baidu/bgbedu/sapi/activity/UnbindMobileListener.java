package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;

/** Opens the bind page, which unbinds the mobile. */
class UnbindMobileListener extends BdussPageListener {

    UnbindMobileListener(HomeActivity activity) {
        super(activity, BindWidgetActivity.class);
    }
}
