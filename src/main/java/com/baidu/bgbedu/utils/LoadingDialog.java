/*
 * A loading dialog whose showLoading and dismiss each post a task that runs 200 ms later through
 * AppHelper. ShowLoadingTask calls displayLoading, and DismissLoadingTask calls dismissIfShowing.
 * Because dismiss is overridden to only schedule that task, the real close goes through
 * super.dismiss in dismissIfShowing.
 */
package com.baidu.bgbedu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.baidu.bgbedu.R;

/**
 * 加载对话框
 *
 */
public class LoadingDialog extends AlertDialog implements LoadingDialogController {

    /**
     * 构造器
     *
     * @param activity
     */
    public LoadingDialog(Activity activity) {
        super(activity, R.style.AskDialog);
    }

    final void dismissIfShowing() {
        if (this.isShowing())
            super.dismiss();
    }

    final void displayLoading(View.OnClickListener listener) {
        if (!isShowing()) {
            // show() comes before setContentView so this layout replaces the one AlertDialog
            // installs. The isShowing check makes repeat requests do nothing and keeps the first
            // listener.
            super.show();
            View view = AppHelper
                    .inflateLayout(R.layout.commom_loading_button);
            View buttonView = AppHelper
                    .findView(view, R.id.commom_loading_button);
            buttonView
                    .setOnClickListener(new LoadingButtonClickListener(this, listener));
            setContentView(view);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public void showLoading(View.OnClickListener listener) {
        AppHelper.postDelayed(new ShowLoadingTask(this, listener), 200L);
    }

    public void dismiss() {
        AppHelper.postDelayed(new DismissLoadingTask(this), 200L);
    }

}
