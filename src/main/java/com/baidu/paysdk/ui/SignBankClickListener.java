/*
 * Click handler for one row of SignChannelListActivity's list. For a position inside signBanks, it
 * shows dialog -2, fills the activity's SignCardBean from the bind request and chosen bank, and
 * runs it with the activity as callback. The bind source decides the card fields, SMS use and
 * scene; positions at or past the list size do nothing.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.beans.SignCardBean;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.SignBank;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class SignBankClickListener implements View.OnClickListener {
    final SignChannelListActivity.SignChannelAdapter adapter;

    final int position;

    SignBankClickListener(SignChannelListActivity.SignChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        if (position < adapter.signBanks.size()) {
            GlobalUtils.safeShowDialog(adapter.activity, -2,
                    ResUtils.getString(adapter.activity.getActivity(), "ebpay_safe_handle"));
            // The bean is created once per activity, with id 4 and the SignChannelListActivity
            // tag, then reused.
            if (adapter.activity.signCardBean == null) {
                adapter.activity.signCardBean =
                        (SignCardBean) PayBeanFactory.getInstance().getBean(
                                adapter.activity.getActivity(), 4,
                                "SignChannelListActivity");
            }

            adapter.activity.signCardBean.setResponseCallback(adapter.activity);
            // Source 3 with a bound card sends the bank card and account_no, while 3 without one
            // falls to the last case. Sources 2 and 5 send "" and the bank card when a mobile
            // password exists, otherwise bank card and account_no if a bound card exists, else
            // nothing. Any other source sends the bank card and "".
            if (adapter.activity.bindRequest.getmBindFrom() == 3
                    && adapter.activity.bindRequest.mBondCard != null) {
                adapter.activity.signCardBean.setCardInfo(adapter.activity.bindRequest.getmBankCard(),
                        adapter.activity.bindRequest.mBondCard.account_no);
            } else if (adapter.activity.bindRequest.getmBindFrom() == 2
                    || adapter.activity.bindRequest.getmBindFrom() == 5) {
                if (PayDataCache.getInstance().hasMobilePwd()) {
                    adapter.activity.signCardBean.setCardInfo("",
                            adapter.activity.bindRequest.getmBankCard()); //card no
                } else {
                    if (adapter.activity.bindRequest.mBondCard != null) {
                        adapter.activity.signCardBean.setCardInfo(adapter.activity.bindRequest.getmBankCard(),
                                adapter.activity.bindRequest.mBondCard.account_no);
                    }
                }
            } else {
                adapter.activity.signCardBean.setCardInfo(adapter.activity.bindRequest.getmBankCard(), "");
            }
            if (adapter.activity.bindRequest.getmBindFrom() == 3) {
                adapter.activity.signCardBean.useSmsFlag = false;
            }

            // The chosen row's bank_code becomes the sub bank code, and the pay type is always
            // "0".
            adapter.activity.bindRequest
                    .setSubBankCode(((SignBank) adapter.signBanks.get(position)).bank_code);
            adapter.activity.signCardBean.setPayType("0");

            // Source 0 or 2 takes the scene from the cached pay response's easypay service, 1 uses
            // bind_card, 5 uses repair_card_info and 3 uses find_password with SMS off. Other
            // sources set no scene.
            if (adapter.activity.bindRequest.getmBindFrom() == 0
                    || adapter.activity.bindRequest.getmBindFrom() == 2) {
                // This branch needs a cached pay response with pay.easypay present.
                DirectPayContentResponse response =
                        PayDataCache.getInstance().getPayResponse();
                adapter.activity.signCardBean
                        .setScene(response.pay.easypay.getService());
            }
            if (adapter.activity.bindRequest.getmBindFrom() == 1) {
                adapter.activity.signCardBean.setScene("bind_card");
            }
            if (adapter.activity.bindRequest.getmBindFrom() == 5) {
                adapter.activity.signCardBean.setScene("repair_card_info");
            }
            if (adapter.activity.bindRequest.getmBindFrom() == 3) {
                adapter.activity.signCardBean.useSmsFlag = false;
                adapter.activity.signCardBean.setScene("find_password");
            }

            adapter.activity.signCardBean.execBean();
        }
    }
}
