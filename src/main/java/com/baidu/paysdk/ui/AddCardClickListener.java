/*
 * Click handler for SelectBindCardActivity's add-card control. It blocks adding when the pay
 * response already holds five or more bound cards, and otherwise calls the activity's addCard.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class AddCardClickListener implements View.OnClickListener {
    final SelectBindCardActivity activity;

    final DirectPayContentResponse response;

    AddCardClickListener(SelectBindCardActivity activity, DirectPayContentResponse response) {
        this.activity = activity;
        this.response = response;
    }


    @Override
    public void onClick(View v) {
        // A null response or null card array counts as zero cards, so addCard runs. With 4 cards
        // it proceeds; with 5 the limit toast is shown instead.
        if (response != null && response.getBondCards() != null
                && response.getBondCards().length >= 5) {
            GlobalUtils.toast(activity.getActivity(), ResUtils.getString(activity.getActivity(),
                    "ebpay_bank_count_beyond"));
        } else {
            activity.addCard();
        }
    }
}
