/*
 * Channel that pays through the LBS pay SDK's doPolymerPay. launch stores the activity and dialog,
 * copies the order JSON into the static PurchaseParams and calls pay, which hands
 * PurchaseParams.toMap to the SDK with an LBSPayCallback that turns the outcome into messages on
 * the handler given to the constructor. onResult records a statistics event for a page, and
 * notifyFailure posts what 4 with the error text.
 */
package com.baidu.bgbedu.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.common.nlog.BdStatisticsService;

import org.json.JSONObject;

public class PurchaseListener extends PurchaseChannel {

    Activity activity;
    PurchaseDialog dialog;

    public PurchaseListener(Handler handler) {
        this.handler = handler;
    }

    public void pay() {
        // Uses the activity that launch stored, so pay must follow launch; the payment values are
        // read from PurchaseParams at the moment of this call.
        BaiduLBSPay.getInstance().doPolymerPay(activity, new LBSPayCallback(this),
                PurchaseParams.toMap());
    }

    @Override
    public void onResult(ResultEvent evt) {
        if (evt != null) {
            // An overridePage of -1 reports defaultPage, and any other value is reported in its
            // place; a null dialog gives an empty goods id.
            if (evt.overridePage == -1) {
                BdStatisticsService.getInstance().addAct("buy", "act_id", 4010,
                        BdStatisticsService.getBuyVipId(dialog == null ? "" : dialog.getGoodsId()),
                        "from_page",
                        evt.defaultPage);
            } else {
                BdStatisticsService.getInstance().addAct("buy", "act_id", 4010,
                        BdStatisticsService.getBuyVipId(dialog == null ? "" : dialog.getGoodsId()),
                        "from_page",
                        evt.overridePage);

            }
        }
    }

    @Override
    public void notifyFailure(Activity activity, String msg) {
        if (handler != null) {
            Message.obtain(handler, 4, msg).sendToTarget();
        }

    }

    @Override
    public void launch(Activity activity, PurchaseDialog dialog, String orderData) {
        if (activity != null) {
            try {
                // Stored for pay and LBSPayCallback, which read the activity and dialog from these
                // fields.
                this.activity = activity;
                this.dialog = dialog;
                // optString returns an empty string for a missing key, so missing required fields
                // become "" rather than null; malformed JSON throws, is caught below, and pay is
                // then skipped.
                JSONObject order = new JSONObject(orderData);

                PurchaseParams.setCustomerId(order.optString("customerId"));
                PurchaseParams.setPayAmount(order.optString("payAmount"));
                PurchaseParams.setPassuid(order.optString("passuid"));
                PurchaseParams.setOrderId(order.optString("orderId"));
                PurchaseParams.setItemInfo(order.optString("itemInfo"));
                PurchaseParams.setMobile(order.optString("mobile"));
                PurchaseParams.setNotifyUrl(order.optString("notifyUrl"));
                PurchaseParams.setOrderCreateTime(order.optString("orderCreateTime"));
                PurchaseParams.setOriginalAmount(order.optString("originalAmount"));
                PurchaseParams.setSdk(order.optString("sdk"));
                PurchaseParams.setTitle(order.optString("title"));
                PurchaseParams.setSign(order.optString("sign"));
                PurchaseParams.setSignType(order.optString("signType"));
                // Optional keys are set only when present, so a value from an earlier order stays
                // in PurchaseParams until a later order replaces it.
                if (order.has("extData")) {
                    PurchaseParams.setExtData(order.optString("extData"));
                }
                if (order.has("tn")) {
                    PurchaseParams.setTn(order.optString("tn"));
                }
                if (order.has("url")) {
                    PurchaseParams.setUrl(order.optString("url"));
                }
                if (order.has("imei")) {
                    PurchaseParams.setImei(order.optString("imei"));
                }
                pay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
