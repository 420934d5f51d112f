/*
 * Background task that builds the order request through PurchaseManager, sends it with HttpHelper
 * and reads the JSON reply into one callback call.
 */
package com.baidu.bgbedu.pay;

import com.baidu.bgbedu.http.HttpHelper;
import com.baidu.bgbedu.http.RequestInfo;
import com.baidu.bgbedu.network.ResultCallback;

import org.json.JSONObject;

class PurchaseRequestTask implements Runnable {

    final ResultCallback callback;

    final PurchaseDialog dialog;

    final PurchaseManager manager;

    PurchaseRequestTask(PurchaseManager purchasemanager, PurchaseDialog dialog, ResultCallback resultcallback) {
        super();
        this.manager = purchasemanager;
        this.dialog = dialog;
        this.callback = resultcallback;

    }

    public void run() {
        RequestInfo request = manager.buildRequest(dialog);

        HttpHelper httpHelper = new HttpHelper("PayManager");

        try {
            String result = httpHelper.request(request.url, request.params);

            JSONObject jsonResult = new JSONObject(result);
            JSONObject status = jsonResult.optJSONObject("status");
            // A status code of 0 passes data.url, or null when url is absent, to onSuccess with
            // code 0; any other code passes status.msg to onFailure with code 412.
            if (status.optInt("code") == 0) {
                JSONObject data = jsonResult.optJSONObject("data");
                String orderData = data.optString("url", null);

                callback.onSuccess(0, orderData);
            } else {
                String error = status.optString("msg", "");
                callback.onFailure(412, error);
            }
        } catch (Exception e) {
            // Network or parsing errors, including a reply with no status or data object, end here
            // and reach neither callback.
            e.printStackTrace();
        }
    }
}
