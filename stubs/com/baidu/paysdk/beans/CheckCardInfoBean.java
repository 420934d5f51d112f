package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for the payment SDK's card info check request: it sends the card number of the cached
 * card binding request to the wallet host (a path named here).
 */
public class CheckCardInfoBean extends BaseBean {

    static final int ID = 5;

    CheckCardInfoBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return ID;
    }

    @Override
    public List generateRequestParam() {
        List params = new ArrayList();
        BindFastRequest request =
                (BindFastRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_bind_card_request");
        if (request != null) {
            params.add(new BasicNameValuePair("card_no", request.getmBankCard()));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/check_card_info";
    }
}
