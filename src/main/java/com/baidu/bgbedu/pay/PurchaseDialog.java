/*
 * Describes one item to buy: purchase asks PurchaseManager to request an order, and the order data
 * returned on success goes through handleOrder to the channel set by setChannel. Subclasses supply
 * the request URL, the extra parameters and the success hook.
 */
package com.baidu.bgbedu.pay;

import android.app.Activity;

import java.util.HashMap;

public abstract class PurchaseDialog {


    protected String name = null;
    protected String goodsId = null;

    protected HashMap<String, String> params = null;
    PurchaseChannel channel = null;

    public abstract HashMap<String, String> getParams();

    public abstract String getUrl();

    public String getGoodsId() {
        return goodsId;
    }

    public abstract void onPaySuccess();

    /**
     * 购买
     */
    public void purchase(Activity activity) {
        PurchaseManager.getInstance(activity.getApplicationContext()).requestPurchase(this,
                new DialogResultCallback(this, activity));
    }

    /**
     * 成功订单处理
     */
    public void handleOrder(Activity activity, String orderData) {
        if (channel != null) {
            // With no channel set, the order data is not used.
            channel.launch(activity, this, orderData);
        }
    }

    public void setChannel(PurchaseChannel channel) {
        this.channel = channel;
    }

    public void onResult(ResultEvent evt) {
        channel.onResult(evt);
    }

}
