/*
 * Turns payment result codes posted as Messages into feedback on a BuyActivity. Code 3 hands a
 * result event to the activity's purchaseTask, and codes 4 and 5 show an error toast built from a
 * localized string.
 */
package com.baidu.bgbedu.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ui.activity.BuyActivity;
import com.baidu.bgbedu.pay.ResultEvent;
import com.baidu.bgbedu.utils.ToastUtils;

public class BuyMessageHandler extends Handler
{
    final BuyActivity activity;
    
    public BuyMessageHandler(final BuyActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void handleMessage(final Message msg)
    {
        // The cast runs for every message before the switch, so obj must be a String or null
        // whatever the code is.
        String message = (String)msg.obj;
        String result_failed = null;
        // Codes other than 3, 4 and 5 match no case and are ignored.
        switch (msg.what)
        {
        case 3:
            // Case 3 only notifies a registered purchaseTask with ResultEvent(11, 0). If there
            // is no listener, nothing is shown.
            if (null != this.activity.purchaseTask) 
            {
                this.activity.purchaseTask.onResult(new ResultEvent(11, 0));
            }
            break;
        case 4://支付失败
            result_failed = this.activity.getString(R.string.wallet_pay_failed);
            ToastUtils.makeErrorToast(this.activity, result_failed).show();
            break;
        case 5://支付取消
            result_failed = this.activity.getString(R.string.wallet_cancel);
            ToastUtils.makeErrorToast(this.activity, result_failed).show();
            break;
        }
    }
}
