/*
 * Base for a payment channel: launch starts payment from order data, onResult takes a ResultEvent,
 * and notifyFailure reports an error through the shared handler, which starts as null.
 */
package com.baidu.bgbedu.pay;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseChannel {

    protected Handler handler = null;

    public abstract void launch(Activity activity, PurchaseDialog dialog, String orderData);

    public abstract void onResult(ResultEvent evt);

    public abstract void notifyFailure(Activity activity, String msg);
}
