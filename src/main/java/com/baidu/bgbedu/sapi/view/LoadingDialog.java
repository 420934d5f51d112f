package com.baidu.bgbedu.sapi.view;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, shown while the account screens wait for an answer. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }
}
