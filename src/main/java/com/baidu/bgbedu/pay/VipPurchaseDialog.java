/*
 * Purchase dialog built from a JSON string whose vip_name and vip_id become name and goodsId; it
 * sends an empty parameter map and does nothing more on payment success.
 */
package com.baidu.bgbedu.pay;

import java.util.HashMap;

import org.json.JSONObject;

public class VipPurchaseDialog extends PurchaseDialog {

    private String infoData;

    public VipPurchaseDialog(String infoData) {
        params = new HashMap<String, String>();

        this.infoData = infoData;

        try {
            JSONObject jsonData = new JSONObject(infoData);
            this.name = jsonData.optString("vip_name");
            this.goodsId = jsonData.optString("vip_id");

        } catch (Exception e) {
            // Malformed JSON leaves name and goodsId null.
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        // Goods ids "1", "2" and "3" use the first URL; every other id uses the second.
        if (goodsId.equalsIgnoreCase("1") || goodsId.equalsIgnoreCase("2")
                || goodsId.equalsIgnoreCase("3")) {
            return "https://shop.example/api/vippay";
        } else {
            return "https://shop.example/api/getpaydata";
        }
    }

    @Override
    public void onPaySuccess() {

    }

}
