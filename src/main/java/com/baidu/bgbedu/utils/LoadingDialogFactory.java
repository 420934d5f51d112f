/*
 * Creates a new LoadingDialog on each call, exposed only as a LoadingDialogController.
 */
package com.baidu.bgbedu.utils;

import android.app.Activity;

/**
 * 加载对话框工厂
 *
 */
public final class LoadingDialogFactory {

    public static LoadingDialogController createLoadingDialog(Activity activity) {
        return new LoadingDialog(activity);
    }

}
