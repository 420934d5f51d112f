package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;

/** Opens the bind page, which binds an e-mail. */
class BindEmailListener extends BdussPageListener {

    BindEmailListener(HomeActivity activity) {
        super(activity, BindWidgetActivity.class);
    }
}
