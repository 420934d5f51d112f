package com.baidu.paysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;

/** Stand-in for the payment SDK's screen base; a failed request shows its message. */
public class PayBaseActivity extends Activity implements IBeanResponseCallback {

    /** A step a screen runs later. */
    public interface PayBaseCallback {
        void execute();
    }

    public Activity getActivity() {
        return this;
    }

    public void finishWithoutAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    public void startActivityForResult(Class<?> screen, int requestCode) {
        startActivityForResult(new Intent(this, screen), requestCode);
    }

    /** Closes the screens above the given one. */
    public static void clearTasksTopOf(Context context) {
        Intent intent = new Intent(context, context.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onBeanExecFailure(int beanId, int errCode, String errMsg) {
        GlobalUtils.toast(this, errMsg);
    }
}
