package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.bgbedu.widget.sapi.activity.BindWidgetActivity;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/** Opens the bind page for the signed-in account with the row's action (EXTRA_BIND_WIDGET_ACTION). */
class BindWidgetListener extends BdussPageListener {

    final BindWidgetAction action;

    BindWidgetListener(Activity activity, BindWidgetAction action) {
        super(activity, BindWidgetActivity.class);
        this.action = action;
    }

    @Override
    Intent intent() {
        return super.intent().putExtra("EXTRA_BIND_WIDGET_ACTION", action);
    }
}
