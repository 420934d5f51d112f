/*
 * Click handler that opens BindCardNoActivity from the bind activity so a new card number can be
 * entered. After requesting the launch, it dismisses dialog 35.
 */
package com.baidu.paysdk.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class AddCardDismissClickListener implements View.OnClickListener {
    final BindBaseActivity activity;

    AddCardDismissClickListener(BindBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(),
                BindCardNoActivity.class);
        activity.startActivity(intent);

        GlobalUtils.safeDismissDialog(activity, 35);
    }

}
