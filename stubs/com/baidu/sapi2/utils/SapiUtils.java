package com.baidu.sapi2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in SDK's helpers. A login QR code here is a URI whose query holds "sign"
 * and "lp" (pc or app), e.g. bgbqrlogin://login?lp=app&sign=abc.
 */
public class SapiUtils {

    public static boolean isQrLoginSchema(String schema) {
        return schema != null && schema.contains("?")
                && Uri.parse(schema).getQueryParameter("sign") != null;
    }

    public static Map<String, String> parseQrLoginSchema(String schema) {
        Uri uri = Uri.parse(schema);
        Map<String, String> map = new HashMap<String, String>();
        for (String key : uri.getQueryParameterNames()) {
            map.put(key, uri.getQueryParameter(key));
        }
        return map;
    }

    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
