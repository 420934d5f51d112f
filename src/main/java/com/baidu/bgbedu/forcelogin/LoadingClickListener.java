/*
 * Click listener bound to one ForceLoginActivity; any click on a view it is set on calls the
 * owner's hideLoading.
 */
package com.baidu.bgbedu.forcelogin;

import android.view.View;

/**
 * 点击加载层上的按钮时收起加载层。
 */
class LoadingClickListener implements View.OnClickListener {
    final ForceLoginActivity owner;

    LoadingClickListener(ForceLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideLoading();
    }
}
