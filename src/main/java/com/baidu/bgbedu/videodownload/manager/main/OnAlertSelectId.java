package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;

/**
 * The confirm button of a two-button AskDialog, reported as PG_BTN; the other button only closes
 * the dialog (NG_BTN).
 */
abstract class OnAlertSelectId implements View.OnClickListener {
    static final int PG_BTN = 1;
    static final int NG_BTN = 0;

    public abstract void onClick(int whichButton);

    @Override
    public void onClick(View v) {
        onClick(PG_BTN);
    }
}
