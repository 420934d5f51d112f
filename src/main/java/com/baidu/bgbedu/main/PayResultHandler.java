/*
 * Handles payment outcome messages by msg.what. 3 refreshes account info and logs PayVipSuccess, 4
 * reports a failed payment, 5 reports a cancellation, and other codes are ignored.
 */
package com.baidu.bgbedu.main;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sync.AccountSyncTask2;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.BaiduWallet;

class PayResultHandler extends Handler {
    final SecondActivity activity;

    PayResultHandler(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object payResultObj = msg.obj;
        // The cast runs before the switch, so msg.obj must be a String or null for every message,
        // including ones that are ignored.
        String payResult = (String) payResultObj;
        switch (msg.what) {
            case 3:
                // Reads bduss from the current SAPI session and runs AccountSyncTask2 on the
                // thread pool executor with no arguments.
                String bduss = SapiAccountManager.getInstance().getSession().bduss;
                AccountSyncTask2 task = new AccountSyncTask2(activity.activity,
                        "accountInfo",
                        bduss);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                StatUtils.logEvent("PayVipSuccess");
                // The buy stat records act_id 4010 and the activity's goodsId.
                BdStatisticsService.getInstance().addAct("buy", "act_id",
                        4010, "productid", activity.goodsId);
                break;

            case 4:
                // msg.obj must be non-null here. An empty text is recorded as noDes.
                String cancelMsg = msg.obj.toString();
                if (TextUtils.isEmpty(cancelMsg)) {
                    cancelMsg = "noDes";
                }
                String failText = activity.getString(R.string.wallet_pay_failed);
                ToastUtils.makeErrorToast(activity.activity, failText).show();
                // Tells the page result "2" for goodsId; the cancel branch below sends "5".
                activity.sendPurchaseResult("2", activity.goodsId);
                // Logs two labelled events, one chosen by wallet login state and one by account
                // login state, both with the same reason text.
                if (BaiduWallet.getInstance().isLogin()) {
                    StatUtils.logEventWithLabel("payfialreasonWallet", cancelMsg);
                } else {
                    StatUtils.logEventWithLabel("payfialreasonWalletLogyout", cancelMsg);
                }
                boolean isNA = SapiAccountManager.getInstance().isLogin();
                if (isNA) {
                    StatUtils.logEventWithLabel("payfailreasonNa", cancelMsg);
                } else {
                    StatUtils.logEventWithLabel("payfailreasonNaLogout", cancelMsg);
                }
                break;

            case 5:
                String cancelText = activity.getString(R.string.wallet_cancel);
                ToastUtils.makeErrorToast(activity.activity, cancelText).show();
                activity.sendPurchaseResult("5", activity.goodsId);
                break;
            default:
                break;
        }
    }
}
