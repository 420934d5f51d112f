package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/** Stand-in for the wallet SDK's UI helpers: toasts and the screens' managed dialogs. */
public class GlobalUtils {

    public static void toast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Dismisses a managed dialog; one that was never shown is no error. */
    public static void safeDismissDialog(Activity activity, int id) {
        try {
            activity.dismissDialog(id);
        } catch (IllegalArgumentException e) {
            LogUtil.d("GlobalUtils", "no dialog " + id);
        }
    }

    /** Shows a managed dialog, handing it the message under "message". */
    public static void safeShowDialog(Activity activity, int id, String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        activity.showDialog(id, args);
    }
}
