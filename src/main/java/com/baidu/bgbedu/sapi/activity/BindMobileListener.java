package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;

/** Opens the bind page, which binds a mobile. */
class BindMobileListener extends BdussPageListener {

    BindMobileListener(HomeActivity activity) {
        super(activity, BindWidgetActivity.class);
    }
}
