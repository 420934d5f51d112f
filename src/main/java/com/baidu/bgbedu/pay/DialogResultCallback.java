/*
 * ResultCallback for the order request that moves each result onto the activity's UI thread,
 * running SuccessTask with the order data on success and FailureTask on failure.
 */
package com.baidu.bgbedu.pay;

import android.app.Activity;

import com.baidu.bgbedu.network.ResultCallback;

class DialogResultCallback implements ResultCallback {

    final PurchaseDialog dialog;

    final Activity activity;

    DialogResultCallback(PurchaseDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        // A null success payload is dropped, so no order reaches the channel.
        if (obj != null) {
            activity.runOnUiThread(new SuccessTask(this, obj));
        }
    }

    @Override
    public void onFailure(int statusCode, Object obj) {
        activity.runOnUiThread(new FailureTask(this, obj));
    }
}
