package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;

/** Opens the bind page, which rebinds the e-mail. */
class RebindEmailListener extends BdussPageListener {

    RebindEmailListener(HomeActivity activity) {
        super(activity, BindWidgetActivity.class);
    }
}
