package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;

/** Opens the bind page, which rebinds the mobile. */
class RebindMobileListener extends BdussPageListener {

    RebindMobileListener(HomeActivity activity) {
        super(activity, BindWidgetActivity.class);
    }
}
