/*
 * Finishes the given activity on any click of the view it is set on.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.app.Activity;
import android.view.View;

/**
 * 返回：关闭页面。
 */
class BackClickListener implements View.OnClickListener {
    final Activity owner;

    BackClickListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
