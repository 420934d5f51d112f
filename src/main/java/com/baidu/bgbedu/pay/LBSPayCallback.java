/*
 * Turns the pay result code into messages on PurchaseListener's handler: code 0 marks the dialog
 * paid and posts what 3, code 2 posts what 5, code 3 posts what 4 and logs the reason, and other
 * codes do nothing. Nothing is posted when the listener has no handler.
 */
package com.baidu.bgbedu.pay;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.common.nlog.BdStatisticsService;

class LBSPayCallback implements LBSPayBack {

    final PurchaseListener listener;

    LBSPayCallback(PurchaseListener listener) {
        super();
        this.listener = listener;
    }

    public void onPayResult(int statusCode, String message) {
        switch (statusCode) {
            case 0: {// 成功
                listener.dialog.onPaySuccess();
                if (listener.handler != null) {
                    Message msg = Message.obtain(listener.handler, 3,
                            listener.activity.getString(R.string.wallet_success));
                    // Only the success message is delayed, by 500 ms; the other codes send theirs
                    // at once, and onPaySuccess has already run by then.
                    listener.handler.sendMessageDelayed(msg, 500);
                }

            }
                break;
            case 2:// 取消
                if (listener.handler != null) {
                    Message.obtain(listener.handler, 5,
                            listener.activity.getString(R.string.wallet_cancel))
                            .sendToTarget();
                }
                break;
            case 3:
                if (listener.handler != null) {
                    Message.obtain(listener.handler, 4,
                            listener.activity.getString(R.string.wallet_failed))
                            .sendToTarget();
                    // A null or empty reason is replaced by a fixed label, so the logged event and
                    // the statistics record always carry a value.
                    if (TextUtils.isEmpty(message)) {
                        message = "未知";
                    }
                    StatUtils.logEventWithLabel("payfailwithdescripttion", message);
                    BdStatisticsService.getInstance().addAct("buy", "act_id", 4028,
                            "desReason", message);
                }
                break;

            default:
                break;
        }
    }

}
