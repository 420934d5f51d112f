/*
 * Singleton that turns a PurchaseDialog into an order request through its RequestParamBuilder
 * base: requestPurchase hands a PurchaseRequestTask to execute, and that task calls buildRequest,
 * which merges the common parameters, the dialog's own parameters and its goods id. createPurchase
 * builds the dialog from a Bundle.
 */
package com.baidu.bgbedu.pay;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bgbedu.http.RequestInfo;
import com.baidu.bgbedu.network.RequestParamBuilder;
import com.baidu.bgbedu.network.ResultCallback;
import com.baidu.commonx.base.net.RequestParams;

import java.util.HashMap;

public class PurchaseManager extends RequestParamBuilder {
    private static PurchaseManager instance = null;
    private static Context context;
    public static int statusA = 0;
    public static int statusB = 0;

    private PurchaseManager() {

    }

    /**
     * 创建PurchaseDialog，extra 需包含 purchase_type
     */
    public static PurchaseDialog createPurchase(Bundle extra) {
        PurchaseDialog dialog = null;
        if (extra != null) {
            // Only purchase_type 0 is handled, making a VipPurchaseDialog from the "info_data"
            // string; a missing key reads as 0, and other types or a null Bundle give null.
            switch (extra.getInt("purchase_type")) {
                case 0:
                    String dataStr = extra.getString("info_data");
                    dialog = new VipPurchaseDialog(dataStr);
                    break;
                default:
                    break;
            }
        }
        return dialog;
    }

    public static PurchaseManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        // Each call replaces the stored context, so buildRequest uses the context from the latest
        // getInstance call.
        context = ctx;
        return instance;
    }

    /**
     * 创建request
     */
    RequestInfo buildRequest(PurchaseDialog dialog) {
        RequestInfo request = new RequestInfo();

        HashMap<String, String> vipMap = dialog.getParams();

        String url = dialog.getUrl();
        RequestParams params = buildCommonParams(context, true, true);

        if (vipMap != null && vipMap.size() > 0) {
            for (String key : vipMap.keySet()) {
                params.add(key, vipMap.get(key));
            }
        }
        // A null or empty goods id adds no goods_id parameter.
        if (dialog.getGoodsId() != null && !dialog.getGoodsId().equals("")) {
            params.add("goods_id", dialog.getGoodsId());
        }

        request.url = url;
        request.params = params;

        return request;
    }

    /**
     * 请求订单数据
     */
    public void requestPurchase(PurchaseDialog dialog, ResultCallback callback) {
        if (dialog != null) {
            execute(new PurchaseRequestTask(this, dialog, callback));
        }
    }

}
