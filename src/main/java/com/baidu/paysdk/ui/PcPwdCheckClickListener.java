/*
 * Click handler that opens PcPwdCheckActivity from SelectBindCardActivity for a result under
 * request code 178.
 */
package com.baidu.paysdk.ui;

import android.view.View;

class PcPwdCheckClickListener implements View.OnClickListener {
    final SelectBindCardActivity activity;

    PcPwdCheckClickListener(SelectBindCardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.startActivityForResult(PcPwdCheckActivity.class, 178);
    }
}
