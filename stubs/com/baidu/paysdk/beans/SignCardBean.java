package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for the payment SDK's card signing request: it sends the card, pay type, scene and SMS
 * choice it holds to the wallet host (a path named here).
 */
public class SignCardBean extends BaseBean {

    static final int ID = 4;

    public boolean useSmsFlag = true;
    String cardNo;
    String accountNo;
    String payType;
    String scene;

    SignCardBean(Context context) {
        super(context);
    }

    public void setCardInfo(String cardNo, String accountNo) {
        this.cardNo = cardNo;
        this.accountNo = accountNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public int getBeanId() {
        return ID;
    }

    @Override
    public List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("card_no", cardNo));
        params.add(new BasicNameValuePair("account_no", accountNo));
        params.add(new BasicNameValuePair("pay_type", payType));
        params.add(new BasicNameValuePair("scene", scene));
        params.add(new BasicNameValuePair("use_sms", String.valueOf(useSmsFlag)));
        return params;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/sign_card";
    }
}
