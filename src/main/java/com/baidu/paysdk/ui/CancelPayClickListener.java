/*
 * Click handler on SelectPayActivity that reports the payment as cancelled by the client through
 * PayCallBackManager's static callBackClientCancel.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.PayCallBackManager;

class CancelPayClickListener implements View.OnClickListener {
    final SelectPayActivity activity;

    CancelPayClickListener(SelectPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        PayCallBackManager.callBackClientCancel();
    }
}
