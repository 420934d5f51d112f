package com.baidu.bgbedu.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.baidu.bgbedu.utils.ToastUtils;

/**
 * Tip dialogs with one confirm button. A context that is no Activity (a service, the application)
 * has no window for a dialog, so it gets the message as a toast.
 */
public class DialogUtil {

    public static void showTipDialog(Context context, String title, String message) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton("\u786e\u5b9a", null).show();
        } else {
            ToastUtils.makeToast(context, message).show();
        }
    }

    public static void showTip(Context context, String title, String message) {
        showTipDialog(context, title, message);
    }

    public static void showAlert(Context context, String title, String message) {
        showTipDialog(context, title, message);
    }
}
