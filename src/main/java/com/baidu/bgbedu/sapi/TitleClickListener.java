package com.baidu.bgbedu.sapi;

import android.view.View;

/** Passes a click on a title bar button to the screen. */
class TitleClickListener implements View.OnClickListener {

    final TitleActivity activity;

    TitleClickListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.onBackClick();
        } else {
            activity.onRightClicked();
        }
    }
}
