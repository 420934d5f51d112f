/*
 * Static store for one payment order: PurchaseListener.launch fills it through the setters from
 * the order JSON, and toMap turns it into the parameter map given to the pay SDK. Every field is
 * static, so it holds one order at a time and each value stays until it is set again.
 */
package com.baidu.bgbedu.pay;

import android.text.TextUtils;

import java.util.HashMap;

public class PurchaseParams {
    private static String customerId;
    private static String payAmount;
    private static String passuid;
    private static String orderId;
    private static String orderCreateTime;
    private static String originalAmount;
    private static String notifyUrl;
    private static String title;
    private static String tn;
    private static String url;
    private static String mobile;
    private static String itemInfo;
    private static String sdk;
    private static String signType;
    private static String sign;
    private static String extData;
    private static String imei;

    /**
     * 参数转MAP，包含签名
     */
    public static HashMap<String, String> toMap() {
        // service "cashier" and deviceType "1" are the same for every order; every other key comes
        // from a field.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("service", "cashier");
        params.put("orderId", orderId);
        params.put("orderCreateTime", orderCreateTime);
        params.put("deviceType", "1");
        params.put("payAmount", payAmount);
        params.put("originalAmount", originalAmount);
        params.put("notifyUrl", notifyUrl);
        // passuid is left out when null or empty, while tn, url, extData and imei are left out
        // only when null, so an empty string is still sent for those four.
        if (!TextUtils.isEmpty(passuid)) {
            params.put("passuid", passuid);
        }
        params.put("title", title);
        if (tn != null) {
            params.put("tn", tn);
        }
        if (url != null) {
            params.put("url", url);
        }
        // These keys are put even when their field is null, and HashMap keeps such null values.
        params.put("mobile", mobile);
        params.put("itemInfo", itemInfo);
        params.put("sdk", sdk);
        if (extData != null) {
            params.put("extData", extData);
        }
        if (imei != null) {
            params.put("imei", imei);
        }
        // sign and signType are copied as the order gave them; nothing here computes or checks a
        // signature.
        params.put("sign", sign);
        params.put("signType", signType);

        return params;
    }

    public static void setOrderId(String orderId) {
        // Each setter overwrites the shared static field, which affects the next toMap call from
        // any caller.
        PurchaseParams.orderId = orderId;
    }

    public static void setCustomerId(String customerId) {
        PurchaseParams.customerId = customerId;
    }

    public static void setPayAmount(String payAmount) {
        PurchaseParams.payAmount = payAmount;
    }

    public static void setPassuid(String passuid) {
        PurchaseParams.passuid = passuid;
    }

    public static void setOriginalAmount(String originalAmount) {
        PurchaseParams.originalAmount = originalAmount;
    }

    public static void setOrderCreateTime(String orderCreateTime) {
        PurchaseParams.orderCreateTime = orderCreateTime;
    }

    public static void setNotifyUrl(String notifyUrl) {
        PurchaseParams.notifyUrl = notifyUrl;
    }

    public static void setTitle(String title) {
        PurchaseParams.title = title;
    }

    public static void setMobile(String mobile) {
        PurchaseParams.mobile = mobile;
    }

    public static void setItemInfo(String itemInfo) {
        PurchaseParams.itemInfo = itemInfo;
    }

    public static void setSdk(String sdk) {
        PurchaseParams.sdk = sdk;
    }

    public static void setSignType(String signType) {
        PurchaseParams.signType = signType;
    }

    public static void setSign(String sign) {
        PurchaseParams.sign = sign;
    }

    public static void setExtData(String extData) {
        PurchaseParams.extData = extData;
    }

    public static void setTn(String tn) {
        PurchaseParams.tn = tn;
    }

    public static void setUrl(String url) {
        PurchaseParams.url = url;
    }

    public static void setImei(String imei) {
        PurchaseParams.imei = imei;
    }

}
