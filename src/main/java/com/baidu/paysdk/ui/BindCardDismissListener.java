/*
 * Dialog dismiss listener that continues SelectPayActivity into bindCardPay whenever its dialog
 * closes, however it was closed.
 */
package com.baidu.paysdk.ui;

import android.content.DialogInterface;

class BindCardDismissListener implements DialogInterface.OnDismissListener {
    final SelectPayActivity activity;

    BindCardDismissListener(SelectPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.bindCardPay();
    }
}
