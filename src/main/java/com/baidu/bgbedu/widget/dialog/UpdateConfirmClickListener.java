package com.baidu.bgbedu.widget.dialog;

import android.view.View;

/**
 * Hands the confirm click to the update dialog.
 */
class UpdateConfirmClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateConfirmClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm(v);
    }
}
