package com.baidu.bgbedu.sapi.view;

import android.view.View;

/** Keeps the answer of the portrait confirm dialog and closes it. */
class PortraitConfirmClickListener implements View.OnClickListener {

    final PortraitConfirmDialog dialog;
    final boolean confirmed;

    PortraitConfirmClickListener(PortraitConfirmDialog dialog, boolean confirmed) {
        this.dialog = dialog;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmed = confirmed;
        dialog.dismiss();
    }
}
