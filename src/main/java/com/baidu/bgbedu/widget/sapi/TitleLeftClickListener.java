package com.baidu.bgbedu.widget.sapi;

import android.view.View;

/** Passes a click on the title bar's left button to the screen. */
class TitleLeftClickListener implements View.OnClickListener {

    final TitleActivity activity;

    TitleLeftClickListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLeftBtnClick();
    }
}
