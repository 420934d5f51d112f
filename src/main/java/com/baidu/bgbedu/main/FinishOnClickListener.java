/*
 * Click listener that closes the PassTipsShow screen by calling finish on it.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final PassTipsShow activity;

    FinishOnClickListener(PassTipsShow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
