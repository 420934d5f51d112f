package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;

/** Opens the bind page, which unbinds the e-mail. */
class UnbindEmailListener extends BdussPageListener {

    UnbindEmailListener(HomeActivity activity) {
        super(activity, BindWidgetActivity.class);
    }
}
